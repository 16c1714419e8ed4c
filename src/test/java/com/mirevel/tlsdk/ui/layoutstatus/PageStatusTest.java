/*
 * Drives BaseFragment's status-layout calls against a content view placed in a ConstraintLayout,
 * LinearLayout, FrameLayout, RelativeLayout and GridLayout in turn. Each status must sit as the
 * single sibling of the bound view and hide it. The first test runs loading, analyzing, the net,
 * wifi and data errors and empty data for each bound view, then waits for the removal on the main
 * looper and checks the content comes back. The second test calls the per-parent
 * ViewStatusInterface implementations directly, re-adding a status view after or during its
 * removal. Button taps from both tests land in the shared clicked list through one listener.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.base.BaseFragment;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.layoutstatus.imp.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageStatusTest {

    /** A page with a content view in each kind of parent. */
    public static class StatusPage extends BaseFragment {
        /**
         * Filled in creation order, one per parent, so the last entry is the one in the GridLayout
         * and the last one bound by the first test's loop.
         */
        final List<View> binds = new ArrayList<>();

        @Override
        protected int getContentViewLayoutID() {
            return 0;
        }

        @Override
        protected void initView(View view) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(getContext());
            for (ViewGroup parent : new ViewGroup[]{new ConstraintLayout(getContext()), new LinearLayout(getContext()),
                    new FrameLayout(getContext()), new RelativeLayout(getContext()), new GridLayout(getContext())}) {
                View bind = new TextView(getContext());
                bind.setId(View.generateViewId());
                // The ConstraintLayout child gets ConstraintLayout params and the other four share
                // MarginLayoutParams, all 200 by 100 px.
                parent.addView(bind, parent instanceof ConstraintLayout ? new ConstraintLayout.LayoutParams(200, 100) : new ViewGroup.MarginLayoutParams(200, 100));
                root.addView(parent);
                binds.add(bind);
            }
            initStatus(root);
            return root;
        }
    }

    private final List<Integer> clicked = new ArrayList<>();
    /**
     * Records the id of each tapped view, and click() reads back its latest entry.
     */
    private final View.OnClickListener listener = v -> clicked.add(v.getId());

    /** The one status view beside the bound view, which it hides. */
    private static View shown(View bind) {
        ViewGroup parent = (ViewGroup) bind.getParent();
        // Exactly two children means the bound view plus one status view; a status left over from
        // an earlier call would make three.
        assertEquals(2, parent.getChildCount());
        // The status may be added before or after the bound view, so it is whichever child is not
        // bind.
        View status = parent.getChildAt(parent.getChildAt(0) == bind ? 1 : 0);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Checked as not VISIBLE rather than a fixed GONE or INVISIBLE, so either way of hiding
        // passes.
        assertNotEquals(View.VISIBLE, bind.getVisibility());
        return status;
    }

    /**
     * Taps the view with this id inside the status and checks the listener saw that id last. It
     * returns the status so taps can chain, as for the two wifi buttons.
     */
    private View click(View status, int id) {
        status.findViewById(id).performClick();
        assertEquals(id, (int) clicked.get(clicked.size() - 1));
        return status;
    }

    private static String tip(View status) {
        return ((TextView) status.findViewById(R.id.id_txt_status_tip)).getText().toString();
    }

    @Test
    public void eachStatusShowsItsLayoutInEachKindOfParentAndRemoveBringsTheContentBack() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        StatusPage page = new StatusPage();
        // commitNow runs onCreateView at once, so page.binds is filled before the loop reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        for (View bind : page.binds) {
            page.statusLayoutBindView(bind);
            page.statusLayoutLoading();
            assertNotNull(shown(bind).findViewById(R.id.id_img_status_loading));
            page.statusLayoutAnalyzing("searching");
            assertNotNull(shown(bind).findViewById(R.id.id_img_status_analyzing));
            assertEquals("searching", tip(shown(bind)));
            page.statusLayoutErrorNet(listener);
            click(shown(bind), R.id.id_btn_status_action_net);
            page.statusLayoutErrorWifi(listener);
            click(click(shown(bind), R.id.id_btn_status_action_wifi1), R.id.id_btn_status_action_wifi2);
            page.statusLayoutErrorData(listener);
            // The data-error layout has no tip text view at all, unlike the empty-data layout
            // checked next.
            assertNull(click(shown(bind), R.id.id_btn_status_action_data).findViewById(R.id.id_txt_status_tip));
            page.statusLayoutEmptyData("nothing yet", listener);
            assertEquals("nothing yet", tip(click(shown(bind), R.id.id_btn_status_action_data)));

            page.statusLayoutRemove();
            ViewGroup parent = (ViewGroup) bind.getParent();
            // Removal is not immediate. Up to 50 rounds each sleep 50 ms of real time and advance
            // the main looper 100 ms, stopping once only the bound view is left. That is at most
            // 2.5 s real and 5 s of looper time.
            for (int i = 0; i < 50 && parent.getChildCount() > 1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(1, parent.getChildCount());
            assertEquals(View.VISIBLE, bind.getVisibility());

            // the tip was cleared, and a status shown again is a fresh, opaque view
            page.statusLayoutAnalyzing();
            // With no tip passed, the default analyzing string shows, so the earlier "searching"
            // tip did not carry over.
            assertEquals(activity.getString(R.string.str_status_analyzing), tip(shown(bind)));
            // Full alpha shows the fade of the removed status did not carry over to the newly
            // shown one.
            assertEquals(1f, shown(bind).getAlpha(), 0f);
        }

        // a status shown while a removal is pending stays
        View bind = page.binds.get(page.binds.size() - 1); // the one bound last
        // A removal asked for just before a new status must not take that status away once the
        // wait and idle below are done.
        page.statusLayoutRemove();
        page.statusLayoutLoading();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(bind).findViewById(R.id.id_img_status_loading));
    }

    @Test
    public void aStatusViewShownAgainAfterOrBeforeItsFadeStaysOpaque() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Parents and implementations are paired by index: FrameLayout with
        // FrameLayoutViewStatusImp, and so on.
        ViewGroup[] parents = {new FrameLayout(activity), new LinearLayout(activity), new ConstraintLayout(activity)};
        ViewStatusInterface[] imps = {new FrameLayoutViewStatusImp(), new LinearLayoutViewStatusImp(), new ConstraintLayoutViewStatusImp()};
        for (int i = 0; i < imps.length; i++) {
            ViewStatusInterface imp = imps[i];
            ViewGroup parent = parents[i];
            // Each parent in turn replaces the previous one as the activity's content.
            activity.setContentView(parent);
            View bind = new View(activity);
            bind.setId(View.generateViewId()); // as a ConstraintLayout's children need
            parent.addView(bind);
            // The same status view instance is reused in both passes of the inner loop.
            View status = new View(activity);
            for (boolean faded : new boolean[]{true, false}) { // after the fade, or before it has run
                // Adds the status, then asks for the content back, which starts the status's
                // removal. With faded the looper runs that removal before the status is re-added;
                // otherwise the re-add comes while it is still pending. After 300 ms more of
                // looper time the status must be the single visible sibling at alpha 1.
                imp.addStatusView(bind, status, new LayoutParams());
                imp.showContentView(bind, status);
                if (faded) shadowOf(Looper.getMainLooper()).idle();
                imp.addStatusView(bind, status, new LayoutParams());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                assertSame(status, shown(bind));
                assertEquals(1f, status.getAlpha(), 0f);
            }
        }
    }
}
