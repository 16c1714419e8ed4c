/*
 * Configures the SDK's InitManage builder with the app's logo, placeholder keys, package channel
 * and debug flag. It adds InitBugly to the SDK's own start-up tasks and starts them when the
 * process creates the Application.
 */
package com.mirevel.newbie;

import android.app.Application;

import com.meituan.android.walle.WalleChannelReader;
import com.mirevel.newbie.init.InitBugly;
import com.mirevel.tlsdk.services.initmanage.InitManage;

/**
 * Starts the SDK's start-up tasks and the app's own (crash report and upgrade).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitManage.getInstance()
                .context(this)
                .setLogoRes(R.drawable.ic_splash_logo)
                .setUMengKEY("YOUR_UMENG_KEY")
                .setTLID("YOUR_TL_ID")
                .setChannel(WalleChannelReader.getChannel(this, "official"))
                .isDebug(BuildConfig.isDebug)
                .addInits(InitBugly.class)
                .start();
    }
}
