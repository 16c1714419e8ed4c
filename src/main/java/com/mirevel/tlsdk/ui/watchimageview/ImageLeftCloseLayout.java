/*
 * Decorates an ImageWatcher with a download button that saves the current image to the gallery
 * once storage permission is granted. Pager callbacks drive its state: onPageSelected records the
 * current index, onPageScrolled records the pixel offset and fades the layer near page edges, and
 * move fades it along with the exiting viewer. attachImageWatcher must be called before a download
 * tap, since the tap reads the image URI through the helper.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.ImageUtils;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.T;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcherHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class ImageLeftCloseLayout extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ImageWatcher.HandleExitListener {

    private ImageWatcherHelper mHolder;
    private View vDownload;
    /**
     * Latest pixel offset from onPageScrolled; a non-zero value means a swipe is under way, and
     * taps are ignored then.
     */
    private int mPagerPositionOffsetPixels;
    /**
     * Index of the page to download; it is 0 until onPageSelected reports another page.
     */
    private int currentPosition;

    public ImageLeftCloseLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImageLeftCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the decoration straight into this layout; inflate returns that root, which is
        // why the cast works.
        FrameLayout holder = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_watcher_decoration, ImageLeftCloseLayout.this);
        vDownload = holder.findViewById(R.id.vDownload);
        vDownload.setOnClickListener(this);

    }

    public void attachImageWatcher(ImageWatcherHelper holder) {
        this.mHolder = holder;
    }


    @Override
    public void onClick(View view) {
        if (mPagerPositionOffsetPixels != 0) {
            //滑动未结束，不允许点击
            return;
        }

        if (view.getId() == R.id.vDownload) {
            int index = currentPosition;
            Uri uri = mHolder.getImageWatcher().getUri(index);
            // The URI goes on as a string for Glide to load.
            permissionAndDownload(getContext(), uri.toString());
        }
    }

    private void permissionAndDownload(final Context context, final String url) {
        // The permission request needs the activity: its wait dialog is an AppCompat dialog, which
        // the application context (no AppCompat theme, no window) cannot show.
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Loads the full bitmap, then saves it. A null path from the saver gives the
                // no-permission toast; otherwise the toast shows where the file went.
                Glide.with(getContext())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                String filePath = ImageUtils.saveImageToGallery(resource, getContext());
                                T.getInstance(getContext()).showToast(filePath == null ? "没有相关权限" : ("图片已保存至" + filePath));
                            }
                        });
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Shown when the storage permission is refused.
                T.getInstance(context).showToast("需要给予相关权限才能保存图片！");
            }
        }).start();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPagerPositionOffsetPixels = positionOffsetPixels;
        notifyAlphaChanged(positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        L.e("onPageSelected" + position);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        L.e("state" + state);
    }

    @Override
    public void move(float fraction) {
        // Fades with the exiting viewer: 0 when it is gone.
        setAlpha(fraction);
    }

    private void notifyAdapterItemChanged(int position, Uri data) {
        // Both null checks make this do nothing before a helper is attached or while it has no
        // watcher.
        if (mHolder != null) {
            ImageWatcher imageWatcher = mHolder.getImageWatcher();
            if (imageWatcher != null) {
                imageWatcher.notifyItemChanged(position, data);
            }
        }
    }

    private void notifyAlphaChanged(float positionOffset) {
        // Fades out over the first fifth of a swipe and back in over the last fifth, staying
        // hidden in between. An offset of 0.1 gives (0.2 - 0.1) * 5 = 0.5, 0.9 gives 0.5, 0.5
        // gives 0, and a settled page (0) is fully opaque.
        if (0.0f < positionOffset && positionOffset <= 0.2f) {
            setAlpha((0.2f - positionOffset) * 5);
        } else if (0.8f <= positionOffset && positionOffset < 1.0f) {
            setAlpha((positionOffset - 0.8f) * 5);
        } else if (positionOffset == 0f) {
            setAlpha(1.0f);
        } else {
            setAlpha(0f);
        }
    }
}
