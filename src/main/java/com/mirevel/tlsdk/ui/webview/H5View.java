/*
 * A WebView subclass that carries the settings the SDK's pages share: scripts on, app cache off,
 * file URLs kept from reaching other origins, zoom off, and window.open served in the same view.
 * Only the one-argument constructor applies these settings and the default clients; the inflation
 * constructors keep the platform defaults. H5Fragment and WebViewFragment replace both clients
 * after construction, the chrome client with a subclass of the one set here. It also swallows any
 * touch-down that comes within 300 ms of the previous one.
 */
package com.mirevel.tlsdk.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5View extends WebView {
    private Context mContext;
    private long last_time = 0;

    public H5View(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public H5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(true);         // 是否可以缩放
        webSettings.setLoadWithOverviewMode(true);// 页面的缩放参考其添加页面布局的大小
        webSettings.setUseWideViewPort(true);     // 页面的缩放参考其页面的布局标签大小
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);//设置自动加载图片
        // Pages loaded from file URLs, such as the bundled 404 page, cannot read other file or web
        // origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        //关闭缓存，允许脚本执行
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // 让WebView支持打开新窗口
        webSettings.setSupportMultipleWindows(true);
        // 缩放设置
        hideZoomControls(webSettings);
        // 新建窗口
        newWin(webSettings);
        setWebChromeClient(new BaseWebChromeClient());
        setWebViewClient(new BaseWebViewClient());
    }


    // 新建浏览器窗口
    private void newWin(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    // 设置不显示webview缩放按钮
    private void hideZoomControls(WebSettings webSettings) {
        webSettings.setBuiltInZoomControls(false);   // 关闭原生机制的缩放。
        webSettings.setSupportZoom(false);           // 不支持缩放.
        webSettings.setDisplayZoomControls(false);   // 不显示缩放控件。
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is timed. For example, with downs at 1000, 1200 and 1450 ms, the second
        // is consumed (200 < 300). The third is consumed too (250 < 300), because last_time moved
        // to 1200 even for a dropped touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            long delay = 300;
            if (now - last_time < delay) {
                last_time = now;
                return true;
            } else {
                last_time = now;
            }
        }
        return super.onTouchEvent(event);
    }

    public static class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allows the request for any origin without a prompt; retain is false, so the grant is
            // not stored.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The new window is this same view, so content meant for it loads here.
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;

        }

    }


    static class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation is loaded in this view and reported as handled, so links never
            // leave for another app.
            view.loadUrl(url);
            return true;

        }
    }
}
