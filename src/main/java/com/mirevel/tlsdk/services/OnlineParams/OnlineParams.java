/*
 * Serves online configuration values read from the "kv" object of the params data, and starts
 * refreshing them through GetDataService. The single instance is built on first getInstance call,
 * needs TLSDK to be initialised, and calls init each time the app comes to the foreground. Every
 * getter goes through getCaheData and readData, which prefer the copy in EasyCache, then the
 * in-memory copy, then the bundled defaultConfig asset. Getters log any exception and return null,
 * 0 or the given default instead of throwing.
 */
package com.mirevel.tlsdk.services.OnlineParams;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.foundation.heasyutils.ResourceUtils;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.rxhttp.CommonParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineParams {
    public static final String TAG = "OnlineParams";
    public static final String URL = "https://params.example/api/get";
    public static final String DATAKEY = "ONLINEPARAMS";
    public static final String VERSIONKEY = "VERSION";
    public static final String CACHE_AD_LAUNCH_IGE = "CACHE_AD_LAUNCH_IGE";
    public static final String REQUESTPARAMS = null;

    //内部类实现单例模式
    //延迟加载，减少内存开销
    public static class InterClass {
        /**
         * The JVM creates this once, when InterClass is first touched by getInstance.
         */
        public static final OnlineParams interClassInstance = new OnlineParams();
    }

    private OnlineParams() {
        // This runs during InterClass initialisation, so the exception reaches the caller wrapped
        // in ExceptionInInitializerError, and later calls fail with NoClassDefFoundError.
        if (TLSDK.getContext() == null)
            throw new NullPointerException("TLSDK is have to init()!!!");

        // Each return to the foreground calls init, which starts a fresh fetch.
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(TLSDK.getContext(), new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                init();
            }

            @Override
            public void onBack() {

            }
        });
    }

    public static OnlineParams getInstance() {
        return InterClass.interClassInstance;
    }

    //缓存
    private JSONObject jsonData;

    /**
     * 初始化在线参数：更新参数
     */
    public void init() {
        Intent getServiceIntent = new Intent(TLSDK.getContext(), GetDataService.class);
        Bundle bundle = new Bundle();
        //公共参数
        Map pams = CommonParams.getInstance().getPams();
        // When the common params are empty, dver and appid are not added, and the map is still
        // passed on unchanged.
        if (ObjectUtils.isNotEmpty(pams)) {
            // getVersion may load the default asset through readData, which assigns jsonData
            // before calling init again, so this nested call finds data and does not loop.
            pams.put("dver", "" + getVersion());
            pams.put("appid", AppOption.getTLID());
        }
        List listItem = new ArrayList<>();
        listItem.add(pams);

        List list = new ArrayList<>();
        list.add(listItem);

        // The unchecked cast only satisfies the Bundle API. GetDataService reads the list back
        // under the same key and unpacks element 0 of element 0.
        bundle.putCharSequenceArrayList(REQUESTPARAMS, (ArrayList<CharSequence>) list);
        getServiceIntent.putExtras(bundle);
        TLSDK.getContext().startService(getServiceIntent);
    }


    /**
     * 获取字符串
     *
     * @param key          参数名称
     * @param defaultValue 默认值
     * @return 字符串
     */
    public String getString(String key, String defaultValue) {
        // getString returns null for a missing key or any failure, and either case yields
        // defaultValue. The cache is read twice.
        return getString(key) == null ? defaultValue : getString(key);
    }

    /**
     * 获取字符串
     *
     * @param key 参数名称
     * @return 字符串,返回空代表不存在值
     */
    public String getString(String key) {
        try {
            return getCaheData().getString(key);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取整数
     *
     * @param key          参数名称
     * @param defaultValue 默认值
     * @return 整数，返回默认值代表不存在值
     */
    public int getInt(String key, int defaultValue) {
        // A stored 0 cannot be told apart from a missing key. For example, "x":0 with default 5
        // returns 5.
        return getInt(key) == 0 ? defaultValue : getInt(key);
    }

    /**
     * 获取整数
     *
     * @param key 参数名称
     * @return 整数，返回0代表不存在值
     */
    public int getInt(String key) {
        try {
            // org.json converts numeric strings, so "12" gives 12; non-numeric text throws and
            // yields 0.
            return getCaheData().getInt(key);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }

    /**
     * 获取布尔类型
     *
     * @param key          参数名称
     * @param defaultValue 默认值
     * @return Boolean值，返回默认值代表不存在值
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        // getBoolean(key) returns null only when an exception occurs, so a present but non-"true"
        // value returns false rather than defaultValue.
        return getBoolean(key) == null ? defaultValue : getBoolean(key);
    }

    /**
     * 获取布尔类型
     *
     * @param key 参数名称
     * @return Boolean值，返回null代表不存在值
     */
    public Boolean getBoolean(String key) {
        try {
            // parseBoolean is true only for "true" in any letter case. For example, "yes" or "1"
            // gives false.
            return Boolean.parseBoolean(getCaheData().getString(key));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取数组
     *
     * @param key 参数名称
     * @return 返回JsonArray数组，返回null代表不存在值
     */
    public JSONArray getJSONArray(String key) {
        try {
            String arrayString = getCaheData().getString(key);
            // The value is read as a string and reparsed, so a string holding JSON array text is
            // accepted.
            return new JSONArray(arrayString);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * 获取对象
     *
     * @param key 参数名称
     * @return 返回JsonObject对象，返回null代表不存在值
     */
    public JSONObject getJSONObject(String key) {
        try {
            String objectString = getCaheData().getString(key);
            return new JSONObject(objectString);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    //获取在线缓存
    private JSONObject getCaheData() throws Exception {
        // A missing "kv" throws here, so every getter falls back to its null, 0 or default result.
        return readData().getJSONObject("kv");
    }

    /**
     * The params' "data": lookup order is EasyCache under DATAKEY, so data GetDataService caches
     * later is read here too, then jsonData in memory, then the "data" of the defaultConfig asset.
     */
    private JSONObject readData() throws Exception {
        // EasyCache is checked on every call, so a result cached later by GetDataService replaces
        // the in-memory copy.
        JSONObject cached = EasyCache.getInstance().getJSONObject(OnlineParams.DATAKEY);
        if (cached != null)
            jsonData = cached;
        if (jsonData == null) {
            // jsonData is assigned before init is called. This keeps the readData call inside
            // init's getVersion from recursing.
            jsonData = new JSONObject(ResourceUtils.readAssets2String("defaultConfig")).getJSONObject("data");
            init();
        }
        return jsonData;
    }

    /**
     * 获取版本号
     */
    public int getVersion() {
        try {
            // The version comes from "data" itself, not from "kv", and is 0 when it can't be read.
            return readData().getInt("version");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return 0;
    }

    public Bitmap getLaunchCacheAdBitmap() {
        // Returns the bitmap that GetDataService caches under CACHE_AD_LAUNCH_IGE.
        return EasyCache.getInstance().getBitmap(CACHE_AD_LAUNCH_IGE);
    }


}
