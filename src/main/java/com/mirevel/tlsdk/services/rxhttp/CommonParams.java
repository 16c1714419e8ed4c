/*
 * Builds the key-value parameters attached to requests from one shared instance that keeps no
 * state. Each call to getPams reads the app id, channel, app version and device id afresh.
 * getJsPams extends that same fresh map with the app's label and package for web pages.
 */
package com.mirevel.tlsdk.services.rxhttp;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.um.UM;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries.
 */
public class CommonParams {

    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    private CommonParams() {
    }

    /**
     * @return a new map each call: appid, channel, ver (app version), deviceid, platform
     */
    public Map<String, String> getPams() {
        // getJsPams relies on getting its own map here, so it can add keys without affecting any
        // other caller.
        Map<String, String> pams = new HashMap<>();
        pams.put("appid", AppOption.getTLID());
        pams.put("channel", AppOption.getChannelName());
        pams.put("ver", getAppVersion());
        pams.put("deviceid", UM.getUD());
        pams.put("platform", "android");
        return pams;
    }

    /**
     * @return the common params and the app's name and package, for web pages
     */
    public Map<String, String> getJsPams() {
        Context context = TLSDK.getContext();
        Map<String, String> pams = getPams();
        // loadLabel gives the app's display name, and String.valueOf turns that CharSequence into
        // plain text.
        pams.put("appname", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        pams.put("package", context.getPackageName());
        return pams;
    }

    private String getAppVersion() {
        Context context = TLSDK.getContext();
        try {
            // When the package lookup fails, "ver" goes into the map as null, which HashMap
            // accepts.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
