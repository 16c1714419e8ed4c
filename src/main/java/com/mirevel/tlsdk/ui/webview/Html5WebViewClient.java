/*
 * A web view client that keeps navigation inside the web view and sends tl-scheme links to
 * Router.showFragment on the given fragment manager instead of loading them. Host-lookup, connect,
 * timeout and unsupported-scheme failures replace the page with the bundled 404 page.
 */
package com.mirevel.tlsdk.ui.webview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.mirevel.tlsdk.services.router.Router;

class Html5WebViewClient extends WebViewClient {
    private FragmentManager fragmentManager;
    private String url_404 = "file:///android_asset/404/index.html";

    public Html5WebViewClient(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 避免出现默认的错误界面
        if (errorCode == ERROR_HOST_LOOKUP ||
                errorCode == ERROR_CONNECT ||
                errorCode == ERROR_TIMEOUT ||
                errorCode == ERROR_UNSUPPORTED_SCHEME) {
            view.loadUrl("about:blank");// 避免出现默认的错误界面
            view.loadUrl(url_404);
        }
    }

    @Override
    public void onPageFinished(WebView mWebView, String url) {
        super.onPageFinished(mWebView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri mUri = Uri.parse(url);

        // A tl link never goes to the network; the whole URI is handed to the router. Any other
        // URL loads here. Returning true in both cases stops the default handling.
        if ("tl".equals(mUri.getScheme())) {
            Router.showFragment(fragmentManager, mUri);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
