package com.mirevel.tlsdk.foundation.heasyutils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a repeated click on the same view within an interval from a valid one.
 */
public class AntiShakeUtils {
    private static final long INTERVAL = 1000;
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, INTERVAL);
    }

    /**
     * @return true when the last valid click on this view was less than interval ms ago
     */
    public static synchronized boolean isInvalidClick(View view, long interval) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICK.put(view, now);
        return false;
    }
}
