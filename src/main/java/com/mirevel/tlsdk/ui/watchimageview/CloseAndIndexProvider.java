/*
 * Builds an overlay for an ImageWatcher: a page counter centred at the top and a close button on
 * the left, both in one FrameLayout. initialView creates these views, so it must run before
 * onPageChanged, onPageScrolled or move use them. attachImageWatcher must supply the helper before
 * the close button is tapped, since the button hands off to its handleBackPressed. The overlay's
 * alpha follows the viewer's exit fraction and goes back to full whenever the pager scrolls.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcherHelper;

import java.util.List;

public class CloseAndIndexProvider implements ImageWatcher.IndexProvider,
        ViewPager.OnPageChangeListener, ImageWatcher.HandleExitListener {
    /**
     * Helper set by attachImageWatcher; only the close button uses it.
     */
    private ImageWatcherHelper mHolder;
    FrameLayout frameLayout;
    ImageView btnClose;
    TextView tCurrentIdx;

    public void attachImageWatcher(ImageWatcherHelper holder) {
        this.mHolder = holder;
    }

    @Override
    public View initialView(Context context) {
        // 实现IndexProvider接口，定义属于自己的布局创建及其相关操作!
        frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fParams.gravity = Gravity.TOP;
        frameLayout.setLayoutParams(fParams);

        // Moves the bar 60 dp down, converted to pixels with a 0.5 px offset; at density 3 that is
        // 180.5 px.
        frameLayout.setTranslationY(60 * context.getResources().getDisplayMetrics().density + 0.5f);
        tCurrentIdx = new TextView(context);
        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        tCurrentIdx.setLayoutParams(tParams);
        tCurrentIdx.setTextColor(Color.WHITE);
        frameLayout.addView(tCurrentIdx);

        btnClose = new ImageView(context);
        FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iParams.gravity = Gravity.TOP | Gravity.LEFT;
        // An 18 dp start margin converted to whole pixels: at density 3, (int)(54 + 0.5) = 54.
        iParams.setMarginStart((int) (18 * context.getResources().getDisplayMetrics().density + 0.5f));
        btnClose.setLayoutParams(iParams);
        btnClose.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_show_image_close));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.handleBackPressed();
            }
        });
        frameLayout.addView(btnClose);
        return frameLayout;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        // A single image gets no counter. Otherwise the counter is 1-based, so position 1 of 5
        // reads "2 / 5".
        if (dataList.size() > 1) {
            tCurrentIdx.setVisibility(View.VISIBLE);
            String txtTip = (position + 1) + " / " + dataList.size();
            tCurrentIdx.setText(txtTip);
        } else {
            tCurrentIdx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll brings back full opacity after move may have faded the overlay.
        frameLayout.setAlpha(1);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void move(float fraction) {
        // Below 0.5 the overlay is hidden outright. From 0.5 up its alpha equals the fraction, so
        // 0.7 gives 0.7.
        if (fraction < 0.5f) {
            frameLayout.setAlpha(0);
        } else {
            frameLayout.setAlpha(fraction);
        }
    }
}
