/*
 * Supplies the footer layout and the view id for each state to the adapter library's load-more
 * footer.
 */
package com.mirevel.tlsdk.ui.list;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mirevel.tlsdk.R;

public class ListLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_list_load_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.id_txt_list_load_more;
    }

    @Override
    protected int getLoadFailViewId() {
        // Failed and finished loads share one view id, so both show the same view.
        return R.id.id_view_list_load_null;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.id_view_list_load_null;
    }
}
