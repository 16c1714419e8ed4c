/*
 * Lays a status view over a bound view in a generic ViewGroup and takes it away again.
 * addStatusView appends the status view once, sized to fill the parent. Its padding comes either
 * from LayoutParams or from a calculation that centers a TextView or ImageView, and then the bound
 * view is made INVISIBLE. showContentView shows the bound view and fades the status view out over
 * 200 ms before removing it.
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

public class ViewGroupViewStatusImp implements ViewStatusInterface {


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
            if ((statusView instanceof TextView || statusView instanceof ImageView) && params.centerInParent) {
                // 这个方式比较繁琐，需要获取到状态图和要绑定的View的布局宽高，然后计算出要设置的边距
                int[] metrics = ViewUtils.getViewMetrics(statusView);
                int msgViewWidth = metrics[0];
                int msgViewHeight = metrics[1];
                metrics = ViewUtils.getBindViewMetrics(bindView);
                int bindViewWidth = metrics[0];
                int bindViewHeight = metrics[1];
                // Example: a bound view of 300x200 and a status view of 100x40 give padding of 100
                // left and right and 80 top and bottom. This centers the content within a box the
                // size of the bound view.
                int paddingLeft = (bindViewWidth - msgViewWidth) / 2;
                int paddingTop = (bindViewHeight - msgViewHeight) / 2;
                statusView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            } else {
                statusView.setPadding(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
            }
            // 不需要获取绑定注册View的相对布局位置
            parent.addView(statusView, marginParams);
        }
        // 隐藏绑定View而不是直接从ViewGroup中移除
        bindView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView(View bindView, View statusView) {
        bindView.setVisibility(View.VISIBLE);
        // Removal waits for the fade to end and looks up the parent through the bound view at that
        // moment.
        statusView.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) (bindView.getParent());
                parent.removeView(statusView);
            }
        });
    }
}
