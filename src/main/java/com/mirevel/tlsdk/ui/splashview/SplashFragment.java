/*
 * Runs the splash screen. It reads launch-ad settings from OnlineParams, decides whether to show
 * an ad, and each path ends in nextView, which routes to the main screen and finishes the host
 * activity. With no ad, the logo stays for one second before leaving. With an ad, a cached bitmap
 * or the ad's image URL is shown next to a skip countdown that ticks each second. There are three
 * ways out with an ad: the skip button, a tap on the ad (which passes the ad's target URL under
 * AD_URL), and the countdown finishing. Each reports a different close reason to UM. initViews
 * must run before initData, because initData uses the views it finds.
 */
package com.mirevel.tlsdk.ui.splashview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.AntiShakeUtils;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.services.OnlineParams.OnlineParams;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.initmanage.InitManage;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.services.router.SDKRouterConstant;
import com.mirevel.tlsdk.services.um.UM;
import com.mirevel.tlsdk.ui.bannerview.BannerBo;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.commonview.AdImage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashFragment extends TLFragment {
    /**
     * Bundle key under which the ad's target URL is passed to the main screen when the user taps
     * the ad.
     */
    public final static String AD_URL = "AD_URL";
    private AdImage adImg;
    private ImageView logoImg;
    private TextView txtSkip;
    private BannerBo adBo;
    private boolean appOptionAdEnabel;//闪屏页是否开启广告
    private boolean appOptionLaunchAdEnabel;//闪屏页广告是否开启
    /**
     * Days after the first launch before any launch ad may show; zero or less turns the wait off
     * (see isValidDay).
     */
    private int appLaunchAdFirstDelayDays = 0;
    /**
     * Countdown length in seconds; initData reads it with a fallback of 3.
     */
    private int appLaunchAdDelayTime = 0;
    /**
     * Passed unchanged to AppOption.isShowLaunchAd as part of the show-ad check.
     */
    private int appLaunchAdRepeatDisplay = 0;
    /**
     * Handle of the running countdown; it stays null on the no-ad path and is disposed by nextView
     * and onDestroyView.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_splash;
    }

    public static SplashFragment newInstance(Bundle args) {
        SplashFragment splashFragment = new SplashFragment();
        splashFragment.setArguments(args);
        return splashFragment;
    }

    @Override
    protected void initView(View mView) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first because initData configures them right away.
        initViews(view);
        initData();
    }

    private void initData() {
        // Every setting is read up front; the ad data and the two switches are needed by the
        // condition below.
        JSONObject jsonObject = OnlineParams.getInstance().getJSONObject("appLaunchAdData");
        appOptionAdEnabel = OnlineParams.getInstance().getBoolean("appOptionAdEnabel", true);
        appOptionLaunchAdEnabel = OnlineParams.getInstance().getBoolean("appOptionLaunchAdEnabel", true);
        appLaunchAdFirstDelayDays = OnlineParams.getInstance().getInt("appLaunchAdFirstDelayDays");
        appLaunchAdDelayTime = OnlineParams.getInstance().getInt("appLaunchAdDelayTime", 3);
        appLaunchAdRepeatDisplay = OnlineParams.getInstance().getInt("appLaunchAdRepeatDisplay");
        // The ad is skipped if any one of these holds: no ad data, either switch off, the
        // first-launch wait not over yet, or AppOption refusing another display.
        if (ObjectUtils.isEmpty(jsonObject) || !appOptionAdEnabel || !appOptionLaunchAdEnabel || !isValidDay() || !AppOption.isShowLaunchAd(appLaunchAdRepeatDisplay)) {
            //无广告，直接执行
            adImg.setVisibility(View.GONE);
            // Posting on the logo keeps it on screen for one second; no Bundle goes to the main
            // screen.
            logoImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextView(logoImg, null);
                }
            }, 1000);
        } else
        {
            // Parsed with fastjson into BannerBo, whose id, image URL and target URL the listeners
            // below use.
            adBo = JSON.parseObject(jsonObject.toString(), BannerBo.class);
            Bitmap launchCacheAdBitmap = OnlineParams.getInstance().getLaunchCacheAdBitmap();
            // A preloaded bitmap from OnlineParams is preferred, so the ad can appear without a
            // network load; otherwise the image comes from its URL.
            if (launchCacheAdBitmap != null) {
                L.d("走缓存广告路线");
                adImg.setImageViewUrl(launchCacheAdBitmap);
            } else {
                adImg.setImageViewUrl(adBo.getImageURL());
            }

            txtSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument tells apart how the page was left: the skip button, an
                    // ad tap or the countdown's end.
                    UM.launchAdPageHidden(adBo.getId(), UM.USER_BTN_CLOSE);
                    nextView(view, null);
                }
            });

            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle adData = new Bundle();
                    adData.putString(AD_URL, adBo.getUrl());
                    UM.launchAdPageHidden(adBo.getId(), UM.USER_AD_CLOSE);
                    nextView(view, adData);
                }
            });

            // intervalRange(0, n + 1, 0, 1s) emits 0..n one second apart and completes right after
            // the last value. With the default n = 3 that is 0, 1, 2, 3 at 0s, 1s, 2s and 3s. n = -1
            // completes at once, and a smaller value throws.
            countdownDisposable = Flowable
                    .intervalRange(0, appLaunchAdDelayTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long sec) throws Exception {
                            // The last tick, where sec equals the delay, draws nothing. With a
                            // delay of 3 the label reads 3, 2, 1, and completion then leaves the
                            // page. The button first appears on the first tick.
                            if (appLaunchAdDelayTime != sec) {
                                txtSkip.setVisibility(View.VISIBLE);
                                txtSkip.setText(getResources().getString(R.string.str_splash_skip) + " " +(appLaunchAdDelayTime - sec));
                            }
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            UM.launchAdPageHidden(adBo.getId(), UM.AUTO_CLOSE);
                            nextView(txtSkip, null);
                        }
                    })
                    .subscribe();
        }


    }

    private void initViews(View view) {
        adImg = view.findViewById(R.id.id_splash_img);
        logoImg = view.findViewById(R.id.id_splash_img_b);
        logoImg.setBackground(getResources().getDrawable(InitManage.getInstance().getLogoRes()));
        txtSkip = view.findViewById(R.id.id_splash_skip);
    }

    //检测日期有效性
    private boolean isValidDay() {
        // A wait of zero or less lets the ad show at once.
        if (appLaunchAdFirstDelayDays <= 0) {
            return true;
        }
        long curStam = System.currentTimeMillis() / 1000;
        long launchStam = AppOption.getAppFirstLaunchTime();
        // The wait in seconds, compared against seconds elapsed since the first launch time. For
        // example, 2 days is 172800, so the ad shows once at least 172800 seconds have passed.
        long loadAdStam = appLaunchAdFirstDelayDays * 24 * 60 * 60;
        if (loadAdStam <= (curStam - launchStam)) {
            return true;
        } else {
            return false;
        }
    }


    private void nextView(View v, Bundle data) {
        // Calls that AntiShakeUtils rejects for this view within its 5000 ms window return here
        // without routing.
        if (AntiShakeUtils.isInvalidClick(v, 5000)) {
            return;
        }
        Router.toActivity(getContext(), SDKRouterConstant.MAIN, data);
        // The countdown is stopped before the activity finishes, so its completion cannot call
        // nextView again.
        if(countdownDisposable != null)
        {
            countdownDisposable.dispose();
        }
        getActivity().finish();
        // Applied right after finish so the splash fades out and the main screen fades in.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        //闪屏页面开始
        UM.launchAdPageStart(logoImg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // adBo is set only on the ad path, so the end event is reported only when an ad was shown.
        if(adBo!=null) {
            //闪屏页结束
            UM.launchAdPageEnd(adBo.getId(), logoImg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer touch the skip label or resources once
        // the view is gone.
        if(countdownDisposable != null)
        {
            countdownDisposable.dispose();
        }
    }
}
