package com.mirevel.tlsdk.foundation.heasyinit;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * One start-up task; EasyInit creates it from its class name and calls init.
 */
public interface IAppInit {

    void init(@NonNull Application app);
}
