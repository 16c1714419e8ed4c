/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
 * only the members this project calls, enough for its code to run; it shows no real ads.
 */
package com.bytedance.sdk.openadsdk;

/** The SDK's settings, as built by TTAdConfig.Builder; the stand-in reads none of them. */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
