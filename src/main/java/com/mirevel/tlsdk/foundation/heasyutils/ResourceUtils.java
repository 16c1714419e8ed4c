package com.mirevel.tlsdk.foundation.heasyutils;

import com.mirevel.tlsdk.TLSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceUtils {

    /**
     * @return the UTF-8 text of an asset, or null when it cannot be read
     */
    public static String readAssets2String(String assetsFilePath) {
        try (InputStream in = TLSDK.getContext().getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            L.e("readAssets2String " + assetsFilePath + ": " + e.getMessage());
            return null;
        }
    }
}
