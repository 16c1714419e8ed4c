/*
 * Opens a full-screen image viewer through ImageWatcherHelper in one of three ways: from a single
 * thumbnail, from a map of on-screen thumbnails to positions in a URI list, or from a Mode whose
 * bitmap is first placed as a positioned ImageView inside a FrameLayout. Both constructors run
 * init, which builds the helper once and wires one ImageLeftCloseLayout and one
 * CloseAndIndexProvider into it as overlay, index provider, exit handlers and page listeners, then
 * attaches each back to the helper. Each public show calls UM.pictureBrowserPageStart, then
 * iwHelper.show, then pads the overlay to match the activity's content view. When the exit
 * animation finishes, the state listener calls UM.pictureBrowserPageEnd and removes the image_show
 * placeholder from parentView, if one was given.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.services.um.UM;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageShow {

    /**
     * Overlay drawn over the viewer; it is also the view passed to both UM calls.
     */
    private ImageLeftCloseLayout layDecoration;
    private ImageWatcherHelper iwHelper;
    private CloseAndIndexProvider closeAndIndexProvider;
    /**
     * Kept so that setHasStatusBar can recompute the height and show(Mode) can build its
     * placeholder after construction.
     */
    private Context mContext;
    /**
     * May be null. When set, it is the container that receives the Mode placeholder and is cast to
     * ViewGroup on exit to remove it.
     */
    private View parentView;
    /**
     * 是否适配显示屏上方的状态栏
     * true:适配
     * false:不适配
     * 默认false
     * 如需适配需手动设置
     *
     * @see #setHasStatusBar(boolean)
     */
    private boolean hasStatusBar = false;

    /**
     * Without a parent view, show(Mode) puts the placeholder in the activity's
     * android.R.id.content, and the exit listener removes nothing.
     */
    public ImageShow(Context context) {
        this.mContext = context;
        init(context);
    }

    public ImageShow(Context context, View parentView) {
        this.mContext = context;
        this.parentView = parentView;
        init(context);
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws. The status bar height is read
     * here, with hasStatusBar at its default, and again by setHasStatusBar.
     */
    private void init(final Context context) {
        layDecoration = new ImageLeftCloseLayout(context);

        closeAndIndexProvider = new CloseAndIndexProvider();

        //初始化ImageWatchHelper
        iwHelper = ImageWatcherHelper.with((AppCompatActivity) context, new GlideSimpleLoader())
                .setTranslucentStatus(calcStatusBarHeight(context))      // 如果不是透明状态栏，要指定状态栏高度
                .setErrorImageRes(R.drawable.bg_place_holder) // 配置error图标
                .setOtherView(layDecoration)
                .setIndexProvider(closeAndIndexProvider)       // 自定义页码指示器和关闭按钮
                .addHandleExitListener(layDecoration)        // 处理退出事件回调
                .addHandleExitListener(closeAndIndexProvider)

                .addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(ImageWatcher watcher, int position, Uri uri, int state) {
                        // 退出动画结束
                        if (state == ImageWatcher.STATE_EXIT_END) {
                            // This page-end event pairs with the page-start event sent in show().
                            UM.pictureBrowserPageEnd(uri.toString(), layDecoration);
                            if (parentView != null) {
                                ViewGroup viewGroup = (ViewGroup) parentView;
                                // Looks up the placeholder by the id that createView assigns, so
                                // only the latest placeholder is removed.
                                viewGroup.removeView(parentView.findViewById(R.id.image_show));
                            }

                        }
                    }

                    @Override
                    public void onStateChangeUpdate(ImageWatcher watcher, ImageView view, int position, Uri uri, float progress, int state) {

                    }
                })

                .addOnPageChangeListener(layDecoration)
                .addOnPageChangeListener(closeAndIndexProvider);

        layDecoration.attachImageWatcher(iwHelper);

        closeAndIndexProvider.attachImageWatcher(iwHelper);
    }




    /**
     * 点击单张图片浏览
     *
     * @param thumbView 特定的已在屏幕内的某个view
     * @param thumbUri  单张图片的uri
     */
    public void show(ImageView thumbView, Uri thumbUri) {
        SparseArray<ImageView> imageArray = new SparseArray<>();
        // The single thumbnail is keyed at position 0 to match the one-element URI list built
        // below.
        imageArray.put(0, thumbView);

        List<Uri> uriList = new ArrayList<>();
        uriList.add(thumbUri);

        show(thumbView, imageArray, uriList);
    }


    /**
     * 多张图片浏览
     *
     * @param thumbView     特定的已在屏幕内的某个view
     * @param clickPosition 位置与图片控件的对应表
     * @param imgContainer  图片url的集合
     */
    public void show(ImageView thumbView, SparseArray<ImageView> clickPosition, List<Uri> imgContainer) {

        // The start event is sent before the viewer opens, so the end event at STATE_EXIT_END
        // always has a matching start.
        UM.pictureBrowserPageStart(layDecoration);

        iwHelper.show(thumbView, clickPosition, imgContainer);

        // Runs after iwHelper.show and takes the activity from the watcher's own context, which
        // therefore must be an Activity.
        fitsSystemWindow((Activity) iwHelper.getImageWatcher().getContext(), layDecoration);
    }

    /**
     * 浏览图片集合
     */
    private void show(List<Uri> imgContainer, int index) {

        // Opens at the index without a thumbnail view, and unlike the public overloads it makes no
        // page-start call.
        iwHelper.show(imgContainer, index);

        fitsSystemWindow((Activity) iwHelper.getImageWatcher().getContext(), layDecoration);
    }

    /**
     * 浏览图片集合
     */
    public void show(Mode mode) {

        // The bitmap placeholder serves as the thumb view and is mapped to the mode's index in the
        // URL list, where the viewer opens.
        ImageView imageView = createView(mContext, mode, parentView);
        SparseArray<ImageView> array = new SparseArray<>();
        // For example, with index 2 and five URLs the array holds only {2: placeholder}, so the
        // viewer starts on the third URL and links only that page to the placeholder.
        array.put(mode.getIndex(), imageView);

        show(imageView, array, mode.getUrlList());

    }


    /**
     * 通过反射读取系统状态栏高度，未开启状态栏适配时返回-1
     */
    private int calcStatusBarHeight(Context context) {
        if (!hasStatusBar) {
            // -1 is also the value passed to setTranslucentStatus during init, because
            // hasStatusBar is still false at that point.
            return -1;
        }
        int statusBarHeight = -1;
        try {
            // Gets the resource id of status_bar_height by reflection and converts it to pixels.
            // On any exception the trace is printed and -1 is returned.
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 监听返回键
     */
    public boolean onBackPressed() {
        // Hands the back press to the helper and returns the helper's result.
        return iwHelper.handleBackPressed();
    }

    /**
     * 适配状态栏，判断是否已经适配
     *
     * @param activity activity
     * @param layout   layout
     */
    private void fitsSystemWindow(Activity activity, View layout) {
        View rootView = activity.findViewById(android.R.id.content);
        boolean fitsSystemWindow = false;
        if (rootView instanceof ViewGroup) {
            View childAt = ((ViewGroup) rootView).getChildAt(0);
            // Only the first child of the content view is checked. If it already fits system
            // windows, the insets are already in its padding.
            if (childAt != null && ViewCompat.getFitsSystemWindows(childAt)) {
                // Copies that padding so the overlay lines up with the content; for example, a top
                // padding of 72 px becomes the overlay's top padding.
                layout.setPadding(childAt.getPaddingLeft(),
                        childAt.getPaddingTop(),
                        childAt.getPaddingRight(),
                        childAt.getPaddingBottom());
                fitsSystemWindow = true;
            }
        }

        if (!fitsSystemWindow) {
            //未适配
            ViewCompat.requestApplyInsets(layout);
        }
    }

    public boolean isHasStatusBar() {
        return hasStatusBar;
    }

    /**
     * 默认false
     * 如需适配需手动设置
     *
     * @param hasStatusBar
     */
    public void setHasStatusBar(boolean hasStatusBar) {
        this.hasStatusBar = hasStatusBar;
        // Recomputes at once and pushes the new height to the already-built helper; without this,
        // a change after construction would have no effect.
        iwHelper.setTranslucentStatus(calcStatusBarHeight(mContext));
    }

    /**
     * Removes any earlier placeholder with the same id first, so repeated show(Mode) calls don't
     * stack views. The bitmap, size, margins and the view itself are applied only when the
     * container is a FrameLayout. Any other container gets a detached, empty ImageView.
     */
    private static ImageView createView(Context context, Mode mode, View view) {

        if (null == view) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        ImageView v = view.findViewById(R.id.image_show);
        if (null != v) {
            ((ViewGroup) view).removeView(v);
        }
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.image_show);
        if (view instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) view;
            imageView.setImageBitmap(mode.getBitmap());

            // Width, height and margins are passed as pixels to FrameLayout.LayoutParams, which
            // places the placeholder at that offset from the container's top-left.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mode.getWidth(), mode.getHeight());
            layoutParams.topMargin = mode.getTopMargin();
            layoutParams.leftMargin = mode.getLeftMargin();
            imageView.setLayoutParams(layoutParams);
            // CENTER draws the bitmap unscaled in the middle of the given box.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            layout.addView(imageView);
        }
        return imageView;
    }

    /**
     * Holds the placeholder's geometry and bitmap, the URL list and the starting index; the public
     * fields and the setters write the same values.
     */
    public static class Mode {
        public int topMargin;
        public int leftMargin;
        public int width;
        public int height;
        public Bitmap bitmap;
        public List<Uri> urlList;
        public int index;


        public int getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
        }

        public int getLeftMargin() {
            return leftMargin;
        }

        public void setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public List<Uri> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<Uri> urlList) {
            this.urlList = urlList;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String
        toString() {
            // Bitmap and urlList appear through their own toString output.
            return "Mode{" +
                    "topMargin=" + topMargin +
                    ", leftMargin=" + leftMargin +
                    ", width=" + width +
                    ", height=" + height +
                    ", bitmap=" + bitmap +
                    ", urlList=" + urlList +
                    ", index=" + index +
                    '}';
        }
    }

}
