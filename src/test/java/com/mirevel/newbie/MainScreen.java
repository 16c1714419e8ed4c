package com.mirevel.newbie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportHelper;
import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Test helper: the main screen, started as on a device once the App's start-up tasks (router, HTTP)
 * have run, against the stand-in server.
 */
public final class MainScreen {

    public static MainActivity start(Intent intent) throws Exception {
        StandInServer.ensureStarted();
        waitFor(() -> {
            try {
                return ARouter.getInstance() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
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
