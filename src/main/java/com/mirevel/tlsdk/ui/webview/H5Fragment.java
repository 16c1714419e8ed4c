/*
 * A routed full-screen page that shows one web URL, taken from the "url" query parameter of
 * ARouter's raw URI. initView binds the toolbar, progress bar and divider. The web view is built
 * only in onEnterAnimationEnd, so mWebView and imageShow stay null until then and the lifecycle
 * methods check for that. The web view gets a client that routes tl links to fragments, a chrome
 * client that updates the title, progress bar and divider and injects the SDK scripts, and an
 * AndroidToJs bridge whose ImageShow also takes back presses. destroyWeb checks for null and nulls
 * mWebView at the end, so it can run more than once.
 */
package com.mirevel.tlsdk.ui.webview;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.AntiShakeUtils;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.um.UM;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.watchimageview.ImageShow;

@Route(path = "/pushsdk/H5")
public class H5Fragment extends TLFragment {
    public static final String URL_KEY = "url";
    private String url_404 = "file:///android_asset/404/index.html";
    private String html;
    TextView toolbarTitle;
    private ContentLoadingProgressBar mBar;
    private FrameLayout mLayout;
    private View line;

    private WebView mWebView;
    private ImageShow imageShow;

    public static H5Fragment newInstance(Bundle bundle) {
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_h5;
    }

    @Override
    protected void initView(View view) {
        line = view.findViewById(R.id.id_line_tar_bottom);
        mBar = view.findViewById(R.id.id_web_progress_bar);
        line.setVisibility(View.GONE);
        // This must run before initData, which hands toolbarTitle to the chrome client. The title
        // starts empty and onReceivedTitle fills it; without a toolbar, toolbarTitle stays null
        // and the chrome client skips it.
        initToolbar(view,"");
        mLayout = view.findViewById(R.id.id_web_layout);

    }

    public interface OnListener {
        void showTitle(String title);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The arguments must hold ARouter's raw URI. A URI without a url parameter leaves html
        // null.
        Uri url = Uri.parse(getArguments().getString(ARouter.RAW_URI));
        html = url.getQueryParameter(URL_KEY);
        initData();
    }

    private void initData() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new H5View(getContext().getApplicationContext());
        mWebView.setLayoutParams(mParams);
        mLayout.addView(mWebView);
        mWebView.setWebContentsDebuggingEnabled(AppOption.isIsDebug());

        mWebView.setWebViewClient(new Html5WebViewClient(getFragmentManager()));
        mWebView.setWebChromeClient(new Html5WebChromeClient(toolbarTitle,mBar,line));
        // The cast holds because the web view's parent is mLayout, a FrameLayout. This one
        // ImageShow is shared by the bridge and by onBackPressedSupport.
        imageShow = new ImageShow(getContext(), (FrameLayout) mWebView.getParent());
        // Page script reaches postMessage as tl.postMessage on the window object.
        mWebView.addJavascriptInterface(new AndroidToJs(getContext(), imageShow), "tl");
        mWebView.loadUrl(html);
    }

    @Override
    public void onPause() {
        super.onPause();
        UM.webBrowserPageEnd(html,mLayout);
        if (mWebView != null) {
            mWebView.onPause();
            // pauseTimers applies to every web view in the process, not just this one, so onResume
            // pairs it with resumeTimers.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UM.webBrowserPageStart(mLayout);
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onDestroyView() {
        // Both onDestroyView and onDestroy call destroyWeb; whichever runs second finds mWebView
        // null and does nothing.
        destroyWeb();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        destroyWeb();
        super.onDestroy();
    }

    private void destroyWeb() {
        if (mWebView != null) {

            mWebView.clearHistory();
            mWebView.clearCache(true);
            // The view is taken out of its parent before destroy, since destroy expects a detached
            // web view.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            //加载空白页
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            // 在不需要使用webview的时候释放掉
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;

        }

    }

    public Toolbar initToolbar(View view, String title) {

        Toolbar mToolBar = view.findViewById(R.id.id_tool_bar);
        if (mToolBar == null) {
            return null;
        }
        toolbarTitle = mToolBar.findViewById(R.id.id_txt_toolbar_title);
        toolbarTitle.setText(title);

        TextView left = mToolBar.findViewById(R.id.id_txt_toolbar_left);

        Drawable drawable = getResources().getDrawable(R.drawable.svg_bar_back);

        left.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        left.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
        left.setText(getResources().getString(R.string.str_bar_left_back));

        (mToolBar.findViewById(R.id.id_ll_toolbar_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when isInvalidClick reports true for toolbarTitle, so such a tap
                // neither tears down nor pops.
                if (AntiShakeUtils.isInvalidClick(toolbarTitle)) return;
                // The web view is released before pop so it stops loading at once; the later
                // onDestroyView call then finds nothing left to release.
                destroyWeb();
                pop();
            }
        });


        TextView txt_toolbar_right = mToolBar.findViewById(R.id.id_txt_toolbar_right);

        // Refresh reloads the current page in place and keeps its history.
        txt_toolbar_right.setText(getResources().getString(R.string.str_bar_right_refresh));
        (mToolBar.findViewById(R.id.id_ll_toolbar_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });


        return mToolBar;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Both are null until onEnterAnimationEnd has set the page up.
        if (imageShow != null && imageShow.onBackPressed()) {
            return true;
        }
        // Back walks the page history first. Only a page with no history left falls through to the
        // default handling.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // The web view is released in onDestroyView once the page is really gone: a back press
        // can be asked again (by a hosting TLH5Fragment) or not pop this page at all.
        return super.onBackPressedSupport();
    }


}
