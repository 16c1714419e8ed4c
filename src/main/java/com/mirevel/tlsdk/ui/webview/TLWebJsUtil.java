/*
 * Builds the SDK script from asset files and runs it in the loaded page. The assets are joined in
 * order, the first ##info## marker is replaced with app info as JSON, and the result is base64
 * encoded. That string goes into a javascript: URL that appends a script element to the page head.
 */
package com.mirevel.tlsdk.ui.webview;

import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.mirevel.tlsdk.foundation.heasyutils.ResourceUtils;
import com.mirevel.tlsdk.services.rxhttp.CommonParams;

public class TLWebJsUtil {


    public static void injectScriptFile(WebView view) {
        injectScriptFile(view,  "tljs/init.js", "tljs/api.js", "tljs/picture.js", "tljs/end.js");
    }

    // 注入js函数监听
    public static void injectScriptFile(WebView view, String... assetPaths) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String item : assetPaths) {
                sb.append(ResourceUtils.readAssets2String(item));
            }
            // Only the first marker is replaced, and 8 is its length. If there is no marker, index
            // is -1, replace throws, and the catch drops the whole injection.
            int index = sb.indexOf("##info##");

            // sb替换
            sb = sb.replace(index, index + 8, getAppInfo());
            String js = sb.toString();
            //使用utf8编码
            byte[] buf = js.getBytes("UTF-8");
            String newJs = Base64.encodeToString(buf, Base64.NO_WRAP);
            StringBuilder url = new StringBuilder();
            view.loadUrl(url.append("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = decodeURIComponent(escape(window.atob('").append(newJs).append("')));parent.appendChild(script)})()").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getAppInfo() {


        return JSONObject.toJSONString(CommonParams.getInstance().getJsPams());
    }
}
