/*
 * Shows one advertising item from a BannerBo inside a LinearLayout, picking the child by
 * BannerBo.getType(): 1 builds an AdView, 2 requests a TT express banner, and any other value
 * loads an image from the item's URL. Loading starts only from the BannerBo constructor or from
 * setAdDataItem. The other constructors leave the view empty until setAdDataItem is called. Sizing
 * is deferred until after layout, and expired items hide the whole view. Shows and clicks are
 * reported through UM under the item's id.
 */
package com.mirevel.tlsdk.ui.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.ScreenUtils;
import com.mirevel.tlsdk.services.um.UM;
import com.mirevel.tlsdk.ui.bannerview.BannerBo;
import com.mirevel.tlsdk.ui.commonview.AdImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class TLAdView extends LinearLayout {
    
    /**
     * Used to build child views. bindDislike also casts it to Activity, so type 2 items need an
     * Activity context.
     */
    Context context;
    /**
     * Measured pixel size of this view, filled in by init and converted to dp for both ad
     * requests.
     */
    private int adWith;
    private int adHeight;
    
    private AdView mAdView; //谷歌广告
    private AdImage imageView;
    /**
     * Holds the express ad from the latest successful load. Each new load replaces it.
     */
    TTNativeExpressAd mTTAd;  //穿山甲广告
    private TTAdNative mTTAdNative;
    private BannerBo bannerBo;
    
    public TLAdView(Context context) {
        super(context);
        this.context = context;
    }
    
    public TLAdView(Context context, BannerBo bannerBo) {
        super(context);
        this.context = context;
        this.bannerBo = bannerBo;
        
        init();
    }
    
    public TLAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public TLAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    
    public TLAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
    
    /**
     * post defers measuring until after layout, because getWidth and getHeight return 0 before
     * then. If a size is still 0, width falls back to the screen width and height to 100 dp.
     */
    void init() {
        post(new Runnable() {
            @Override
            public void run() {
                adWith = getWidth();
                if (adWith == 0) adWith = ScreenUtils.getAppScreenWidth();
                
                adHeight = getHeight();
                if (adHeight == 0) adHeight = ConvertUtils.dp2px(100);
                
                showAd();
            }
        });
    }
    
    void showAd() {
        if (bannerBo == null) return;
        // getValidData is compared in seconds, so the current time in milliseconds is divided by
        // 1000 first. Once that value passes it, the view is hidden and nothing loads.
        if ((System.currentTimeMillis() / 1000) > bannerBo.getValidData()) {
            setVisibility(GONE);
            return;
        }
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (bannerBo.getType() == 1) {
            mAdView = new AdView(context);
            mAdView.setVisibility(VISIBLE);
            mAdView.setLayoutParams(params);
            
            // AdSize expects dp, so the measured pixels go through px2dp. For example, 1080 px on
            // a display with density 3 gives 360 dp.
            AdSize adSize = new AdSize(ConvertUtils.px2dp(adWith), ConvertUtils.px2dp(adHeight));
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(bannerBo.getCid());
            addView(mAdView);
            
            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            
            // Start loading the ad in the background.
            mAdView.loadAd(adRequestBuilder.build());
            
            // Clicks on this ad are only reported. The ClickListenerTLAdView callback is not
            // invoked for this type.
            mAdView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UM.appAdClick(bannerBo.getId());
                }
            });
        } else if (bannerBo.getType() == 2) {
            // No child is added here. The rendered ad view is attached later, in onRenderSuccess.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            loadExpressAd(bannerBo.getCid());
            
        } else {
            imageView = new AdImage(context);
            imageView.setLayoutParams(params);
            addView(imageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageViewUrl(bannerBo.getImageURL());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap on the image is neither reported nor forwarded.
                    if (onClicklListener != null) {
                        UM.appAdClick(bannerBo.getId());
                        onClicklListener.onClick(bannerBo);
                    }
                }
            });
        }
        // Reached for every type that passes the expiry check, as soon as the child is built or
        // the request is sent.
        UM.appAdShow(bannerBo.getId());
    }
    
    public void setAdDataItem(BannerBo bannerBo) {
        this.bannerBo = bannerBo;
        // Clears the previous ad and shows the view again, which an expired item may have hidden,
        // before re-measuring and loading the new item.
        removeAllViews();
        setVisibility(VISIBLE);
        init();
    }
    
    /**
     * Receives image-item clicks. While it is null, image taps do nothing.
     */
    private ClickListenerTLAdView onClicklListener;
    
    public void setOnClicklListener(ClickListenerTLAdView onClicklListener) {
        this.onClicklListener = onClicklListener;
    }
    
    public interface ClickListenerTLAdView {
        
        void onClick(BannerBo bannerBo);
    }
    
    /**
     * 加载Banner广告
     *
     * @param codeId 广告位id
     */
    private void loadExpressAd(String codeId) {
        // Clears any earlier ad so stale content does not remain visible while the new request is
        // pending.
        removeAllViews();
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(ConvertUtils.px2dp(adWith), ConvertUtils.px2dp(adHeight)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        
        //请求广告，并添加请求结果的回调
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            
            // On a failed request, the view is left empty.
            @Override
            public void onError(int code, String message) {
                removeAllViews();
            }
            
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result also leaves the view empty, and no render is attempted.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the request for a single ad.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Rendering runs asynchronously, and its outcome arrives in onRenderSuccess or
                // onRenderFail of the listener bound just above.
                mTTAd.render();
            }
        });
    }
    
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                UM.appAdClick(bannerBo.getId());
            }
            
            @Override
            public void onAdShow(View view, int type) {
                UM.appAdShow(bannerBo.getId());
            }
            
            // A render failure is only logged, so the view stays empty.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                L.e("广告加载失败：" + msg + "--" + code);
            }
            
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever is currently shown with the rendered ad view.
                removeAllViews();
                addView(view);
            }
        });
        //绑定dislike弹窗
        bindDislike(ad, false);
    }
    
    /**
     * With customizeDislike set, the dialog is built from the ad's filter words and skipped when
     * there are none. Otherwise the SDK's default dialog is used. bindAdListener always passes
     * false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customizeDislike) {
        if (customizeDislike) {
            //自定义弹窗实现
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // Choosing a reason in the custom dialog removes the ad from this view.
                    removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹窗实现
        ad.setDislikeCallback((Activity)context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a reason in the default dislike dialog removes the ad from this view.
                removeAllViews();
            }
            
            // Cancelling the dialog keeps the ad on screen.
            @Override
            public void onCancel() {
            }
        });
    }
}
