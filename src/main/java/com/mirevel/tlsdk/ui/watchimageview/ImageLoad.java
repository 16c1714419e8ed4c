/*
 * Loads images into ImageViews with Glide, centre-cropped. Whatever the view already shows is kept
 * as the placeholder, and the given resource is shown if loading fails. URL loads wait for the
 * view to be laid out so its size can be added to the URL as a resize request; drawable loads go
 * straight to Glide. The big variant falls back to a drawable, the small ones to a colour.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirevel.tlsdk.R;

public class ImageLoad {

    public static void loadBigImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.bg_place_holder);
    }

    public static void loadSmallIamge(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.color.coloPlaceholder);
    }

    public static void loadSmallIamge(Context context, Drawable drawable, ImageView imageView) {
        load(context, drawable, imageView, R.color.coloPlaceholder);
    }

    public static void load(final Context context, final String url, final ImageView image, final int res) {
        if (image == null) {
            return;
        }
        // Posting defers the request, so width and height are read after layout rather than at
        // call time.
        image.post(new Runnable() {
            @Override
            public void run() {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(image.getDrawable())
                        .error(res);
                // With the application context, the request is not tied to the caller's lifecycle.
                Glide.with(context.getApplicationContext())
                        .load(dealUrl(url, image.getWidth(), image.getHeight()))
                        .apply(options)
                        .into(image);
            }
        });
    }


    public static void load(Context context, Drawable drawable, final ImageView image, final int res) {
        if (image == null) {
            return;
        }

        // No post and no size here, so the drawable is loaded as given, without a resize request.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(image.getDrawable())
                .error(res);
        Glide.with(context.getApplicationContext())
                .load(drawable)
                .apply(options)
                .into(image);

    }

    private static String dealUrl(String url, int width, int height) {
        // An unmeasured view leaves the URL unchanged. Otherwise, for a 300 by 200 view, the URL
        // gains "?x-oss-process=image/resize,m_mfit,w_300,h_200/format,webp".
        if (width == 0 || height == 0) {
            return url;
        }
        url = url + "?x-oss-process=image/resize,m_mfit,w_" + width + ",h_" + height + "/format,webp";
        return url;
    }


}
