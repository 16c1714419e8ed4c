package com.mirevel.newbie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.mirevel.tlsdk.services.OnlineParams.OnlineParamsTest;

import me.yokeyword.fragmentation.SupportHelper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Test helper: the main screen, started as on a device once the App's start-up tasks (router, HTTP)
 * have run, against the stand-in server.
 */
public final class MainScreen {

    public static MainActivity start(Intent intent) throws Exception {
        StandInServer.ensureStarted();
        OnlineParamsTest.forgetReadParams(); // the page reads the params of this test, not an earlier one's
        waitFor(() -> ran("InitRouter") && ran("InitHttp") && ran("InitFragment"));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** EasyInit logs each item of the App's start that has run. */
    public static boolean ran(String init) {
        return ShadowLog.getLogsForTag("TLSDK").stream().anyMatch(l -> l.msg.startsWith("init ") && l.msg.endsWith("." + init));
    }

    /** Runs the main looper (and its clock) in short steps until check holds, for at most ~10 s. */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(check.getAsBoolean());
    }

    /** The page on top of the activity's stack. */
    public static Fragment top(FragmentActivity activity) {
        return (Fragment) SupportHelper.getBackStackTopFragment(activity.getSupportFragmentManager());
    }
}
