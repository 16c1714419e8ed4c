/*
 * Activity at router path /push/main whose layout holds a container, filled on first creation with
 * the fragment the SDK router returns for MAIN_FRAGMENT.
 */
package com.mirevel.newbie;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.services.router.SDKRouterConstant;
import com.mirevel.tlsdk.ui.base.TLActivity;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The main screen: hosts MainFragment, over which the other pages are started.
 */
@Route(path = "/push/main")
public class MainActivity extends TLActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the earlier
        // fragment, and loading again would add a second one.
        if (savedInstanceState == null) {
            // The cast requires the router's fragment to implement ISupportFragment.
            loadRootFragment(R.id.id_main_container, (ISupportFragment) Router.getFragment(SDKRouterConstant.MAIN_FRAGMENT));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }
}
