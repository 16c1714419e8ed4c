/*
 * Builds the presenter through the subclass's createPresenter during onCreate and calls its
 * onDestroy during the activity's onDestroy, so the presenter lives exactly as long as the
 * activity.
 */
package com.mirevel.tlsdk.ui.base;

import android.os.Bundle;

/**
 * Activity基类
 * 配置了MVP模式的Activity需要继承的父类
 */
public abstract class TLMVPActivity<T extends TLPresenter> extends TLActivity {

    public T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, and then destruction skips the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract T createPresenter();

    public T getPresenter() {
        return mPresenter;
    }
}
