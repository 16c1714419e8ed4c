package com.mirevel.tlsdk;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application that the SDK's classes reach through getContext().
 */
public class TLSDK {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
