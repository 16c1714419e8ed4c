/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which no package registry
 * serves. Written from this project's callers; only the member they use. Walle reads the channel
 * that its packaging wrote into the APK signing block; no APK (so no signing block) exists under
 * this host, so there is never a written channel and the given default is the answer.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * @return the channel written into the installed APK, or defaultChannel when it has none
     */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
