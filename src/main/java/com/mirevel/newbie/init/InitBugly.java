/*
 * Sets Bugly's upgrade options and starts Bugly through the IAppInit hook: upgrades are checked
 * automatically every 10 minutes after a 5 second start delay, and the upgrade dialog may appear
 * on MainActivity. The channel is read by WalleChannelReader, falling back to "official" when none
 * is found, and debug mode follows BuildConfig.isDebug.
 */
package com.mirevel.newbie.init;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.newbie.BuildConfig;
import com.mirevel.newbie.MainActivity;
import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

public class InitBugly implements IAppInit {
    @Override
    public void init(@NonNull Application application) {
        // 设置统一APP自动初始化
        Beta.autoInit = true;
        // 设置是否自动检查更新
        Beta.autoCheckUpgrade = true;
        // 设置自动检查更新间隔
        Beta.upgradeCheckPeriod = 10 * 60 * 1000;
        // 设置启动延迟时间
        Beta.initDelay = 5 * 1000;
        // 设置是否提示中断升级
        Beta.showInterruptedStrategy = true;
        // 添加可显示升级弹窗的页面
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // The Beta fields are set before Bugly.init so the init call starts with them.
        BuglyStrategy strategy = new BuglyStrategy();
        String channel = WalleChannelReader.getChannel(application, "official");
        strategy.setAppChannel(channel);
        // 初始化bugly
        Bugly.init(application, "YOUR_BUGLY_APP_ID", BuildConfig.isDebug, strategy);
    }
}
