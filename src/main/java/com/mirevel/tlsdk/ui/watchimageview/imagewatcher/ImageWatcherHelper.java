package com.mirevel.tlsdk.ui.watchimageview.imagewatcher;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of one activity's {@link ImageWatcher}: collects its settings and listeners, makes the
 * watcher on the first show and lays it over the activity's content.
 */
public class ImageWatcherHelper {
    private final AppCompatActivity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;
    private int statusBarHeight = -1;
    private int errorRes;
    private View otherView;
    private ImageWatcher.IndexProvider indexProvider;
    private final List<ImageWatcher.HandleExitListener> exitListeners = new ArrayList<>();
    private final List<ImageWatcher.OnStateChangedListener> stateListeners = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();

    private ImageWatcherHelper(AppCompatActivity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(AppCompatActivity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Height of a translucent status bar to keep the overlays below; -1 for none. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /** A view laid over the images (e.g. a download button). */
    public ImageWatcherHelper setOtherView(View otherView) {
        this.otherView = otherView;
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
        return this;
    }

    public ImageWatcherHelper addHandleExitListener(ImageWatcher.HandleExitListener listener) {
        exitListeners.add(listener);
        return this;
    }

    public ImageWatcherHelper addOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListeners.add(listener);
        return this;
    }

    public ImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
        return this;
    }

    /** Shows the images, opening at the position that maps to the tapped view (0 if none does). */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        int index = imageGroup.indexOfValue(clicked);
        show(urlList, index < 0 ? 0 : imageGroup.keyAt(index));
    }

    public void show(List<Uri> urlList, int position) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        getOrCreateWatcher().show(content, urlList, position);
    }

    /** The watcher, once a show made it; else null. */
    public ImageWatcher getImageWatcher() {
        return watcher;
    }

    /** Closes an open viewer. @return true if one was open */
    public boolean handleBackPressed() {
        if (watcher != null && watcher.isOpen()) {
            watcher.exit();
            return true;
        }
        return false;
    }

    private ImageWatcher getOrCreateWatcher() {
        if (watcher != null) {
            return watcher;
        }
        watcher = new ImageWatcher(activity, loader);
        watcher.errorRes = errorRes;
        watcher.indexProvider = indexProvider;
        watcher.exitListeners.addAll(exitListeners);
        watcher.stateListeners.addAll(stateListeners);
        for (ViewPager.OnPageChangeListener l : pageListeners) {
            watcher.addOnPageChangeListener(l);
        }
        if (statusBarHeight > 0) {
            watcher.setPadding(0, statusBarHeight, 0, 0);
        }
        if (indexProvider != null) {
            watcher.addView(indexProvider.initialView(activity));
        }
        if (otherView != null) {
            watcher.addView(otherView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return watcher;
    }
}
