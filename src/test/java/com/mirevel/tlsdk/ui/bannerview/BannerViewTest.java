/*
 * Tests BannerView, which builds its pages from the appBannerData entries of the online params and
 * pages through them in a RecyclerView. bannerWith caches params under DATAKEY as GetDataService
 * would, resets the OnlineParams singleton so they are read afresh, and then builds the view.
 * shown collects what the banner listener reports, and clicked collects the ids of clicked image
 * entries. Entries of type 1 show as AdView pages and the others as image pages, and expired
 * entries are left out.
 */
package com.mirevel.tlsdk.ui.bannerview;

import static com.mirevel.tlsdk.services.OnlineParams.OnlineParamsTest.forgetReadParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.services.OnlineParams.OnlineParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    /**
     * An hour ahead, in seconds, so entries with this validData stay valid through the whole run.
     */
    private static final long FUTURE = System.currentTimeMillis() / 1000 + 3600;
    private Activity activity;
    private final List<String> clicked = new ArrayList<>();
    private final List<Boolean> shown = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JSONObject entry(String id, int type, long validData) throws Exception {
        return new JSONObject().put("id", id).put("type", type).put("validData", validData)
                .put("cid", type == 1 ? "ca-app-pub-3940256099942544/" + id : "")
                .put("imageURL", "https://img.example/" + id + ".png").put("url", "tl://router/" + id);
    }

    /** Online params as GetDataService caches them, read afresh by the sandbox-wide singleton. */
    private BannerView bannerWith(String bannerEnabled, JSONObject... entries) throws Exception {
        // appBannerData is stored as a string holding the JSON array, not as an array.
        JSONObject kv = new JSONObject().put("appOptionAdEnabel", "true").put("appBannerAdEnabel", bannerEnabled)
                .put("appBannerDuration", 6).put("appBannerData", new JSONArray(entries).toString());
        EasyCache.getInstance().put(OnlineParams.DATAKEY, new JSONObject().put("version", 2).put("kv", kv));
        // Without this, the singleton would keep the params read in an earlier test or an earlier
        // bannerWith call.
        forgetReadParams();

        // as the list screen joins it: listeners set after the view is built
        BannerView banner = new BannerView(activity);
        banner.setBannerListener(shown::add);
        banner.setOnBannerClickListener(bo -> clicked.add(bo.getId()));
        activity.setContentView(banner);
        idle();
        return banner;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Depth-first search for the first RecyclerView in the view tree; returns null if there is
     * none.
     */
    private static RecyclerView pager(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pagesOnlyValidEntriesAndPassesImageClicks() throws Exception {
        BannerView banner = bannerWith("true", entry("a", 0, FUTURE), entry("expired", 0, 1000),
                entry("google", 1, FUTURE), entry("google2", 1, FUTURE), entry("d", 0, FUTURE));
        // While valid entries are shown, nothing at all is reported to the banner listener.
        assertTrue(shown.isEmpty());

        RecyclerView pager = pager(banner);
        LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
        // Pages are counted from the first visible position, which need not be 0 since the pager
        // wraps around.
        int first = manager.findFirstVisibleItemPosition();
        List<Boolean> adPages = new ArrayList<>();
        // Five steps over the four valid entries ("expired" is dropped) visit a, google, google2,
        // d and then a again.
        for (int i = 0; i < 5; i++) {
            pager.scrollToPosition(first + i);
            idle();
            ViewGroup page = (ViewGroup) manager.findViewByPosition(first + i);
            adPages.add(page.getChildAt(0) instanceof AdView);
            // Each page is clicked, but only image pages pass their BannerBo on to the click
            // listener.
            page.performClick();
        }
        // a, the two Google ads, d, then round again to a; an ad's click is not passed on
        assertEquals(List.of(false, true, true, false, false), adPages);
        assertEquals(List.of("a", "d", "a"), clicked);

        // the first Google ad's page recycled for the second one, which has another unit
        pager.scrollToPosition(first + 1);
        idle();
        View page = manager.findViewByPosition(first + 1);
        // Binding position first + 2 into the holder that showed first + 1 must switch its
        // recycled AdView to the second entry's unit id.
        pager.getAdapter().bindViewHolder(pager.getChildViewHolder(page), first + 2);
        assertEquals("ca-app-pub-3940256099942544/google2", ((AdView) ((ViewGroup) page).getChildAt(0)).getAdUnitId());
    }

    @Test
    public void tellsItsListenerWhenNothingIsToShow() throws Exception {
        // Banner ads turned off report false even with a valid entry, and no entries at all report
        // false too.
        bannerWith("false", entry("a", 0, FUTURE));
        bannerWith("true");
        assertEquals(List.of(false, false), shown);
    }
}
