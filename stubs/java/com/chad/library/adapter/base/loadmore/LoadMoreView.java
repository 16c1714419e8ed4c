/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the load-more item's
 * view and state, written for this project from its callers (ui/list/ListLoadMoreView and the adapters).
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The view a {@link com.chad.library.adapter.base.BaseQuickAdapter} shows after its data while it
 * loads more: one layout holding a loading, a failed and an ended view (two of them may be one view).
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** When set, the ended state removes the item instead of showing the ended view. */
    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /** Shows only the view of the current state; the default state shows none. */
    public void convert(BaseViewHolder holder) {
        int[] ids = {getLoadingViewId(), getLoadFailViewId(), getLoadEndViewId()};
        for (int id : ids) {
            holder.getView(id).setVisibility(View.GONE);
        }
        if (loadMoreStatus != STATUS_DEFAULT) {
            holder.getView(ids[loadMoreStatus - STATUS_LOADING]).setVisibility(View.VISIBLE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
