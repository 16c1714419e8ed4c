package com.mirevel.newbie;

import android.os.Bundle;

import com.mirevel.tlsdk.ui.base.TLActivity;
import com.mirevel.tlsdk.ui.splashview.SplashFragment;

/**
 * The launcher: shows the splash (logo or launch ad), which then opens the main screen.
 */
public class SplashActivity extends TLActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.id_splash_container, SplashFragment.newInstance(getIntent().getExtras()));
        }
    }
}
