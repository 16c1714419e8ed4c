package com.mirevel.tlsdk.ui.layoutstatus;

import android.content.Context;
import android.view.View;

public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The size a view wants for its content: {width, height}.
     */
    public static int[] getViewMetrics(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * The bound view's size {width, height}: laid out, else measured.
     */
    public static int[] getBindViewMetrics(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        return new int[]{width, height};
    }
}
