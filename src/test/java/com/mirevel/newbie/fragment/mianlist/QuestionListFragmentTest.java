/*
 * Exercises the main question list against the server. It covers paging from 20 rows to 26 up to
 * the end footer, the network-error state, a failed load-more retried from its footer, and search
 * results for a match, an empty keyword and no match. Network loss is simulated by clearing
 * Robolectric's active NetworkInfo and later restoring the saved one. Both the end footer and the
 * search's empty state lead to the post-question web page, which assertPostQuestionPageOn checks.
 */
package com.mirevel.newbie.fragment.mianlist;

import static com.mirevel.newbie.MainScreen.top;
import static com.mirevel.newbie.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.newbie.MainActivity;
import com.mirevel.newbie.MainScreen;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.QuestionListBean;
import com.mirevel.newbie.constant.API;
import com.mirevel.tlsdk.ui.bannerview.BannerView;
import com.mirevel.tlsdk.ui.search.SearchFragment;
import com.mirevel.tlsdk.ui.webview.H5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionListFragmentTest {

    @Test
    public void firstPageUnderItsHeadersThenTheNextPageThenTheEndFooterThatPostsAQuestion() throws Exception {
        MainActivity activity = MainScreen.start(null);
        RecyclerView list = activity.findViewById(R.id.id_fragment_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        // Position 0 is the header container, with the banner first and three headers in all.
        ViewGroup heads = (ViewGroup) list.getLayoutManager().findViewByPosition(0);
        assertTrue(heads.getChildAt(0) instanceof BannerView);
        assertEquals(3, heads.getChildCount());
        waitFor(() -> heads.findViewById(R.id.id_btn_main_menu_search).isShown()); // the loading state has gone

        // Each pass scrolls to the current last position, because the next page only loads near
        // the end. The wait ends once the second page has brought the rows to 26 and the end
        // footer is on screen.
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            View end = list.findViewById(R.id.id_btn_list_load_end);
            return adapter.getData().size() == 26 && end != null && end.isShown();
        });
        list.findViewById(R.id.id_btn_list_load_end).performClick();
        assertPostQuestionPageOn(activity);
    }

    @Test
    public void withoutNetworkTheNetStateWhoseRetryLoadsAndAFailedLoadMoreRetriesTheNextPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is saved before being cleared so it can be restored; with no active network
        // the first load ends in the net-error state.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = MainScreen.start(null);
        waitFor(() -> activity.findViewById(R.id.id_btn_status_action_net) != null);
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, this retry must load the first page.
        activity.findViewById(R.id.id_btn_status_action_net).performClick();
        RecyclerView list = activity.findViewById(R.id.id_fragment_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);

        shadowOf(cm).setActiveNetworkInfo(null); // load more fails: its footer retries the next page
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            View footer = list.findViewById(R.id.id_btn_list_load_end);
            return footer != null && footer.isShown();
        });
        shadowOf(cm).setActiveNetworkInfo(network);
        ((View) list.findViewById(R.id.id_btn_list_load_end).getParent()).performClick();
        // Waiting for at least 26 rows and then asserting exactly 26 catches the next page being
        // added twice.
        waitFor(() -> adapter.getData().size() >= 26);
        assertEquals(26, adapter.getData().size());
    }

    @Test
    public void searchShowsOnlyMatchesNoMatchIsEmptyWithAPostButtonAndNoKeywordAnError() throws Exception {
        MainActivity activity = MainScreen.start(null);
        // A question row must be present, so the main list has loaded before the search page
        // opens.
        waitFor(() -> activity.findViewById(R.id.id_item_main_question_title) != null);
        activity.findViewById(R.id.id_btn_main_menu_search).performClick();
        waitFor(() -> top(activity) instanceof SearchFragment);
        SearchFragment search = (SearchFragment) top(activity);

        View result = search(search, "充电");
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) result.findViewById(R.id.id_fragment_list)).getAdapter();
        // This keyword must give five rows, and every title must contain it.
        waitFor(() -> adapter.getData().size() == 5);
        for (Object row : adapter.getData()) {
            assertTrue(((QuestionListBean.ListBean) row).getTitle().contains("充电"));
        }

        // An empty keyword must give the data-error state with a retry button, not an empty
        // result.
        Button retry = search(search, "").findViewById(R.id.id_btn_status_action_data);
        assertEquals(activity.getString(R.string.str_status_retry), retry.getText());

        // A keyword with no match must give the empty state, whose button posts a question.
        Button post = search(search, "没有这个问题").findViewById(R.id.id_btn_status_action_data);
        assertEquals(activity.getString(R.string.str_status_empty_action), post.getText());
        post.performClick();
        assertPostQuestionPageOn(activity);
    }

    /** Searches for the words; the new result page's view once it shows a status or rows. */
    private static View search(SearchFragment search, String words) throws Exception {
        // The container's current fragment is kept, so the wait below only accepts a new result
        // page.
        Fragment before = search.getChildFragmentManager().findFragmentById(R.id.id_search_container);
        EditText input = search.getView().findViewById(R.id.id_search_input);
        input.setText(words);
        // This fires the search key through SearchView's editor listener, which hands the field's
        // text to its search callback.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fragment[] result = new Fragment[1];
        waitFor(() -> {
            result[0] = search.getChildFragmentManager().findFragmentById(R.id.id_search_container);
            View view = result[0] == null || result[0] == before ? null : result[0].getView();
            // A page counts as shown once it has either a status button or a question row.
            return view != null && (view.findViewById(R.id.id_btn_status_action_data) != null
                    || view.findViewById(R.id.id_item_main_question_title) != null);
        });
        return result[0].getView();
    }

    private static void assertPostQuestionPageOn(MainActivity activity) throws Exception {
        waitFor(() -> top(activity) instanceof H5Fragment);
        Uri route = Uri.parse(top(activity).getArguments().getString(ARouter.RAW_URI));
        // API.POST_QUESTION_URL must arrive unchanged as the url parameter of the route.
        assertEquals(API.POST_QUESTION_URL, route.getQueryParameter("url"));
    }
}
