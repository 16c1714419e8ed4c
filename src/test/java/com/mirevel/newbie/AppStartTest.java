package com.mirevel.newbie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasylocation.EasyIPLocation;
import com.mirevel.tlsdk.services.OnlineParams.GetDataService;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.ensureStarted(); // up before the App starts: its IP lookup reaches it
    }

    @Test
    public void startRunsEveryInitItemOnItsThreadAfterItsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EasyCache cache = EasyCache.getInstance();
        ShadowLog.getLogsForTag("TLSDK").forEach(l -> System.out.println("LOG " + l.msg));
        // background items run without the main looper
        waitFor(() -> ran("InitSafely") && ran("InitUM") && ran("InitRouter") && ran("InitLocation") && ran("InitFragment"));
        assertFalse(ran("InitHttp") || ran("InitGoogleAd") || ran("InitToutiaoAd") || ran("InitBugly"));
        waitFor(() -> "yes".equals(cache.getObject("start")));
        assertEquals("ok", cache.getObject("first_start"));
        assertEquals("Shenzhen", cache.getJSONObject(EasyIPLocation.CACHEKEY).getString("city"));
        assertTrue(UMConfigure.getInitStatus());
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());

        // the foreground ones on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran("InitHttp") && ran("InitToutiaoAd") && ran("InitBugly"));
        //GMS
        System.out.println("BUGLY " + Bugly.getAppChannel() + " " + CrashReport.getAppID());
        ShadowLog.getLogsForTag("TLSDK").forEach(l -> System.out.println("LOG " + l.msg));

        // the online params are refreshed after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999 - 0));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(GetDataService.class.getName(), refresh.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.getLogs().forEach(l -> System.out.println("ALL " + l.type + " " + l.tag + " " + l.msg + " " + l.throwable));
    }

    private static boolean ran(String init) {
        return ShadowLog.getLogsForTag("TLSDK").stream().anyMatch(l -> l.msg.startsWith("init ") && l.msg.endsWith("." + init));
    }

    static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(check.getAsBoolean());
    }
}
