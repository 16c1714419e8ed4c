/*
 * Initialises ARouter for the application, turning on its log and debug modes first when
 * AppOption.isIsDebug() is true. InitManage queues it in the background with a delay of 1, so the
 * debug flag must be set before InitManage.start().
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.services.appoption.AppOption;

public class InitRouter implements IAppInit {
    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {
        L.d("start");
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        if (AppOption.isIsDebug()) {
            // 打印日志
            ARouter.openLog();
            // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
            ARouter.openDebug();
        }

        ARouter.init(app);
    }
}
