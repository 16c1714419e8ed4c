/*
 * Shows a status view over the same area as the bound view in a ConstraintLayout by copying the
 * bound view's constraints onto it. addStatusView adds the status view once, gives it an id,
 * builds a ConstraintSet from the parent, and then hides the bound view. showContentView is
 * inherited from ViewGroupViewStatusImp: it fades the status view out and removes it, so a later
 * add builds the constraints again.
 */
package com.mirevel.tlsdk.ui.layoutstatus.imp;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mirevel.tlsdk.ui.layoutstatus.LayoutParams;
import com.mirevel.tlsdk.ui.layoutstatus.ViewUtils;

public class ConstraintLayoutViewStatusImp extends ViewGroupViewStatusImp {


    @Override
    public void addStatusView(View bindView, View statusView, LayoutParams params) {
        // A fade that showContentView started ends first, so it does not remove a status view
        // shown again, and the view shows opaque.
        statusView.animate().cancel();
        statusView.setAlpha(1);
        ConstraintLayout parent = (ConstraintLayout) bindView.getParent();
        int index = parent.indexOfChild(statusView);
        // A status view that is still attached only swaps visibility. Its padding, id and
        // constraints from the first call stay as they were.
        if (index != -1) {
            bindView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            return;
        }
        // 设置左右边距
        int paddingLR = ViewUtils.dip2px(bindView.getContext(), 10);
        statusView.setPadding(paddingLR * 2, paddingLR, paddingLR * 2, paddingLR);
        // ConstraintSet addresses views by id, so the status view needs one before any connect
        // call. It is added to the parent before the clone, so the cloned set already includes it.
        statusView.setId(View.generateViewId());
        parent.addView(statusView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bindView.getLayoutParams();
        ConstraintSet cSet = new ConstraintSet();
        cSet.clone(parent);
        // 左右边距一样的情况下
        if (layoutParams.leftMargin == layoutParams.rightMargin && layoutParams.leftToLeft == -1 && layoutParams.leftToRight == -1 && layoutParams.rightToRight == -1 && layoutParams.rightToLeft == -1) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // 上下边距一样的情况下
        if (layoutParams.topMargin == layoutParams.bottomMargin && layoutParams.topToTop == -1 && layoutParams.topToBottom == -1 && layoutParams.bottomToBottom == -1 && layoutParams.bottomToTop == -1) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        // 左对齐
        if (layoutParams.leftToLeft != -1 || layoutParams.startToStart != -1) {
            // leftToLeft wins over startToStart when both are set, and start and end are mapped to
            // LEFT and RIGHT whatever the layout direction.
            int leftID = layoutParams.leftToLeft != -1 ? layoutParams.leftToLeft : layoutParams.startToStart;
            cSet.connect(statusView.getId(), ConstraintSet.LEFT, leftID, ConstraintSet.LEFT, layoutParams.leftMargin);
        }
        // 右对齐
        if (layoutParams.rightToRight != -1 || layoutParams.endToEnd != -1) {
            int rightID = layoutParams.rightToRight != -1 ? layoutParams.rightToRight : layoutParams.endToEnd;
            cSet.connect(statusView.getId(), ConstraintSet.RIGHT, rightID, ConstraintSet.RIGHT, layoutParams.rightMargin);
        }
        //顶部对齐
        if (layoutParams.topToTop != -1) {
            cSet.connect(statusView.getId(), ConstraintSet.TOP, layoutParams.topToTop, ConstraintSet.TOP, layoutParams.topMargin);
        }
        // 底部对齐
        if (layoutParams.bottomToBottom != -1) {
            cSet.connect(statusView.getId(), ConstraintSet.BOTTOM, layoutParams.bottomToBottom, ConstraintSet.BOTTOM, layoutParams.bottomMargin);
        }
        // 向右对齐
        if (layoutParams.leftToRight != -1 || layoutParams.startToEnd != -1) {
            // This connect runs after the LEFT-to-LEFT one, so when both kinds are set it replaces
            // that one on the status view's left side.
            int rightID = layoutParams.leftToRight != -1 ? layoutParams.leftToRight : layoutParams.startToEnd;
            cSet.connect(statusView.getId(), ConstraintSet.LEFT, rightID, ConstraintSet.RIGHT, layoutParams.leftMargin);
        }
        // 向左对齐
        if (layoutParams.rightToLeft != -1 || layoutParams.endToStart != -1) {
            int leftID = layoutParams.rightToLeft != -1 ? layoutParams.rightToLeft : layoutParams.endToStart;
            cSet.connect(statusView.getId(), ConstraintSet.RIGHT, leftID, ConstraintSet.LEFT, layoutParams.rightMargin);
        }
        // 顶部在底部
        if (layoutParams.topToBottom != -1) {
            cSet.connect(statusView.getId(), ConstraintSet.TOP, layoutParams.topToBottom, ConstraintSet.BOTTOM, layoutParams.topMargin);
        }
        // 底部在顶部
        if (layoutParams.bottomToTop != -1) {
            cSet.connect(statusView.getId(), ConstraintSet.BOTTOM, layoutParams.bottomToTop, ConstraintSet.TOP, layoutParams.bottomMargin);
        }
        // MATCH_CONSTRAINT sizes the status view to the span between the anchors connected above
        // rather than to its content.
        cSet.constrainWidth(statusView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cSet.constrainHeight(statusView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cSet.applyTo(parent);
        // INVISIBLE keeps the bound view in the layout, so views constrained to it do not move.
        bindView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);

    }


}
