package com.mirevel.tlsdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter's start: on a device ARouter lists its route classes by scanning the
 * APK's dex files, which a JVM host has not. This lists them from the class path folders (where
 * the build unpacks the AARs too) into ARouter's own cache, which ARouter.init (InitRouter) reads
 * while the app's version is unchanged and ARouter's debug mode is off. Call it before.
 */
public final class ARouterHost {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    public static void seedRouteCache(Context context) throws Exception {
        Set<String> classes = new HashSet<>();
        Enumeration<URL> dirs = ARouterHost.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (!"file".equals(dir.getProtocol())) continue;
            for (String name : new File(dir.toURI()).list()) {
                if (name.endsWith(".class")) classes.add(ROUTES + "." + name.substring(0, name.length() - 6));
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", classes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }
}
