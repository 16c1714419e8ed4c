/*
 * Tests, under Robolectric, the EasyCache singleton and two things built on it: SafelyManage's
 * start check, which wipes the cache after a run whose stop flag was never written, and
 * AppOption's launch-ad interval. All tests share the one cache instance, so a test that needs a
 * known state first clears it with delAllCache. waitFor polls for a value that work running off
 * the test thread puts in the cache.
 */
package com.mirevel.tlsdk.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.initmanage.SafelyManage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * The process-wide EasyCache, whose contents outlive a single test, so no test may assume it
     * starts empty.
     */
    private EasyCache cache;

    @Before
    public void setUp() {
        cache = EasyCache.getInstance();
    }

    @Test
    public void cacheKeepsEachKindInFiles() throws Exception {
        cache.put("s", "text");
        cache.put("l", 42L);
        cache.put("j", new JSONObject("{\"a\":1}"));
        cache.put("b", Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));

        assertEquals("text", cache.getObject("s"));
        assertEquals(42L, cache.getObject("l"));
        assertEquals(1, cache.getJSONObject("j").getInt("a"));
        assertEquals(3, cache.getBitmap("b").getWidth());
        assertNull(cache.getObject("missing"));
        // A key holding a Long, read as a JSON object, gives null rather than throwing.
        assertNull(cache.getJSONObject("l"));

        // delAllCache takes a Context and drops every kind of entry, Bitmaps included.
        cache.delAllCache(RuntimeEnvironment.getApplication());
        assertNull(cache.getObject("s"));
        assertNull(cache.getBitmap("b"));
    }

    @Test
    public void safelyManagePassesFirstAndCompletedRunsAndWipesAfterAnUnfinishedOne() throws Exception {
        // the App's start ran its own check (start flag now, stop flag 3 s on): let it end, then
        // begin from an empty cache
        waitFor(() -> "yes".equals(cache.getObject("start")));
        // 3200 ms is the 3 s delay before the stop flag plus 200 ms of slack, so the App's own run
        // has ended before the cache is wiped.
        Thread.sleep(3200);
        cache.delAllCache(RuntimeEnvironment.getApplication());
        // A marker key: a clean start leaves it alone, and only a wipe by SafelyManage removes it.
        cache.put("other", "kept");
        new SafelyManage().start();
        // With no start flag in the empty cache, this start counts as a first start and records
        // first_start as ok.
        assertEquals("ok", cache.getObject("first_start"));
        waitFor(() -> "yes".equals(cache.getObject("start")));
        assertEquals("kept", cache.getObject("other"));

        // the run above has not slept its 3 s yet: its stop flag is missing
        new SafelyManage().start();
        // Start flag present with stop flag missing counts as an unfinished run, so the whole
        // cache goes, the marker and first_start included.
        assertNull(cache.getObject("other"));
        assertNull(cache.getObject("first_start"));

        // after the wipe a start counts as a first start again
        new SafelyManage().start();
        assertEquals("ok", cache.getObject("first_start"));

        // Setting both flags by hand models a run that finished, so this start keeps the other
        // keys.
        cache.put("other", "kept");
        cache.put("start", "yes");
        cache.put("stop", "yes");
        new SafelyManage().start();
        assertEquals("kept", cache.getObject("other"));
        // By this point a first launch time has been stored as a positive value.
        assertTrue(AppOption.getAppFirstLaunchTime() > 0);
    }

    @Test
    public void launchAdShowsOnlyAfterItsInterval() {
        // With no LunchADTime stored the ad shows and the current time is stored, so a second call
        // inside 600 s does not show it.
        assertTrue(AppOption.isShowLaunchAd(600));
        assertFalse(AppOption.isShowLaunchAd(600));
        // An interval of 0 shows the ad on every call.
        assertTrue(AppOption.isShowLaunchAd(0));

        // Times are in seconds: with a stamp 700 s old, 700 < 800 hides the ad, while 700 >= 600
        // shows it and stores the current time.
        cache.put("LunchADTime", System.currentTimeMillis() / 1000 - 700);
        assertFalse(AppOption.isShowLaunchAd(800));
        assertTrue(AppOption.isShowLaunchAd(600));
        assertFalse(AppOption.isShowLaunchAd(600)); // shown just now
    }

    public interface Check {
        boolean ok();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), then asserts the check once more so that a
     * timeout fails the test.
     */
    public static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Thread.sleep(50);
        }
        assertTrue(check.ok());
    }
}
