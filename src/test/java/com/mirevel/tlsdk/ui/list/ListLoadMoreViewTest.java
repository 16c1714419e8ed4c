package com.mirevel.tlsdk.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.base.BaseAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLoadMoreViewTest {

    @Test
    public void showsLoadingWhileAskingForMoreThenItsEndedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseAdapter<String, BaseViewHolder> adapter = new BaseAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        int[] requests = {0};
        list.setAdapter(adapter);
        adapter.setLoadMoreView(new ListLoadMoreView());
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        adapter.setNewData(new ArrayList<>(List.of("first", "second")));
        activity.setContentView(list);
        idle();

        View loadMore = list.getLayoutManager().findViewByPosition(2);
        assertEquals(1, requests[0]);
        assertEquals(View.VISIBLE, loadMore.findViewById(R.id.id_txt_list_load_more).getVisibility());
        assertEquals(View.GONE, loadMore.findViewById(R.id.id_view_list_load_null).getVisibility());

        adapter.loadMoreEnd();
        idle();
        loadMore = list.getLayoutManager().findViewByPosition(2);
        assertEquals(View.GONE, loadMore.findViewById(R.id.id_txt_list_load_more).getVisibility());
        assertEquals(View.VISIBLE, loadMore.findViewById(R.id.id_view_list_load_null).getVisibility());
        assertEquals(1, requests[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
