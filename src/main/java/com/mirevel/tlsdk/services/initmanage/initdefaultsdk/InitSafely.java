/*
 * Runs the start/stop flag check by calling start on a new SafelyManage. It is first in
 * InitManage's built-in list, queued in the background with no delay.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.services.initmanage.SafelyManage;

public class InitSafely implements IAppInit {
    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {
        new SafelyManage().start();
    }
}
