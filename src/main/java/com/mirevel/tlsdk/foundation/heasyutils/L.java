/*
 * Writes debug, info and error lines to the Android log. A null message is logged as the text
 * "null" instead of failing.
 */
package com.mirevel.tlsdk.foundation.heasyutils;

import android.util.Log;

/**
 * Log shorthand under one tag.
 */
public class L {
    private static final String TAG = "TLSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
