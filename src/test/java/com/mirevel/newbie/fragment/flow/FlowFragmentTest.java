/*
 * Drives the question flow from end to end. A row of the main list opens a FlowFragment whose
 * child OptionFragment shows one question per step, and each option tap moves on to the next step
 * until the final answer. Along the way it checks three things: back closes the image viewer
 * before it closes the flow, option rows rebound by the recycler keep the right image and title,
 * and leaving during the last tap's pending navigation raises no RxJava error. A second test
 * checks that an unknown flow shows the data-error state and that its retry asks again.
 */
package com.mirevel.newbie.fragment.flow;

import static com.mirevel.newbie.MainScreen.top;
import static com.mirevel.newbie.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirevel.newbie.MainActivity;
import com.mirevel.newbie.MainScreen;
import com.mirevel.newbie.R;
import com.mirevel.newbie.fragment.MainFragment;
import com.mirevel.tlsdk.services.router.Router;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowFragmentTest {

    @Test
    public void aRowOpensItsFlowWhoseOptionsGoStepByStepToTheFinalQuestionWithItsHelpCount() throws Exception {
        MainActivity activity = MainScreen.start(null);
        RecyclerView list = activity.findViewById(R.id.id_fragment_list);
        // until the first page is in: before it, position 1 holds the list's footer
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty() && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 手机无法开机: flow 1
        waitFor(() -> top(activity) instanceof FlowFragment);
        FlowFragment flow = (FlowFragment) top(activity);

        // Step 1 must show this question with three options, and its step number comes from the
        // fragment's arguments.
        OptionFragment first = shown(flow, "长按电源键 10 秒，手机有什么反应？", 3);
        assertEquals(1, first.getArguments().getInt(OptionFragment.OPTION_STEP));
        RecyclerView options = first.getView().findViewById(R.id.id_list_flow_option);
        // Tapping the zoom view of the first option opens the image viewer, and idling lets the
        // viewer attach before back is pressed.
        options.getChildAt(0).findViewById(R.id.id_item_flow_option_zoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed(); // closes the image viewer, not the flow
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves the viewer consumed the back press, because the very same flow stays
        // on top.
        assertSame(flow, top(activity));
        assertFalse(OptionFragment.newInstance(null).onBackPressedSupport()); // no question: no viewer to close
        RecyclerView.ViewHolder plain = options.findViewHolderForAdapterPosition(1); // a row without an image
        options.getAdapter().bindViewHolder(plain, 0); // recycled for the row with one, as on scrolling
        // After the rebind the image must be visible, so a holder first bound to a row without an
        // image does not keep it hidden.
        assertEquals(View.VISIBLE, plain.itemView.findViewById(R.id.id_item_flow_option_img).getVisibility());
        ((SelectAdapter) options.getAdapter()).setSelectPostion(1); // the selected row, back on a holder that showed another
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 must show its own title after the selection change, not the text its holder
        // showed before.
        assertEquals("完全没有反应", ((TextView) options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_item_flow_option_title)).getText().toString());

        options.getChildAt(1).performClick(); // 完全没有反应
        OptionFragment second = shown(flow, "用原装充电器充电 30 分钟后再开机，能开机吗？", 2);
        assertEquals(2, second.getArguments().getInt(OptionFragment.OPTION_STEP));
        // getParams reads the flow's stored parameters, and the answer given in step 1 must have
        // set qid.
        assertEquals("3", flow.getParams("qid"));

        ((RecyclerView) second.getView().findViewById(R.id.id_list_flow_option)).getChildAt(1).performClick();
        // The last step's title carries the help count, and its step number must be 3.
        OptionFragment last = shown(flow, "可能是电池或主板故障，建议送到维修点检测。（已帮助342人成功修复）", 2);
        assertEquals(3, last.getArguments().getInt(OptionFragment.OPTION_STEP));

        List<Throwable> errors = new ArrayList<>(); // what would crash the app
        RxJavaPlugins.setErrorHandler(errors::add);
        ((RecyclerView) last.getView().findViewById(R.id.id_list_flow_option)).getChildAt(1).performClick(); // 我要提问
        activity.onBackPressed(); // left before the next page opens
        // The real sleep gives the work started off the main thread time to finish, and idle then
        // runs whatever that work posted back.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        // The global handler is restored before asserting, so a failing check cannot leave it
        // replaced for later tests.
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);
        // Back must have popped the flow to the main page even though the last tap had already
        // started opening another page.
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void anUnknownFlowShowsTheDataErrorWhoseRetryAsksAgain() throws Exception {
        MainActivity activity = MainScreen.start(null);
        waitFor(() -> top(activity) instanceof MainFragment && top(activity).getView() != null);
        // Flow id 99 goes through the content browser route as a flow the server does not know, so
        // the page must end in the data-error state.
        Router.showFragment((MainFragment) top(activity), Uri.parse("tl://router/push/contentBrowser?flowId=99"));
        waitFor(() -> activity.findViewById(R.id.id_btn_status_action_data) != null);
        activity.findViewById(R.id.id_btn_status_action_data).performClick();
        // The button must first disappear while the retry loads and then come back when the retry
        // fails again; waiting only for it to be present would pass without any new request.
        waitFor(() -> activity.findViewById(R.id.id_btn_status_action_data) == null);
        waitFor(() -> activity.findViewById(R.id.id_btn_status_action_data) != null);
    }

    /** The flow's question once it shows this title and its options. */
    private static OptionFragment shown(FlowFragment flow, String title, int options) throws Exception {
        // The one-slot array lets the lambda hand out the fragment it found, since a lambda can
        // only capture effectively final locals.
        OptionFragment[] shown = new OptionFragment[1];
        waitFor(() -> {
            shown[0] = (OptionFragment) flow.getChildFragmentManager().findFragmentById(R.id.id_flow_container);
            // Each check reads the container's fragment again, because every step replaces it;
            // matching both the title and the row count picks the right step even while the
            // previous one is still attached.
            return shown[0] != null && shown[0].getView() != null
                    && title.equals(((TextView) shown[0].getView().findViewById(R.id.id_txt_flow_option_title)).getText().toString())
                    && ((RecyclerView) shown[0].getView().findViewById(R.id.id_list_flow_option)).getChildCount() == options;
        });
        return shown[0];
    }
}
