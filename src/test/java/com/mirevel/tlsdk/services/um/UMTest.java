/*
 * Tests the UM reporting helpers and the page counting built into the SDK's screens and Router,
 * with MobclickAgent replaced by ShadowMobclickAgent for every test in the class. The shadow turns
 * each call into one string in EVENTS, so the tests compare the order and text of what would have
 * been sent. setUp clears the list because it is static and shared by all tests.
 */
package com.mirevel.tlsdk.services.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.base.Page;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UMTest.ShadowMobclickAgent.class)
public class UMTest {

    /** Records what reaches UMeng, which under this host counts nothing it can be asked for. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed methods are static; each entry is the id or page name
         * followed by its label or parameters.
         */
        static final List<String> EVENTS = new ArrayList<>();

        @Implementation
        public static void onEvent(Context context, String id, String label) {
            EVENTS.add(id + " " + label);
        }

        @Implementation
        public static void onEventObject(Context context, String id, Map<String, Object> params) {
            // Copying into a TreeMap sorts the keys, so "{aid=..., time=...}" prints the same
            // whatever map the caller passed.
            EVENTS.add(id + " " + new TreeMap<>(params));
        }

        @Implementation
        public static void onPageStart(String page) {
            EVENTS.add("start " + page);
        }

        @Implementation
        public static void onPageEnd(String page) {
            EVENTS.add("end " + page);
        }
    }

    @Before
    public void setUp() {
        ShadowMobclickAgent.EVENTS.clear();
    }

    @Test
    public void timedPagesReportWholeSecondsSinceTheirStartAndZeroWithoutOne() {
        View view = new View(RuntimeEnvironment.getApplication());
        // No start time was recorded on this view, so the reported time is 0s.
        UM.webBrowserPageEnd("page", view);
        // The start call sends nothing through the shadow, which is why the launch ad's end is the
        // second event recorded.
        UM.launchAdPageStart(view);
        // Replaces the start time on the view's record_um_time tag with one 2500 ms ago, which
        // reports as 2 whole seconds.
        view.setTag(R.id.record_um_time, System.currentTimeMillis() - 2500);
        UM.launchAdPageEnd("ad1", view);
        UM.bannerAdPostionClick("b1", 1);
        assertEquals("webBrowserPage {time=0s, url=page}", ShadowMobclickAgent.EVENTS.get(0));
        assertEquals("launchAdPage {aid=ad1, time=2s}", ShadowMobclickAgent.EVENTS.get(1));
        assertEquals("bannerAdPostionClick {aid=b1, pos=1}", ShadowMobclickAgent.EVENTS.get(2));
    }

    @Test
    public void eachRouteAndEachShownPageIsCounted() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        Page page = new Page();
        activity.loadRootFragment(android.R.id.content, page);
        // Idling attaches the page, and attaching it reports its page start.
        shadowOf(Looper.getMainLooper()).idle();
        // Even an ignored link is reported as appRouterHandle, with the full link as its label.
        Router.showFragment(page, Uri.parse("ftp://example/ignored"));
        // Pausing the activity ends the page, so "end Page" must come after "start Page".
        controller.pause();
        List<String> events = ShadowMobclickAgent.EVENTS;
        assertTrue(events.toString(), events.contains("start Page"));
        assertTrue(events.toString(), events.contains("appRouterHandle ftp://example/ignored"));
        assertTrue(events.toString(), events.indexOf("end Page") > events.indexOf("start Page"));
    }
}
