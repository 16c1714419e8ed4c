/*
 * Decorates a vertical RecyclerView with the divider of DividerItemDecoration. For a
 * BaseQuickAdapter it is limited to the data rows, skipping headers, footer and load-more.
 * getItemOffsets reserves space only under rows, and onDraw paints the divider into that reserved
 * strip. isRow gives both the same rule, so space and drawing agree.
 */
package com.mirevel.newbie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The question list's divider: drawn under the data rows only, not under the headers, the footer
 * or the load-more item of a BaseQuickAdapter. For a vertical list.
 */
public class NewbieDividerItemDecoration extends DividerItemDecoration {
    /**
     * Reused for every child on every draw to avoid allocation; only touched from onDraw.
     */
    private final Rect bounds = new Rect();

    public NewbieDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isRow(parent, view)) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            // Non-row items get no offset, so no gap opens under headers or the footer.
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = getDrawable();
        // Without a drawable there is nothing to paint.
        if (divider == null) return;
        // Only attached children are visited, that is the rows currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isRow(parent, child)) continue;
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the divider under a row while it animates.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // Fills the bottom intrinsic-height pixels of the decorated bounds, the strip
            // getItemOffsets reserved, across the width between the paddings.
            divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                    parent.getWidth() - parent.getPaddingRight(), bottom);
            divider.draw(c);
        }
    }

    private static boolean isRow(RecyclerView parent, View child) {
        // With any other adapter every child counts as a row.
        if (!(parent.getAdapter() instanceof BaseQuickAdapter)) return true;
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        // With 1 header and 10 data rows, adapter position 0 maps to -1 (header) and positions 1
        // to 10 map to rows 0 to 9. Position 11 maps to 10, equal to size, so the footer is out. A
        // child being removed reports NO_POSITION (-1), which also falls outside.
        int position = parent.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        return position >= 0 && position < adapter.getData().size();
    }
}
