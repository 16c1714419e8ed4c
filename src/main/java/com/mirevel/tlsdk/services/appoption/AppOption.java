/*
 * Holds app-wide settings in static fields that callers set and read directly: the debug flag, the
 * umeng key, the TLID and the channel name. It also keeps two values in EasyCache: a first-launch
 * time, and the second-based stamp of the last launch ad, which isShowLaunchAd uses to space out
 * launch ads.
 */
package com.mirevel.tlsdk.services.appoption;

import com.mirevel.tlsdk.foundation.heasycache.EasyCache;

public class AppOption {
    /**
     * 是否DEBUG模式
     */
    private static boolean isDebug;

    private static final String APP_FIRST_LAUNCH_TIEM = "firstLunchTime";
    private static final String APP_LAUNCH_AD_TIEM = "LunchADTime";

    public static long getAppFirstLaunchTime() {
        Object object = EasyCache.getInstance().getObject(APP_FIRST_LAUNCH_TIEM);
        if (object != null) {
            // The cached value unboxes as the Long that setAppFirstLaunchTiem stores; 0 means no
            // time has been recorded yet.
            return (long) object;
        }
        return 0;
    }

    public static void setAppFirstLaunchTiem(long time) {
        EasyCache.getInstance().put(APP_FIRST_LAUNCH_TIEM, time);
    }

    public static boolean isShowLaunchAd(long time) {
        Object lastShown = EasyCache.getInstance().getObject(APP_LAUNCH_AD_TIEM);
        // time is the minimum gap in seconds. With a stamp of 1000 and time 600, the ad shows from
        // second 1600 on. Each time the ad shows, the stamp is written anew.
        if (time != 0 && lastShown != null && (Long) lastShown != 0) {
            long interval = System.currentTimeMillis() / 1000 - (Long) lastShown;
            if (interval >= time)
                setLaunchAdTime();
            return interval >= time;
        } else {
            // With time 0 or no stamp yet, such as the first launch, the ad always shows and a
            // stamp is written.
            setLaunchAdTime();
            return true;
        }

    }

    private static void setLaunchAdTime() {
        // Stored in seconds, to match the seconds interval computed in isShowLaunchAd.
        EasyCache.getInstance().put(APP_LAUNCH_AD_TIEM, System.currentTimeMillis() / 1000);
    }

    /**
     * umeng key
     */
    private static String umengKEY;

    public static String getUmengKEY() {
        return umengKEY;
    }

    public static void setUmengKEY(String umengKEY) {

        AppOption.umengKEY = umengKEY;
    }

    /**
     * TLID
     */
    private static String TLID;

    public static String getTLID() {
        return TLID;
    }

    public static void setTLID(String TLID) {
        AppOption.TLID = TLID;
    }


    /**
     * 渠道名
     */
    private static String channelName;

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String cn) {
        AppOption.channelName = cn;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        AppOption.isDebug = isDebug;
    }
}
