/*
 * Launches SplashActivity with different cached online params and checks how it moves on to
 * MainActivity. Without the launch ad it goes after a one-second logo; with the ad it goes at the
 * end of a three-second countdown or on a skip tap, and an ad tap passes the ad's url. It must
 * never move on twice. setUp swaps RxJava's computation scheduler for a TestScheduler, so
 * countdown seconds pass only through tick(), while posted delays pass through Robolectric's main
 * looper. launchWithAd writes the params into EasyCache before launching.
 */
package com.mirevel.tlsdk.ui.splashview;

import static com.mirevel.tlsdk.services.OnlineParams.OnlineParamsTest.forgetReadParams;
import static com.mirevel.tlsdk.services.OnlineParams.OnlineParamsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.newbie.MainActivity;
import com.mirevel.newbie.SplashActivity;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.services.OnlineParams.OnlineParams;
import com.mirevel.tlsdk.services.appoption.AppOption;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {
    private static final String IMG = "https://img.example/launch.png", AD = "https://img.example/ad.html";
    private final TestScheduler clock = new TestScheduler(); // the countdown's seconds
    private SplashActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every computation scheduler request gets the same TestScheduler; tearDown resets the
        // plugins so later tests get the real one.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        forgetReadParams();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void withTheLaunchAdOffShowsTheLogoThenMainAfterASecond() throws Exception {
        launch(); // the bundled defaults have the launch ad off
        assertEquals(View.GONE, view(R.id.id_splash_img).getVisibility());
        assertNotNull(view(R.id.id_splash_img_b).getBackground()); // the App's logo

        // 999 ms of looper time is not enough and the next 1 ms is, pinning the move to exactly
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertMovedOn(null);
    }

    @Test
    public void theAdCountsDownAndItsEndMovesOnOnce() throws Exception {
        // Puts a 16 by 9 bitmap into the cache under the launch-ad image key before the launch.
        EasyCache.getInstance().put(OnlineParams.CACHE_AD_LAUNCH_IGE, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        launchWithAd(0, 0, "https://img.example/none"); // an image url that gives none
        TextView skip = (TextView) view(R.id.id_splash_skip);
        assertEquals(View.VISIBLE, view(R.id.id_splash_img).getVisibility());
        // The skip label ends with the seconds left, starting at 3 from appLaunchAdDelayTime, and
        // each tick(1) lowers it by one.
        assertEquals("跳过 3", skip.getText().toString());
        waitFor(() -> adImage() instanceof BitmapDrawable); // the cached bitmap

        tick(1);
        assertEquals("跳过 2", skip.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tick(1);
        assertEquals("跳过 1", skip.getText().toString());
        assertFalse(activity.isFinishing());
        tick(1); // the countdown ends after its last second
        assertMovedOn(null);
        // A skip tap and another second after the countdown has already moved on must not start a
        // second activity.
        skip.performClick();
        tick(1);
        assertNotMovedOnAgain();
    }

    @Test
    public void aSkipTapMovesOnOnceAndAnAdTapHandsItsUrlOn() throws Exception {
        StandInServer.ensureStarted();
        launchWithAd(0, 0, IMG);
        waitFor(() -> adImage() instanceof BitmapDrawable); // no cached bitmap: the image url
        view(R.id.id_splash_skip).performClick();
        assertMovedOn(null);
        // Five more countdown seconds run past where the countdown would end; after the skip this
        // must not move on again.
        tick(5);
        assertNotMovedOnAgain();

        // A second launch builds a fresh activity; tapping the ad image moves on with AD as the
        // url extra.
        launchWithAd(0, 0, IMG);
        view(R.id.id_splash_img).performClick();
        assertMovedOn(AD);
    }

    @Test
    public void anAdNotYetDueIsNotShown() throws Exception {
        // Seconds since the epoch; the first launch is set one hour ago, well inside the two-day
        // first delay, so the ad stays hidden.
        long now = System.currentTimeMillis() / 1000;
        AppOption.setAppFirstLaunchTiem(now - 3600);
        launchWithAd(2, 600, IMG); // first shown two days after the first launch
        assertEquals(View.GONE, view(R.id.id_splash_img).getVisibility());
    }

    /** Online params with the launch ad on, as GetDataService caches them. */
    private void launchWithAd(int firstDelayDays, int repeatSeconds, String imageURL) throws Exception {
        JSONObject kv = new JSONObject();
        // appLaunchAdData is itself a JSON string nested inside kv, holding the ad's id, image url
        // and target url.
        kv.put("appOptionAdEnabel", "true").put("appOptionLaunchAdEnabel", "true").put("appLaunchAdDelayTime", 3)
                .put("appLaunchAdFirstDelayDays", firstDelayDays).put("appLaunchAdRepeatDisplay", repeatSeconds)
                .put("appLaunchAdData", new JSONObject().put("id", "launch1").put("imageURL", imageURL).put("url", AD).toString());
        // Stored under DATAKEY with version 2, then the read params are forgotten so the launch
        // reads this cache.
        EasyCache.getInstance().put(OnlineParams.DATAKEY, new JSONObject().put("version", 2).put("kv", kv));
        forgetReadParams();
        launch();
    }

    private void launch() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // tick(0) runs what is already due on both clocks without moving either forward.
        tick(0);
    }

    private void tick(int seconds) {
        // The scheduler advances first, then the looper idles, so work the countdown posts to the
        // main thread also runs.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Drawable adImage() {
        // The ad container's first child is the ImageView that holds the ad's drawable.
        return ((ImageView) ((ViewGroup) view(R.id.id_splash_img)).getChildAt(0)).getDrawable();
    }

    /** ARouter starts the activity from its own thread, after its interceptors. */
    private void assertMovedOn(String adUrl) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Finishing is checked at once, while the start of MainActivity may come later from the
        // router's thread, so it is waited for.
        assertTrue(activity.isFinishing());
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // adUrl is null when the splash moved on without an ad tap.
        assertEquals(adUrl, main.getStringExtra(SplashFragment.AD_URL));
    }

    private void assertNotMovedOnAgain() throws Exception {
        // A real-time sleep gives a start from another thread time to arrive before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
