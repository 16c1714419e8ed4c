/*
 * Builds a frame with a full-size, center-cropped image and a small fixed-size label reading 广告
 * pinned to its bottom-start corner. Every constructor runs initView, which creates both children.
 * After that, the two setImageViewUrl overloads fill the image child, one from a URL string
 * through ImageLoad and the other from a Bitmap through Glide.
 */
package com.mirevel.tlsdk.ui.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.tlsdk.ui.watchimageview.ImageLoad;

public class AdImage extends FrameLayout {


    public AdImage(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    TextView adTip;
    AppCompatImageView imageView;

    /**
     * removeAllViews runs first so the image and label become the only children. The image is
     * added before the label, so the label draws on top of it.
     */
    void initView() {
        LayoutParams paramsTextView = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp margin on every side keeps the 28x16dp label off the frame's edges.
        int space = ConvertUtils.dp2px(4);
        paramsTextView.gravity = Gravity.START | Gravity.BOTTOM;
        paramsTextView.setMargins(space, space, space, space);
        adTip = new TextView(getContext());
        adTip.setLayoutParams(paramsTextView);
        adTip.setGravity(Gravity.CENTER);
        adTip.setText("广告");
        adTip.setWidth(ConvertUtils.dp2px(28));
        adTip.setHeight(ConvertUtils.dp2px(16));
        adTip.setTextSize(10);
        // Context.getColor exists only from API 23; below that, the label keeps its default text
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adTip.setTextColor(getContext().getColor(R.color.colorWhite));
        }
        adTip.setBackground(getContext().getDrawable(R.drawable.bg_ad_left));

        imageView = new AppCompatImageView(getContext());
        LayoutParams paramsImageView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(paramsImageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        removeAllViews();
        addView(imageView);
        addView(adTip);
    }


    /**
     * Passes the application context to ImageLoad rather than the view's own context.
     */
    public void setImageViewUrl(String adUrl) {
        ImageLoad.loadBigImage(getContext().getApplicationContext(), adUrl, imageView);
    }

    /**
     * The parameter holds a Bitmap despite its name; Glide is scoped to the image view itself.
     */
    public void setImageViewUrl(Bitmap adUrl) {
        Glide.with(imageView).load(adUrl).into(imageView);
    }
}
