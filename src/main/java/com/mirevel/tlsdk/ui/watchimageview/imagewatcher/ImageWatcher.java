package com.mirevel.tlsdk.ui.watchimageview.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of images laid over the activity's content. Tapping an image or
 * {@link #exit()} removes it and reports {@link #STATE_EXIT_END} to the state listeners.
 */
public class ImageWatcher extends FrameLayout {
    /** The exit has ended: the viewer is gone. */
    public static final int STATE_EXIT_END = 4;

    /** Page indicator drawn over the images. */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    /** Told how much of the viewer is shown: 1 when it opens, down to 0 when its exit ends. */
    public interface HandleExitListener {
        void move(float fraction);
    }

    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher watcher, int position, Uri uri, int state);

        void onStateChangeUpdate(ImageWatcher watcher, ImageView view, int position, Uri uri, float progress, int state);
    }

    /** Loads one image into a page, showing errorRes when it fails. */
    public interface Loader {
        void load(ImageView view, Uri uri, int errorRes);
    }

    private final ViewPager pager;
    private final Loader loader;
    private final List<Uri> uris = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    final List<HandleExitListener> exitListeners = new ArrayList<>();
    final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    IndexProvider indexProvider;
    int errorRes;

    public ImageWatcher(Context context, Loader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) {
                    indexProvider.onPageChanged(ImageWatcher.this, position, uris);
                }
            }
        });
    }

    void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
        pager.addOnPageChangeListener(listener);
    }

    /** Shows the images from position on, over the content of the given parent. */
    void show(ViewGroup parent, List<Uri> list, int position) {
        uris.clear();
        uris.addAll(list);
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(position, false);
        // The pager reports no selection for the page it already shows: tell everyone once.
        if (indexProvider != null) {
            indexProvider.onPageChanged(this, position, uris);
        }
        for (ViewPager.OnPageChangeListener l : pageListeners) {
            l.onPageSelected(position);
        }
        if (getParent() == null) {
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        bringToFront();
        for (HandleExitListener l : exitListeners) {
            l.move(1f);
        }
    }

    public boolean isOpen() {
        return getParent() != null;
    }

    /** Removes the viewer; exit listeners see it gone, then state listeners get STATE_EXIT_END. */
    public void exit() {
        if (getParent() == null) {
            return;
        }
        for (HandleExitListener l : exitListeners) {
            l.move(0f);
        }
        ((ViewGroup) getParent()).removeView(this);
        int position = pager.getCurrentItem();
        for (OnStateChangedListener l : stateListeners) {
            l.onStateChanged(this, position, getUri(position), STATE_EXIT_END);
        }
    }

    public Uri getUri(int position) {
        return uris.get(position);
    }

    /** Replaces the image of one page and reloads it if that page is built. */
    public void notifyItemChanged(int position, Uri uri) {
        uris.set(position, uri);
        View page = pager.findViewWithTag(position);
        if (page instanceof ImageView) {
            loader.load((ImageView) page, uri, errorRes);
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setTag(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loader.load(image, uris.get(position), errorRes);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
