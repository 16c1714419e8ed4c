/*
 * Ties a presenter to the fragment's lifecycle: createPresenter runs in onCreate, and the
 * presenter's onDestroy runs in the fragment's onDestroy.
 */
package com.mirevel.tlsdk.ui.base;

import android.os.Bundle;

public abstract class TLMVPFragment<T extends TLPresenter> extends TLFragment {

    public T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before onCreate runs, mPresenter and getPresenter are null.
        mPresenter = createPresenter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }


    protected abstract T createPresenter();

    public T getPresenter() {
        return mPresenter;
    }

}
