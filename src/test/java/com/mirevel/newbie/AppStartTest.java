/*
 * Checks the App's start-up sequence under Robolectric, reading progress from the log line each
 * init item writes and from the cache, SDK and router state the items leave behind. Items that run
 * off the main thread must finish while the main-thread items are still pending. The main-thread
 * items run only once the main looper is idled. The online-params service must start exactly when
 * the main clock reaches 3 s.
 */
package com.mirevel.newbie;

import static com.mirevel.newbie.MainScreen.ran;
import static com.mirevel.tlsdk.foundation.FoundationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.ads.MobileAds;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasylocation.EasyIPLocation;
import com.mirevel.tlsdk.services.OnlineParams.GetDataService;
import com.mirevel.tlsdk.ui.webview.H5Fragment;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.ensureStarted(); // up before the App starts: its IP lookup reaches it
    }

    /**
     * Robolectric creates the test application before the test body runs, so start-up is already
     * under way here; every later step is either polled or driven by the main looper.
     */
    @Test
    public void startRunsEveryInitItemOnItsThreadAfterItsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EasyCache cache = EasyCache.getInstance();
        // the background items run without the main looper
        waitFor(() -> ran("InitSafely") && ran("InitUM") && ran("InitRouter") && ran("InitLocation") && ran("InitFragment"));
        // At this point these four items must still be pending; they show up only after the main
        // looper is idled below.
        assertFalse(ran("InitHttp") || ran("InitGoogleAd") || ran("InitToutiaoAd") || ran("InitBugly"));
        // first_start is asserted only after start reads "yes", so both cache values are read once
        // the writes have landed.
        waitFor(() -> "yes".equals(cache.getObject("start")));
        assertEquals("ok", cache.getObject("first_start"));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_UMENG_KEY", UMConfigure.sAppkey);
        assertTrue(ARouter.getInstance().build("/pushsdk/H5").navigation() instanceof H5Fragment);
        // The lookup result is stored as JSON under EasyIPLocation.CACHEKEY, and its city field
        // shows the lookup both finished and was saved.
        assertEquals("Shenzhen", cache.getJSONObject(EasyIPLocation.CACHEKEY).getString("city"));

        // the foreground ones on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran("InitHttp") && ran("InitGoogleAd") && ran("InitToutiaoAd") && ran("InitBugly"));
        assertNotNull(MobileAds.getInitializationStatus());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals("official", Bugly.getAppChannel());

        // the online params are refreshed after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        // The two idleFor calls split the delay. After 2999 ms no service may have started yet,
        // and the next single millisecond must start GetDataService, which pins the delay to 3 s
        // exactly.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GetDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
