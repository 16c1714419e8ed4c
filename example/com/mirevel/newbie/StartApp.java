/*
 * Drives the app from launch to its loaded main list inside Robolectric, and stands in for the
 * parts of the system that start components. start() builds SplashActivity, then loops. On each
 * pass it captures the screen if it changed and follows one queued activity intent. It also starts
 * every queued service and advances the main looper by 100 ms of matching wall time. The loop ends
 * when MainActivity shows a list row, or fails after LIMIT_MS. Across show() calls, lastScreen
 * makes each screen print once and shots numbers the PNG files in order.
 */
package com.mirevel.newbie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command (the README's example, not a test): Robolectric hosts the app as Android would,
 * and this does the host's part only. The real Application comes from the manifest (TestApp seeds
 * ARouter's route cache first), the launcher activity starts, each activity and service the app
 * starts is started in turn, and the app runs on its own clock until the main screen's list has loaded. For
 * each screen it passes it prints the texts shown and writes target/screen-N-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Wall-clock budget for the whole loop; it is checked once per pass, so the run can go past it
     * by up to one pass.
     */
    private static final long LIMIT_MS = 60_000;
    /**
     * Starts empty, so the first show() always prints unless a screen name is empty.
     */
    private String lastScreen = "";
    /**
     * Pre-incremented in show(), so the first file is screen-1.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + LIMIT_MS;
        // Both conditions must hold: reaching MainActivity is not enough while its list is still
        // loading.
        while (!(activity instanceof MainActivity && listLoaded(activity))) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, ending the run with the current screen in the
                // message.
                fail("the app did not reach the main screen with its list loaded; it is at " + screen(activity));
            }
            // With always=false only a change of screen prints and writes a PNG, so waiting on one
            // screen adds no files.
            show(activity, false);
            // Only one activity is followed per pass; further queued intents are taken on later
            // passes.
            Intent next = nextStarted(activity);
            if (next != null) {
                // Takes the class from the intent's component, so the intent must be explicit.
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() creates, starts, resumes and shows the activity, and the new one becomes
                // the screen that is checked and captured.
                activity = Robolectric.buildActivity(c, next).setup().get();
            }
            Intent service;
            // Drains every queued service start each pass, not just one, so none waits a whole
            // pass.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> c = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("-- starts service " + c.getSimpleName());
                // Runs onCreate, then onStartCommand with flags 0 and start id 1.
                Robolectric.buildService(c, service).create().startCommand(0, 1);
            }
            // 100 ms is five 20 ms steps of run().
            run(100);
        }
        // always=true captures the final state even when its name equals the last screen printed,
        // which is usual once MainActivity was shown before its list loaded.
        show(activity, true);
        System.out.println("The app reached " + screen(activity) + " with its list loaded.");
    }

    /**
     * Each call consumes one intent. Intents started from the activity are checked first, then
     * those started through the application context.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app run: the main looper keeps pace with the wall clock, so its timers and threads meet. */
    private static void run(long ms) throws InterruptedException {
        // Steps of 20 ms, rounding up: ms=100 gives 5 steps, ms=30 gives 2 steps (40 ms).
        for (long t = 0; t < ms; t += 20) {
            // idleFor advances the paused main looper's clock and runs the tasks that come due.
            // The sleep then gives background threads the same real time, so their results and the
            // posted timers line up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static boolean listLoaded(Activity activity) {
        // The list counts as loaded once a row's title view exists and is shown. An empty list
        // never has one, so that run ends in the timeout.
        View title = activity.getWindow().getDecorView().findViewById(R.id.id_item_main_question_title);
        return title != null && title.isShown();
    }

    private void show(Activity activity, boolean always) throws Exception {
        String screen = screen(activity);
        if (!always && screen.equals(lastScreen)) return;
        lastScreen = screen;
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("== " + screen + " shows: " + String.join(" | ", texts));
        // Needs a laid-out decor view, as createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Runs of non-alphanumerics become one underscore: the third shot of "MainActivity /
        // MainFragment" is target/screen-3-MainActivity_MainFragment.png. The target directory
        // must already exist for the stream to open.
        File png = new File("target", "screen-" + (++shots) + "-" + screen.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png);
    }

    /** The activity and its top fragment, the deepest one shown. */
    private static String screen(Activity activity) {
        // An activity that is not a FragmentActivity is named by its class alone.
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            Fragment top = top(((FragmentActivity) activity).getSupportFragmentManager());
            if (top != null) name += " / " + top.getClass().getSimpleName();
        }
        return name;
    }

    private static Fragment top(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Scans from the most recently added fragment and takes the first visible one. It then
        // recurses into that fragment's children, so the deepest visible fragment wins, and it
        // returns null when none is visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isVisible()) {
                Fragment child = top(f.getChildFragmentManager());
                return child != null ? child : f;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        // Pre-order, depth-first: texts come in layout order, and empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
