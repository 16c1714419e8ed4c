/*
 * Stand-in for ConvenientBanner (not served by any registry): a looping pager with a page indicator,
 * written for this project from its caller (ui/bannerview/BannerView), with the members it calls.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of T side by side in a horizontal RecyclerView that snaps to one page. Looping repeats the
 * pages without end in both directions; turning moves to the next page every given time; the
 * indicator at the bottom shows one dot per page, the current one in the focused drawable.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicator;

    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    private boolean canLoop = true;
    /** Adapter position of the page at rest. */
    private int current;
    private long turningTime;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                pager.smoothScrollToPosition(canLoop ? current + 1 : (current + 1) % data.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(new PageAdapter());
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) onPageChangeListener.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                View page = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null && layoutManager.getPosition(page) != current) {
                    current = layoutManager.getPosition(page);
                    showIndicator();
                    if (onPageChangeListener != null) onPageChangeListener.onPageSelected(current % data.size());
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data == null ? new ArrayList<T>() : data;
        showFirstPage();
        return this;
    }

    /** @param ids the drawables of a page's dot: [0] other pages, [1] the current page */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        showFirstPage();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        showFirstPage();
        return this;
    }

    /** Moves on one page every autoTurningTime ms. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // In this stub turning goes on while a finger is on the banner, unlike the library's
        // ConvenientBanner, which stops turning on touch down and starts again when the finger
        // lifts.
        turningTime = autoTurningTime;
        removeCallbacks(turnTask);
        postDelayed(turnTask, turningTime);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    /** Rebuilds pages and dots and rests on the first page (in the middle of the loop). */
    private void showFirstPage() {
        int size = data.size();
        current = canLoop && size > 0 ? Integer.MAX_VALUE / 2 / size * size : 0;
        pager.getAdapter().notifyDataSetChanged();
        layoutManager.scrollToPosition(current);
        indicator.removeAllViews();
        for (int i = 0; indicatorIds != null && i < size; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicator.addView(dot);
        }
        showIndicator();
    }

    private void showIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == current % data.size() ? 1 : 0]);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {
        @Override
        public int getItemCount() {
            return data.isEmpty() ? 0 : canLoop ? Integer.MAX_VALUE : data.size();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return (Holder<T>) creator.createHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            final int index = position % data.size();
            holder.updateUI(data.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(index);
            });
        }
    }
}
