/*
 * Initialises the Google Mobile Ads SDK with the application. InitManage queues it as a
 * non-background task with no delay.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.google.android.gms.ads.MobileAds;

public class InitGoogleAd implements IAppInit {
    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {

        MobileAds.initialize(app);
    }
}
