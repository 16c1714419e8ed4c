package com.mirevel.tlsdk.foundation.heasyutils;

import com.mirevel.tlsdk.TLSDK;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    /**
     * @return the UTF-8 text of an asset, or null when it cannot be read
     */
    public static String readAssets2String(String assetsFilePath) {
        try (InputStream in = TLSDK.getContext().getAssets().open(assetsFilePath)) {
            return ConvertUtils.inputStream2String(in);
        } catch (IOException e) {
            L.e("readAssets2String " + assetsFilePath + ": " + e.getMessage());
            return null;
        }
    }
}
