package com.mirevel.newbie;

/**
 * Build constants of the app (this build has no build-type generator, so they are written here).
 */
public final class BuildConfig {
    /** Debug build: SDK logs, ARouter debug and Bugly's debug mode. */
    public static final boolean isDebug = false;
}
