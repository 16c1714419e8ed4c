/*
 * Plays the status_loading animation resource on the view, overriding its timing to a linear 300
 * ms cycle that restarts endlessly and holds its final state. The animation is cleared when the
 * window loses focus or is no longer visible.
 */
package com.mirevel.tlsdk.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mirevel.tlsdk.R;

public class ImageLoadingRotate extends AppCompatImageView {
    public ImageLoadingRotate(Context context) {
        super(context);
        initView();
    }

    public ImageLoadingRotate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageLoadingRotate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        // The settings that follow override the interpolator, duration, repeat and fill values the
        // resource defines.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.status_loading);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.RESTART);
        // setAnimation attaches the animation without calling startAnimation, unlike
        // ImageAnalyzingRotate.
        setAnimation(anim);



    }
    /**
     * Once the animation is cleared, nothing in this class attaches it again when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            clearAnimation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            clearAnimation();
        }
    }

    private static float[] mCurrentPosition = new float[2];

}
