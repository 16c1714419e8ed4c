/*
 * A child page that renders an HTML string from its arguments, rather than a URL, against an
 * optional base URL. The web view is built in onViewCreated and wraps content height. It uses the
 * same tl link routing, script injection and image bridge as H5Fragment, but titles go only to the
 * optional listener. The listener must be set before the view is created, as newInstance does,
 * because initData copies it into the chrome client. Back presses are consumed only when the image
 * overlay takes them; otherwise the host handles them.
 */
package com.mirevel.tlsdk.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.watchimageview.ImageShow;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class WebViewFragment extends TLFragment {
    public static final String URL_KEY_BASE = "URL_BASE";
    public static final String URL_KEY = "URL";
    private String url_404 = "file:///android_asset/404/index.html";
    private String html;
    private String baseUrl;
    public Html5WebChromeClient.OnListener listener;
    private FrameLayout mLayout;
    public ImageShow imageShow;

    private WebView mWebView;


    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    public static WebViewFragment newInstance(Bundle bundle, Html5WebChromeClient.OnListener listener) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setListener(listener);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    private void initData(View view) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        html = arguments.getString(URL_KEY);
        baseUrl = arguments.getString(URL_KEY_BASE);
        // Without html no web view is built, so mWebView and imageShow stay null and the lifecycle
        // and back methods skip their work.
        if (html == null) {
            return;
        }
        mLayout = view.findViewById(R.id.id_web_layout);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mWebView = new H5View(getContext());
        mWebView.setLayoutParams(mParams);
        mLayout.addView(mWebView);
        mWebView.setWebContentsDebuggingEnabled(AppOption.isIsDebug());

        // This fragment must be hosted as a child fragment: tl links are routed through the parent
        // fragment's manager.
        mWebView.setWebViewClient(new Html5WebViewClient(getParentFragment().getFragmentManager()));
        mWebView.setWebChromeClient(new Html5WebChromeClient(listener));
        // Relative links in html resolve against baseUrl; a null baseUrl makes the base
        // about:blank.
        mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        imageShow = new ImageShow(getContext(), (FrameLayout) mWebView.getParent());
        mWebView.addJavascriptInterface(new AndroidToJs(getContext(), imageShow), "tl");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            // 在不需要使用webview的时候释放掉
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void setListener(Html5WebChromeClient.OnListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean onBackPressedSupport() {
        if (imageShow != null && imageShow.onBackPressed()) {
            return true;
        }

        // Returning false passes the back press on to the host, which decides whether to pop.
        return false;
    }


}
