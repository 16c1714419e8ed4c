/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
 * only the members this project calls, enough for its code to run; it shows no real ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * One express (template) ad. render() makes its view, here a plain "AD" placeholder of the slot's
 * height, and reports it rendered; the listener hears of the show when the view is first attached
 * and of each click on it.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSlot.expressViewHeight * density)));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (listener != null) listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
    }

    /** The stand-in offers no dislike control, so it never calls the callback. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Like the callback: an app's own dialog listing getFilterWords() is never shown. */
    public void setDislikeDialog(Dialog dialog) {
    }

    /** The reasons a user can give for disliking the ad: none offered here. */
    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
