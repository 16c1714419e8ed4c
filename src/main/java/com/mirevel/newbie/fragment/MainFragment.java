/*
 * Fragment at router path /push/mainfragment that hosts the router's question-list fragment as its
 * child. After its enter animation it opens, once, the ad url the splash left in the host
 * activity's intent. The list's own routes are started over this page.
 */
package com.mirevel.newbie.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mirevel.newbie.R;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.services.router.SDKRouterConstant;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.splashview.SplashFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The main page: the question list as its child. The list's routes start from here, over it.
 */
@Route(path = "/push/mainfragment")
public class MainFragment extends TLFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation; after recreation the restored child is kept, and a second load
        // would add a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.id_main_list_container, (ISupportFragment) Router.getFragment(SDKRouterConstant.QUESTION_LIST_FRAGMENT));
        }
    }

    /**
     * Opens the launch ad's url that the splash hands on (AD_URL) after an ad tap, once.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The extra sits on the host activity's intent, so it comes from whoever started
        // MainActivity.
        Intent intent = getActivity().getIntent();
        String adUrl = intent.getStringExtra(SplashFragment.AD_URL);
        // isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(adUrl)) {
            // Removed before routing, so a later enter-animation callback finds nothing and does
            // not open the page twice.
            intent.removeExtra(SplashFragment.AD_URL);
            Router.showFragment(this, Uri.parse(adUrl));
        }
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main;
    }
}
