/*
 * Base fragment that inflates the layout id a subclass returns. It then binds a PageStatusHelper
 * to that view with loading, analyzing, error, Wi-Fi and empty layouts, calls the subclass's
 * initView and attaches the status bar view. Subclasses switch pages with the statusLayout
 * methods, which go through showStatus, and return to content with statusLayoutRemove after a
 * delay that a later status cancels. statusHelper exists only after onCreateView has run with a
 * nonzero layout id, so the status methods need that order. getParams reads query parameters from
 * the raw URI that ARouter puts into the arguments.
 */
package com.mirevel.tlsdk.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.layoutstatus.Builder;
import com.mirevel.tlsdk.ui.layoutstatus.OnErrorClickListener;
import com.mirevel.tlsdk.ui.layoutstatus.PageStatusHelper;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment {
    public View mView;
    public Uri uri;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the id is 0, the superclass's view is returned and initStatus is skipped, which
        // leaves statusHelper null.
        if (getContentViewLayoutID() != 0) {
            mView = inflater.inflate(getContentViewLayoutID(), container, false);

            // initStatus runs before initView, so a subclass can already call the status methods
            // from initView.
            initStatus(mView);
            initView(mView);

            if(isImmersionBarEnabled())
                ImmersionBar.setStatusBarView(this, mView.findViewById(R.id.id_status_bar));

            return mView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * 必须返回forId 的int值
     */
    protected abstract int getContentViewLayoutID();



    protected  abstract void  initView(View view);

    /**
     * uri is kept between calls: when the arguments carry no raw URI, the last parsed one is used,
     * and null is returned if none was ever parsed. A raw URI ending in ?id=5 gives "5" for key
     * id, and a missing key gives null.
     */
    public String getParams(String key) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString(ARouter.RAW_URI) != null)
                uri = Uri.parse(arguments.getString(ARouter.RAW_URI));
        if (uri == null) return null;

        return uri.getQueryParameter(key);
    }



    PageStatusHelper statusHelper;

    public void initStatus(View v) {
        // The empty and data-error pages share one action button id, while the Wi-Fi page has two.
        Builder builder = new Builder(getContext())
                .setNetworkLayout(R.layout.layout_status_error_net)
                .setLoadingLayout(R.layout.layout_status_loading)
                .setErrorLayout(R.layout.layout_status_error_data)
                .setAnalyzingLayout(R.layout.layout_status_analyzing)
                .setWifiworkLayout(R.layout.layout_status_error_wifi)
                .setEmptyLayout(R.layout.layout_status_empty_data)
                .setEmptyClickBtnRes(new int[]{R.id.id_btn_status_action_data})
                .setNetworkClickBtnRes(new int[]{R.id.id_btn_status_action_net})
                .setErrorClickBtnRes(new int[]{R.id.id_btn_status_action_data})
                .setWifiworkClickBtnRes(new int[]{R.id.id_btn_status_action_wifi1, R.id.id_btn_status_action_wifi2});

        statusHelper = new PageStatusHelper(getContext(), builder);
        statusHelper.bindView(v);
    }

    /**
     * Rebinds the helper to another view, which needs initStatus to have run.
     */
    public void statusLayoutBindView(View v) {
        statusHelper.bindView(v);
    }

    public void statusLayoutLoading() {
        showStatus(PageStatusHelper.STATUS_LOADING);

    }

    /**
     * 显示清理资料的动画
     */
    public void statusLayoutAnalyzing() {
        showStatus(PageStatusHelper.STATUS_ANALYZING);
    }

    /**
     * 显示清理资料的动画
     */
    public void statusLayoutAnalyzing(String tip) {
        // The tip stays set on the builder until the completion in statusLayoutRemove clears it.
        statusHelper.getBuilder().setStatusTip(tip);
        showStatus(PageStatusHelper.STATUS_ANALYZING);
    }


    public void statusLayoutErrorNet(View.OnClickListener listener) {
        showStatus(PageStatusHelper.STATUS_NETWORK);
        // A null listener is accepted, and clicks are then ignored; the Wi-Fi, data-error and
        // empty variants use the same pattern.
        statusHelper.setOnErrorClickListener(new OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                if (listener != null)
                    listener.onClick(view);
            }
        });
    }

    public void statusLayoutErrorWifi(View.OnClickListener listener) {
        showStatus(PageStatusHelper.STATUS_WIFI);
        statusHelper.setOnErrorClickListener(new OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                if (listener != null)
                    listener.onClick(view);
            }
        });
    }

    public void statusLayoutErrorData(View.OnClickListener listener) {
        showStatus(PageStatusHelper.STATUS_ERROR);
        statusHelper.setOnErrorClickListener(new OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                if (listener != null)
                    listener.onClick(view);
            }
        });
    }

    public void statusLayoutEmptyData(String tip, View.OnClickListener listener) {
        statusHelper.getBuilder().setStatusTip(tip);
        showStatus(PageStatusHelper.STATUS_EMPTY);
        statusHelper.setOnErrorClickListener(new OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                if (listener != null)
                    listener.onClick(view);
            }
        });
    }

    public void statusLayoutRemove() {
        // intervalRange emits 0 now and 1 after one second, then completes. Because of observeOn,
        // the removal runs on the main thread about one second after this call, unless a status
        // page is shown before then.
        statusRemove = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        statusHelper.refreshPageStatus(PageStatusHelper.STATUS_CONTENT);
                        // This is the only place the tip is reset, so a tip from
                        // statusLayoutAnalyzing or statusLayoutEmptyData lasts until a removal
                        // completes.
                        statusHelper.getBuilder().setStatusTip(null);
                    }
                })
                .subscribe();
    }

    /**
     * The removal that statusLayoutRemove has pending, if any.
     */
    private Disposable statusRemove;

    /**
     * Shows a status page, dropping the removal that statusLayoutRemove has pending.
     */
    private void showStatus(int status) {
        // Disposing drops the pending completion, so an earlier removal cannot hide this new
        // status page.
        if (statusRemove != null)
            statusRemove.dispose();
        statusHelper.refreshPageStatus(status);
    }


    /**
     * This always returns true, so onCreateView always attaches the status bar view.
     */
    private boolean isImmersionBarEnabled() {
        return true;
    }

}
