/*
 * A chrome client that reflects page state in the host UI and injects the SDK scripts once a page
 * has loaded. Depending on the constructor, the title goes to a toolbar TextView or to a listener.
 * Progress drives a progress bar and divider only when the first constructor supplied them. Below
 * API 23, a title that looks like an error swaps the page for the bundled 404 page.
 */
package com.mirevel.tlsdk.ui.webview;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

public class Html5WebChromeClient extends H5View.BaseWebChromeClient{
    /**
     * Set at 100 percent and cleared below it, so each page load injects once even when 100 is
     * reported more than once.
     */
    boolean isInject = false;
    private TextView toolbarTitle;
    private ContentLoadingProgressBar mBar;
    public OnListener listener;
    private View line;
    private String url_404 = "file:///android_asset/404/index.html";

    public Html5WebChromeClient(TextView toolbarTitle, ContentLoadingProgressBar mBar,View line) {
        this.mBar = mBar;
        this.toolbarTitle = toolbarTitle;
        this.line = line;
    }


    public Html5WebChromeClient(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void showTitle(String title);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
        if (listener != null) {
            listener.showTitle(title);
        }

        // Before API 23 the title is the only error sign checked here. "404 Not Found" matches,
        // and so does any title that merely contains 500 or Error.
        if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
            view.loadUrl("about:blank");// 避免出现默认的错误界面
            view.loadUrl(url_404);
        }

        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("test", "" + newProgress);
        if (newProgress == 100 && !isInject) {
            isInject = true;
            TLWebJsUtil.injectScriptFile(view);
        } else if (newProgress < 100) {
            // The next page is loading: it gets the scripts too.
            isInject = false;
        }
        // Only the first constructor sets mBar, and it sets line with it. Listener-only clients
        // still inject scripts, because injection happens above this check.
        if (mBar == null) {
            return;
        }
        mBar.setProgress(newProgress);
        if (newProgress == 100) {
            line.setVisibility(View.VISIBLE);
            mBar.hide();
        } else {
            line.setVisibility(View.GONE);
            mBar.show();
        }
    }

}
