package com.mirevel.tlsdk.services.rxhttp;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirevel.tlsdk.foundation.heasyhttp.EasyHttp;

import java.io.IOException;
import java.util.Map;

/**
 * The shared HTTP client that Http requests go through. init() must run first (InitHttp).
 */
public class RXhttpBuider {

    private static final RXhttpBuider INSTANCE = new RXhttpBuider();

    private Application app;

    public static RXhttpBuider getInstance() {
        return INSTANCE;
    }

    private RXhttpBuider() {
    }

    public void init(Application app) {
        this.app = app;
    }

    /**
     * Blocking GET. Fails with "Net_NO" when there is no network, and with "Wifi_NO" when on Wi-Fi
     * the server cannot be reached.
     */
    String get(String url, Map params) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            throw new IOException("Net_NO");
        try {
            return EasyHttp.get(url, params);
        } catch (EasyHttp.HttpException e) {
            throw e;
        } catch (IOException e) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                throw new IOException("Wifi_NO " + e.getMessage(), e);
            throw e;
        }
    }
}
