/*
 * Fetches the online parameters over HTTP in a background service and caches them, along with an
 * optional launch ad image. onStartCommand takes the request map from the intent extras and stores
 * it in prams. getData then reads prams on a worker thread, sends the GET, and on status 0 stores
 * the response's "data" in EasyCache under DATAKEY. It then passes the response to cahceAdImage,
 * which parses the ad entry and loads its bitmap with Glide on the main thread. The service stops
 * itself after every fetch attempt, whether it succeeded or failed.
 */
package com.mirevel.tlsdk.services.OnlineParams;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasyhttp.EasyHttp;
import com.mirevel.tlsdk.foundation.heasythread.EasyThread;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.services.rxhttp.Http;
import com.mirevel.tlsdk.ui.bannerview.BannerBo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataService extends Service {

    public static final String TAG = "GetDataService";

    /**
     * Written by onStartCommand and read later by the worker thread in getData. When a start
     * carries an empty list, it keeps the map from an earlier start on this instance, or null.
     */
    public Map prams;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "START");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Bundle bundle = intent == null ? null : intent.getExtras();
        // With no intent (the system restarting the service) or no extras it returns without
        // starting a fetch.
        if (ObjectUtils.isEmpty(bundle))
            return super.onStartCommand(intent, flags, startId);

        // The extras hold a list whose first element is itself a list whose first element is the
        // request Map, matching how OnlineParams.init packs it.
        List list = bundle.getCharSequenceArrayList(OnlineParams.REQUESTPARAMS);

        if (ObjectUtils.isNotEmpty(list)) {
            // The raw casts assume exactly that nesting; any other shape throws ClassCastException
            // here, before any fetch starts.
            prams = (Map) ((List) list.get(0)).get(0);
        }

        getData();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void getData() {
        // A new single-thread executor is built for each call, so the blocking network request
        // never runs on the main thread.
        EasyThread.Builder.createSingle().build()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String json = EasyHttp.get(OnlineParams.URL, prams);
                            //创建一个json对象
                            JSONObject jsonObject = new JSONObject(json);
                            L.d(jsonObject + "");
                            // Only status 0 counts as success; any other status leaves the cached
                            // params untouched, and the finally block still stops the service.
                            if (jsonObject.getInt("status") == 0) {
                                EasyCache.getInstance().put(OnlineParams.DATAKEY, jsonObject.getJSONObject("data"));
                                L.d("在线参数缓存成功！");
                                // The ad image is fetched only after the params have been cached
                                // successfully.
                                cahceAdImage(jsonObject);
                            }

                        } catch (Exception e) {
                            L.e("网络连接错误！" + e.getMessage());
                        } finally {
                            // Runs on success, on a bad response and on a network exception alike.
                            // Because stopSelf has no start id, it stops the service even if
                            // another start arrived meanwhile.
                            GetDataService.this.stopSelf();
                        }
                    }
                });
    }

    /**
     * The ad entry sits at data.kv.appLaunchAdData. If any of these levels is missing,
     * JSONException ends the method and no image is cached.
     */
    private void cahceAdImage(JSONObject jsonObject) {
        String adJsonData = null;
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject kv = data.getJSONObject("kv");
            adJsonData = kv.getString("appLaunchAdData");
        } catch (JSONException e) {
            L.d("没有广告页！");
            return;
        }
        // The entry is a JSON string, so fastjson parses it a second time into a BannerBo.
        BannerBo bo = JSON.parseObject(adJsonData, BannerBo.class);

        // This method runs on the worker thread, but Glide's into() must be called on the main
        // thread, so the load is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(TLSDK.getContext())
                        .asBitmap()
                        .load(bo.getImageURL())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                L.d("在线参数图片缓存成功！");
                                EasyCache.getInstance().put(OnlineParams.CACHE_AD_LAUNCH_IGE, resource);
                            }
                        });
            }
        });


    }

    private void getData2() {
        Http.getString(OnlineParams.URL, prams)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String json) {
                        try {

                            JSONObject jsonObject = new JSONObject(json);
                            Log.d(TAG, jsonObject + "");

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
