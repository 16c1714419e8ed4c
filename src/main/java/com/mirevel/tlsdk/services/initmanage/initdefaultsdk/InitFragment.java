/*
 * Installs the global Fragmentation configuration with the bubble stack view and debug off.
 * InitManage queues it as a background task with a delay of 100.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;

import me.yokeyword.fragmentation.Fragmentation;

public class InitFragment implements IAppInit {

    /**
     * 执行初始化
     *
     * @param app 应用
     */
    @Override
    public void init(@NonNull Application app) {
        Fragmentation.builder()
                // 显示悬浮球
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .install()
        ;
    }
}
