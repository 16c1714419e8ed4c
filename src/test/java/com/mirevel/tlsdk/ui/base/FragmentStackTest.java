package com.mirevel.tlsdk.ui.base;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import me.yokeyword.fragmentation.SupportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {
    private HostActivity activity;
    private final Page a = new Page();
    private final Page b = new Page();
    private final Page c = new Page();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.loadRootFragment(android.R.id.content, a);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPopAndBackGoThroughTheTopFragmentFirst() {
        assertEquals(asList("visible", "enter"), a.events);
        a.start(b);
        idle();
        assertTrue(a.isHidden());
        assertEquals("invisible", a.last());
        assertEquals(android.R.id.content, b.getId());
        assertSame(b, SupportHelper.getBackStackTopFragment(activity.getSupportFragmentManager()));
        assertEquals(asList("visible", "enter"), b.events);
        b.loadRootFragment(Page.CONTAINER, c);
        idle();

        // the deepest page consumes back: nothing else is asked
        c.consumeBack = true;
        activity.onBackPressed();
        idle();
        assertEquals("back", c.last());
        assertFalse(b.events.contains("back"));
        assertTrue(b.isAdded());

        // not consumed: its parent is asked, then the page started last is popped
        c.consumeBack = false;
        activity.onBackPressed();
        idle();
        assertTrue(b.events.contains("back"));
        assertFalse(b.isAdded());
        assertEquals("visible", a.last());
        assertFalse(activity.isFinishing());

        // at the root: the activity finishes
        activity.onBackPressed();
        idle();
        assertEquals("back", a.last());
        assertTrue(a.isAdded());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childRootsReplaceEachOtherFollowTheirParentAndPopChildDropsThem() {
        Page c2 = new Page();
        a.loadRootFragment(Page.CONTAINER, c, false, false);
        a.loadRootFragment(Page.CONTAINER, c2, false, false);
        idle();
        assertFalse(c.isAdded());
        assertEquals(asList("visible", "enter"), c2.events);

        a.extraTransaction().setCustomAnimations(0, 0, 0, 0).start(b);
        idle();
        assertEquals("invisible", c2.last());
        b.pop();
        idle();
        assertFalse(b.isAdded());
        assertEquals("visible", c2.last());

        a.popChild();
        idle();
        assertTrue(a.getChildFragmentManager().getFragments().isEmpty());
    }
}
