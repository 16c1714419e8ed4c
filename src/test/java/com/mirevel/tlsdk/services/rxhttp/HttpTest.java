package com.mirevel.tlsdk.services.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirevel.tlsdk.services.appoption.AppOption;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private static final String ECHO = "https://params.example/debug/echo";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RXhttpBuider.getInstance().init(app);
        StandInServer.ensureStarted();
    }

    @Test
    public void getStringSendsTheGivenAndCommonParams() throws Exception {
        AppOption.setTLID("tl-1");
        AppOption.setChannelName("store");
        Map<String, String> params = CommonParams.getInstance().getPams();
        params.put("keyword", "黑屏 & 重启");
        params.put("none", null);

        JSONObject sent = new JSONObject(Http.getString(ECHO, params).blockingFirst());
        assertEquals("黑屏 & 重启", sent.getString("keyword"));
        assertEquals("tl-1", sent.getString("appid"));
        assertEquals("store", sent.getString("channel"));
        assertEquals("1.0.0", sent.getString("ver"));
        assertEquals("android", sent.getString("platform"));
        assertFalse(sent.getString("deviceid").isEmpty());
        assertFalse(sent.has("none"));
    }

    @Test
    public void failsWithNetNoOfflineAndWifiNoWhenWifiCannotReachTheServer() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Http.getString(ECHO, null).test().assertError(e -> e.getMessage().contains("Net_NO"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Http.getString("https://api.example:1/", null).test().assertError(e -> e.getMessage().contains("Wifi_NO"));
        // the server was reached: an error status is no Wi-Fi fault
        Http.getString("https://img.example/none", null).test().assertError(e -> !e.getMessage().contains("Wifi_NO"));
    }
}
