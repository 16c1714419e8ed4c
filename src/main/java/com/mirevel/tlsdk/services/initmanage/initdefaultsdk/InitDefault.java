/*
 * Startup task that calls init on the OnlineParams singleton; InitManage queues it on the
 * non-background path with a delay of 3000.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.services.OnlineParams.OnlineParams;

public class InitDefault implements IAppInit {

    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {
        //初始化 online参数
        OnlineParams.getInstance().init();
    }
}
