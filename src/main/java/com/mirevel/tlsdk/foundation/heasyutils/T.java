package com.mirevel.tlsdk.foundation.heasyutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the application's context.
 */
public class T {
    private final Context context;

    private T(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A toaster on the context's application (kept nowhere, so no old context outlives its app). */
    public static T getInstance(Context context) {
        return new T(context);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
