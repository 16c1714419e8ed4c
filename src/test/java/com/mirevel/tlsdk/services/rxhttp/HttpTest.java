/*
 * Tests how Http.getString reports network failures through the error message: Net_NO when no
 * network is active, and Wifi_NO when on Wi-Fi no server could be reached. Each call is checked
 * with RxJava's test() observer.
 */
package com.mirevel.tlsdk.services.rxhttp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RXhttpBuider.getInstance().init(app);
        StandInServer.ensureStarted();
    }

    @Test
    public void failsWithNetNoOfflineAndWifiNoWhenWifiCannotReachTheServer() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // With no active network, the request fails with Net_NO.
        shadowOf(cm).setActiveNetworkInfo(null);
        Http.getString("https://api.example/api/list/get", null).test().assertError(e -> e.getMessage().contains("Net_NO"));

        // A connected Wi-Fi network, so a failure is told apart by whether a server answered.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Nothing answers on port 1, so on Wi-Fi the failure is reported as Wifi_NO.
        Http.getString("https://api.example:1/", null).test().assertError(e -> e.getMessage().contains("Wifi_NO"));
        // the server was reached: an error status is no Wi-Fi fault
        Http.getString("https://img.example/none", null).test().assertError(e -> !e.getMessage().contains("Wifi_NO"));
    }
}
