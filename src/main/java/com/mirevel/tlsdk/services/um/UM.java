package com.mirevel.tlsdk.services.um;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 友盟
 */
public class UM {
    
    /**
     * 应用广告展示
     *
     * @param code 广告ID
     */
    public static void appAdShow(String code) {
        onEvent(TLSDK.getContext(), "appAdShow", code);
    }
    
    /**
     * 应用广告点击
     * 代码位置：广告点击后
     *
     * @param code 广告ID
     */
    public static void appAdClick(String code) {
        onEvent(TLSDK.getContext(), "appAdClick", code);
    }
    
    /**
     * 应用路由处理
     * 代码位置：即将进行路由跳转，请注意不要重复统计
     *
     * @param url 路由连接地址
     */
    public static void appRouterHandle(String url) {
        onEvent(TLSDK.getContext(), "appRouterHandle", url);
    }
    
    /**
     * 首页banner广告展示
     * 代码位置： 广告banner 在展示时调用
     * 同一个广告banner页面，会切换内容链接
     *
     * @param pos 第几张banner，从1开始
     * @param cid 渠道ID
     */
    public static void bannerAdPostionDisplay(String cid, int pos) {
        // The cid goes under key "aid". The pos value is 1-based.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", cid);
        map.put("pos", pos);
        onEvent(TLSDK.getContext(), "bannerAdPostionDisplay", map);
    }
    
    /**
     * 首页banner广告点击
     * 代码位置： 广告banner 在点击时调用
     *
     * @param pos 第几张banner，从1开始
     * @param cid 渠道ID
     */
    public static void bannerAdPostionClick(String cid, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("aid", cid);
        map.put("pos", pos);
        onEvent(TLSDK.getContext(), "bannerAdPostionClick", map);
    }
    
    /**
     * 图片浏览页面
     * 代码位置：图片浏览页面，在点击关闭按钮时传入浏览时长，赋值格式0s
     *
     * @param view 视图
     * @param url  图片连接或者名称
     */
    private static void pictureBrowserPage(String url, View view) {
        // The duration is sent as a string with an "s" suffix, for example "12s", not as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("time", getRecordTime(view) + "s");
        onEvent(TLSDK.getContext(), "pictureBrowserPage", map);
    }
    
    /**
     * 图片浏览页面
     * 代码位置：图片浏览页面，添加该方法
     *
     * @param view 视图
     */
    public static void pictureBrowserPageStart(View view) {
        // Must run on the same View instance later passed to pictureBrowserPageEnd, since the
        // start time lives on that view's tag.
        saveRecordTime(view);
    }
    
    /**
     * 图片浏览页面
     * 代码位置：图片浏览页面，添加该方法
     *
     * @param view 视图
     * @param url  图片连接或者名称
     */
    public static void pictureBrowserPageEnd(String url, View view) {
        pictureBrowserPage(url, view);
    }
    
    /**
     * 内部链接打开页面每次调用加1
     * 代码位置：实现该页面的activity 或者 fragment， 使用的WebView 实现的内容页面
     * 点击关闭按钮，或者系统返回时，需要统计一次网页的浏览时间
     * 例如： 首页点击某个文章，则文章的页面，网页浏览时间
     *
     * @param title 网页title
     * @param view  视图
     */
    private static void webBrowserPage(String title, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", title);
        map.put("time", getRecordTime(view) + "s");
        onEvent(TLSDK.getContext(), "webBrowserPage", map);
    }
    
    /**
     * 内部链接打开页面每次调用加1
     * 开始调用（始终放在打开页面方法前边）
     *
     * @param view 视图
     */
    public static void webBrowserPageStart(View view) {
        saveRecordTime(view);
    }
    
    /**
     * 内部链接打开页面每次调用加1
     * 结束调用（关闭页面时调用）
     *
     * @param title 网页title
     * @param view  视图
     */
    public static void webBrowserPageEnd(String title, View view) {
        webBrowserPage(title, view);
    }
    
    /**
     * 启动页如果有广告的上报
     * 在显示完广告时调用
     * 上报启动页展示广告的时长，赋值格式0s
     *
     * @param cid  广告商ID
     * @param view 视图
     */
    private static void launchAdPage(String cid, View view) {
        // Duration covers the time from launchAdPageStart on this same view until this call.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", cid);
        map.put("time", getRecordTime(view) + "s");
        onEvent(TLSDK.getContext(), "launchAdPage", map);
    }
    
    /**
     * 跳转隐藏按钮或跳过
     *
     * @param cid 广告商ID
     * @param pos 隐藏位置
     */
    public static void launchAdPageHidden(String cid, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("aid", cid);
        map.put("pos", pos);
        onEvent(TLSDK.getContext(), "launchAdPageHidden", map);
    }
    
    /**
     * 开始加载页
     *
     * @param view 视图
     */
    public static void launchAdPageStart(View view) {
        saveRecordTime(view);
    }
    
    /**
     * 启动页面
     *
     * @param cid  广告商ID
     * @param view 视图
     */
    public static void launchAdPageEnd(String cid, View view) {
        launchAdPage(cid, view);
    }
    
    /**
     * 自定义事件上报
     */
    public static void onEvent(Context context, String eventID, String label) {
        MobclickAgent.onEvent(context, eventID, label);
    }
    
    /**
     * 自定义事件上报（带参数）
     */
    public static void onEvent(Context context, String eventID, Map params) {
        // Params is a raw Map, so keys and values are not type-checked. Callers in this class pass
        // String keys.
        MobclickAgent.onEventObject(context, eventID, params);
    }
    
    /**
     * 页面统计方法
     *
     * @param pageName 页面名称，建议用页面类名
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }
    
    /**
     * 页面统计方法
     *
     * @param pageName 页面名称，建议用页面类名
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
    
    /**
     * 友盟初始化所需数据
     *
     * @return String
     */
    public static String getUD() {
        // The device ID comes from the application context held by TLSDK, not from a caller's
        // context.
        return UTDevice.getUtdid(TLSDK.getContext());
    }
    
    /**
     * 友盟初始化所需数据
     */
    public static String getSuber() {
        return AppOption.getChannelName();
    }
    
    /**
     * Close reasons: 0 is an automatic close, 1 is the close button, 2 is a click on the ad body.
     */
    public static final int USER_BTN_CLOSE = 1;//用户点击关闭按钮关闭
    public static final int AUTO_CLOSE = 0;//自动关闭
    public static final int USER_AD_CLOSE = 2;//  用户点击广告主体内容后自动关闭;
    
    /**
     * Stores the start time on the view under R.id.record_um_time. A second Start on the same view
     * overwrites the first, so only the latest start counts.
     */
    private static final void saveRecordTime(@NonNull View view) {
        view.setTag(R.id.record_um_time, System.currentTimeMillis());
    }
    
    /**
     * Returns whole seconds since the matching Start call, rounded down. For example, start at
     * 1000 ms and stop at 3500 ms gives 2. Returns 0 when Start never ran on this view.
     */
    private static final long getRecordTime(@NonNull View view) {
        long stopTime = System.currentTimeMillis();
        Object startTime = view.getTag(R.id.record_um_time);
        // The tag is not cleared after reading, so a second End without a new Start measures from
        // the old start time.
        if (startTime == null) return 0;
        return (stopTime - (long) startTime) / 1000;
    }
}
