/*
 * Implements the watcher's page loader with Glide, ties each request to the application context
 * rather than to the view's own context, and shows errorRes in the view when loading the URI
 * fails.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;

/**
 * Loads the watcher's pages with Glide.
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {
    @Override
    public void load(ImageView view, Uri uri, int errorRes) {
        Glide.with(view.getContext().getApplicationContext())
                .load(uri)
                .apply(new RequestOptions().error(errorRes))
                .into(view);
    }
}
