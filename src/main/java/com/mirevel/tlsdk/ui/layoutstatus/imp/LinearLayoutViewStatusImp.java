/*
 * Swaps a status view into the bound view's place within its parent and removes it again when
 * content returns. addStatusView inserts the status view at the bound view's position and sets the
 * bound view GONE. showContentView reverses this with a 200 ms fade.
 */
package com.mirevel.tlsdk.ui.layoutstatus.imp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevel.tlsdk.ui.layoutstatus.LayoutParams;
import com.mirevel.tlsdk.ui.layoutstatus.ViewUtils;

public class LinearLayoutViewStatusImp implements ViewStatusInterface {
    @Override
    public void addStatusView(View bindView, View statusView, LayoutParams params) {
        // A fade that showContentView started ends first, so it does not remove a status view
        // shown again, and the view shows opaque.
        statusView.animate().cancel();
        statusView.setAlpha(1);
        ViewGroup parent = (ViewGroup) bindView.getParent();
        int index = parent.indexOfChild(statusView);
        if (index == -1) {
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            // Centering works by padding, with half the leftover width and height on each side.
            // Example: a bound view of 300x200 and a status view of 100x40 give padding of 100
            // left and right and 80 top and bottom. Integer division drops an odd pixel.
            if ((statusView instanceof TextView || statusView instanceof ImageView) && params.centerInParent) {
                int[] metrics = ViewUtils.getViewMetrics(statusView);
                int msgViewWidth = metrics[0];
                int msgViewHeight = metrics[1];
                metrics = ViewUtils.getBindViewMetrics(bindView);
                int bindViewWidth = metrics[0];
                int bindViewHeight = metrics[1];
                int paddingLeft = (bindViewWidth - msgViewWidth) / 2;
                int paddingTop = (bindViewHeight - msgViewHeight) / 2;
                statusView.setPadding(paddingLeft,paddingTop,paddingLeft,paddingTop);
            } else {
                statusView.setPadding(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
            }
            // Inserting at the bound view's index puts the status view just before it and pushes
            // the bound view one index later.
            parent.addView(statusView, parent.indexOfChild(bindView), marginParams);
        }
        // GONE, unlike INVISIBLE, frees the bound view's space, so the status view is not pushed
        // aside.
        bindView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView(View bindView, View statusView) {
        bindView.setVisibility(View.VISIBLE);
        // The bound view shows at once while the status view fades, so both take space for those
        // 200 ms until the end callback removes the status view.
        statusView.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) (bindView.getParent());
                parent.removeView(statusView);
            }
        });
    }
}
