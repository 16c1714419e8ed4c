package com.mirevel.tlsdk.foundation.heasyutils;

import com.mirevel.tlsdk.TLSDK;

public class ScreenUtils {

    /**
     * Width of the app's window area, in pixels.
     */
    public static int getAppScreenWidth() {
        return TLSDK.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
