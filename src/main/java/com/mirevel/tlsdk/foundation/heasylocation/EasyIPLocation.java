package com.mirevel.tlsdk.foundation.heasylocation;

import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasyhttp.EasyHttp;
import com.mirevel.tlsdk.foundation.heasyutils.L;

import org.json.JSONObject;

/**
 * Location of this device by its public IP, from a lookup service, kept in EasyCache.
 */
public class EasyIPLocation {
    public static final String URL = "https://ip.example/json";
    public static final String CACHEKEY = "IPLOCATION";

    private static final EasyIPLocation INSTANCE = new EasyIPLocation();

    public static EasyIPLocation getInstance() {
        return INSTANCE;
    }

    private EasyIPLocation() {
    }

    /**
     * Looks the location up and caches the answer under CACHEKEY. Blocks: run it off the main thread.
     */
    public void ip2Location() {
        try {
            JSONObject location = new JSONObject(EasyHttp.get(URL, null));
            EasyCache.getInstance().put(CACHEKEY, location);
            L.d("IP定位：" + location);
        } catch (Exception e) {
            L.e("IP定位失败！" + e.getMessage());
        }
    }
}
