/*
 * Binds one BannerBo to a carousel page by filling the page's LinearLayout with a single child
 * chosen by the entry's type. Type 1 shows a Google AdView, type 2 loads a TT express banner ad,
 * and any other type shows an AdImage loaded from the entry's image URL. The AdView and AdImage
 * are created in initView only while their fields are null, then reused across binds. TT ads load
 * asynchronously: loadExpressAd requests one ad, bindAdListener hooks its render callbacks, and a
 * successful render caches the view in ttAdView. ttAdCid holds the cid last requested, so a later
 * bind of the same cid skips the request.
 */
package com.mirevel.tlsdk.ui.bannerview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.ScreenUtils;
import com.mirevel.tlsdk.ui.commonview.AdImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * 图色横幅
 *
 */
public class LoadBannerHolderView extends Holder<BannerBo> {
    /**
     * Root of item_banner, cast in initView, so that layout's root must be a LinearLayout.
     */
    private LinearLayout itemView;
    private AdImage imageView;

    private AdView mAdView;
    private TTAdNative mTTAdNative;

    public LoadBannerHolderView(View itemView) {
        super(itemView);

    }

    @Override
    protected void initView(View view) {
        itemView = (LinearLayout) view;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (imageView == null) {
            imageView = new AdImage(view.getContext());
            imageView.setLayoutParams(params);
        }

        //********************gg***************************************
        if (mAdView == null) {
            mAdView = new AdView(view.getContext());
            // AdSize takes dp, so the screen width in pixels goes through px2dp first; the height
            // of 150 matches the TT slot.
            int px = ScreenUtils.getAppScreenWidth();
            px = ConvertUtils.px2dp(px);
            AdSize adSize = new AdSize(px, 150);
            mAdView.setAdSize(adSize);
            mAdView.setLayoutParams(params);
        }

        //*****************************tt***************************************
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(view.getContext());
    }

    @Override
    public void updateUI(BannerBo data) {
        if (data.getType() == 1) {
            mAdView.setVisibility(View.VISIBLE);
            // A new request is made only when the unit id changes, so rebinding the same entry
            // keeps the ad that already loaded. An AdView takes one unit id only, so another unit
            // gets a new AdView of the same size, and the old one is destroyed.
            if (mAdView.getAdUnitId() == null || !mAdView.getAdUnitId().equals(data.getCid())) {
                if (mAdView.getAdUnitId() != null) {
                    AdView adView = new AdView(mAdView.getContext());
                    adView.setAdSize(mAdView.getAdSize());
                    adView.setLayoutParams(mAdView.getLayoutParams());
                    mAdView.destroy();
                    mAdView = adView;
                }
                mAdView.setAdUnitId(data.getCid());
                AdRequest.Builder builder = new AdRequest.Builder();
                mAdView.loadAd(builder.build());
            }

            // The container is emptied before addView because mAdView may already be its child,
            // and adding a view that already has a parent throws.
            itemView.removeAllViews();
            itemView.addView(mAdView);

        } else if (data.getType() == 2) {
            // After the first render, later binds of a type 2 entry with the same cid reuse the
            // cached view; another cid loads its own ad.
            if (ttAdView == null || !TextUtils.equals(ttAdCid, data.getCid())) {
                loadExpressAd(data.getCid());
            } else {
                itemView.removeAllViews();
                itemView.addView(ttAdView);
            }
        } else {

            imageView.setVisibility(View.VISIBLE);
            imageView.setImageViewUrl(data.getImageURL());

            itemView.removeAllViews();
            itemView.addView(imageView);
        }


    }

    View ttAdView;
    TTNativeExpressAd mTTAd;
    String ttAdCid;

    private void loadExpressAd(String cid) {
        // This is cleared first so the previous entry's content does not show while the request is
        // pending; the page stays empty until a render succeeds.
        itemView.removeAllViews();
        // The cid is recorded before the request, so updateUI compares later binds with the cid
        // last requested.
        ttAdCid = cid;


        float width = ScreenUtils.getAppScreenWidth();
        int px = ConvertUtils.px2dp(width);

        // The width is the screen width in dp and the height is 150, the same size as the AdView.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cid)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)//请求1条广告
                .setExpressViewAcceptedSize(px, 150)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the page is left empty.
                itemView.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                mTTAd = ads.get(0);
                // The listener is bound before render so the render result reaches onRenderSuccess
                // or onRenderFail.
                bindAdListener(mTTAd);
                //调用渲染方法
                mTTAd.render();
            }
        });

    }


    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged, and the container stays as loadExpressAd left
                // it, empty.
                L.e("广告加载失败：" + msg + "--" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Cached so updateUI can show this view again without a new request while the cid
                // is unchanged.
                ttAdView = view;
                itemView.removeAllViews();
                itemView.addView(view);
            }
        });
    }
}
