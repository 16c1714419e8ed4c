/*
 * Tests how Router handles links and activity routes, using a HostActivity that holds one Page.
 * setUp waits until the app's InitRouter step has run, then idles the main looper so the page is
 * attached before any link is shown. The tests check started activities, attached fragments and
 * toasts to see what each link did.
 */
package com.mirevel.tlsdk.services.router;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.mirevel.newbie.MainScreen;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.base.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private HostActivity activity;
    private final Page page = new Page();

    @Before
    public void setUp() throws Exception {
        MainScreen.waitFor(() -> MainScreen.ran("InitRouter"));
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.loadRootFragment(android.R.id.content, page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksOpenTheBrowserAndOthersWithoutARouteDoNothing() {
        ShadowActivity shadow = shadowOf(activity);
        Router.showFragment(page, Uri.parse("ftp://example.com/a"));
        Router.showFragment(page, Uri.parse("tl://router/nowhere/page"));
        Router.showFragment(page, (Uri) null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
        // Only the root Page is attached, so none of the three added a fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // a bare link, from the top of a manager's stack
        Router.showFragment(activity.getSupportFragmentManager(), Uri.parse("www.example.com/b?x=1"));
        assertEquals("http://www.example.com/b?x=1", shadow.getNextStartedActivity().getDataString());
        // The system route opens its url query parameter, URL-decoded, in the browser.
        Router.showFragment(page, Uri.parse("tl://router/system?url=https%3A%2F%2Fexample.com%2Fc"));
        assertEquals("https://example.com/c", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void anActivityRouteNotFoundIsToldToTheUser() {
        // A path with no activity behind it shows a toast naming the path and starts nothing.
        Router.toActivity(activity, "/nowhere/screen");
        assertEquals("找不到页面：/nowhere/screen", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
