/*
 * Sets up the analytics SDK at app start with the app key and channel taken from AppOption. It
 * turns SDK logging on only in debug builds and switches page tracking to manual mode.
 */
package com.mirevel.tlsdk.services.um;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class InitUM implements IAppInit {

    @Override
    public void init(@NonNull Application application) {
        //初始化
        UMConfigure.init(application, AppOption.getUmengKEY(), AppOption.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, null);
        
        //设置打印日志
        UMConfigure.setLogEnabled(AppOption.isIsDebug());
        
        // 选用手动页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
