/*
 * Passes the application to the init method of the RXhttpBuider singleton. InitManage queues it as
 * a non-background task with no delay.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.services.rxhttp.RXhttpBuider;

public class InitHttp implements IAppInit {
    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {
        RXhttpBuider.getInstance().init(app);
    }
}
