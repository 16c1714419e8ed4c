/*
 * Runs a custom animation on an image view that offsets it each frame by the step between two
 * successive points on a circle. The animation is started from every constructor with an 8dp
 * radius, a 3 second linear cycle and endless repeats. It is cleared when the window loses focus
 * or stops being visible.
 */
package com.mirevel.tlsdk.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;

public class ImageAnalyzingRotate extends ImageView {
    private static float[] mCurrentPosition = new float[2];

    public ImageAnalyzingRotate(Context context) {
        super(context);
        initView();
    }

    public ImageAnalyzingRotate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageAnalyzingRotate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        // With a 3000 ms duration and a linear interpolator, interpolatedTime grows evenly, so the
        // angle advances 120 degrees per second.
        CircleAnimation animation = new CircleAnimation(this, ConvertUtils.dp2px(8));
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        startAnimation(animation);


    }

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

    /**
     * Keeps the previous point and offset between frames, so each frame's translation depends on
     * the one before it.
     */
    public class CircleAnimation extends Animation {
        private float cx;
        private float cy;
        private float radius;
        private float prevX;
        private float prevY;
        private float prevDx;
        private float prevDy;
        private View view;

        public CircleAnimation(View view, float radius) {
            super();
            this.view = view;
            this.radius = radius;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            // The centre uses the view's left and top in its parent, e.g. left 100 and width 40
            // give cx 120. The previous point starts at the centre itself, not on the circle.
            int viewWidth = width / 2;
            int viewHeight = height / 2;
            cx = view.getLeft() + viewWidth;
            cy = view.getTop() + viewHeight;
            prevX = cx;
            prevY = cy;
          }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At time zero no new point is computed; the offset from the last computed frame is
            // applied again.
            if (interpolatedTime == 0) {
                t.getMatrix().setTranslate(prevDx, prevDy);
                return;
            }
            // Calculate angle
            float angle = (float) Math.toRadians((90 + 360 * interpolatedTime) % 360);

            // Calculate new position on the circle
            float x = (float) (cx + radius * Math.cos(angle));
            // The angle starts at 90 degrees, so at time 0.25 it is 180 degrees, giving x = cx -
            // radius and y = cy.
            float y = (float) (cy + radius * Math.sin(angle));

            // Calculate difference between current position and new position
            float dx = prevX - x;
            // The translation is the step back to the previous point, not the distance from the
            // centre. With radius 8, moving from 90 to 180 degrees gives dx = cx - (cx - 8) = 8
            // and dy = (cy + 8) - cy = 8.
            float dy = prevY - y;

            // Update previous positions
            prevX = x;
            prevY = y;
            // Stored so the time-zero branch can reapply the latest offset.
            prevDx = dx;
            prevDy = dy;

            // Move the view accordingly
            t.getMatrix().setTranslate(dx, dy);
        }


        /**
         * Returning true reports that this animation changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
