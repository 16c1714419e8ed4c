/*
 * Tests TLAdView, which shows one BannerBo item and hides itself once the item's validData, a time
 * in seconds, has passed. show puts a new view in as the activity's content and idles the main
 * looper for 20 ms so posted work runs before the view is checked.
 */
package com.mirevel.tlsdk.ui.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mirevel.tlsdk.ui.bannerview.BannerBo;
import com.mirevel.tlsdk.ui.commonview.AdImage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TLAdViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * validData is in seconds since the epoch, so callers divide currentTimeMillis by 1000.
     */
    private static BannerBo bo(String id, long validData) {
        BannerBo bo = new BannerBo();
        bo.setId(id);
        bo.setImageURL("https://img.example/" + id + ".png");
        bo.setValidData(validData);
        return bo;
    }

    private TLAdView show(String id, long validData) {
        TLAdView adView = new TLAdView(activity, bo(id, validData));
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return adView;
    }

    @Test
    public void hidesAnExpiredItemUntilAValidOneIsSet() {
        // An item that expired one second ago leaves the view gone with no children.
        TLAdView adView = show("old", System.currentTimeMillis() / 1000 - 1);
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(0, adView.getChildCount());

        // Giving the same view an item valid for an hour makes it visible again, with an AdImage
        // as its child.
        adView.setAdDataItem(bo("img", System.currentTimeMillis() / 1000 + 3600)); // reused for a valid one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getChildAt(0) instanceof AdImage);
    }

    @Test
    public void showsAnImageItemAndReportsItsClick() {
        TLAdView adView = show("img", System.currentTimeMillis() / 1000 + 3600);
        List<String> clicked = new ArrayList<>();
        // The listener receives the BannerBo, and the test records its id.
        adView.setOnClicklListener(bo -> clicked.add(bo.getId()));

        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getChildAt(0) instanceof AdImage);
        // The click goes to the AdImage child, not to the TLAdView, and still reaches the
        // listener.
        adView.getChildAt(0).performClick();
        assertEquals(List.of("img"), clicked);
    }
}
