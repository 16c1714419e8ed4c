/*
 * Calls ip2Location on the EasyIPLocation singleton at startup. InitManage queues it as a
 * background task with no delay.
 */
package com.mirevel.tlsdk.services.initmanage.initdefaultsdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.foundation.heasyinit.IAppInit;
import com.mirevel.tlsdk.foundation.heasylocation.EasyIPLocation;

public class InitLocation implements IAppInit {
    @Override
    public void init(@NonNull Application app) {
        EasyIPLocation.getInstance().ip2Location();
    }
}
