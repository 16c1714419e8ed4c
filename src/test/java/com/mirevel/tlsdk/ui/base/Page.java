package com.mirevel.tlsdk.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A page of the app as the tests need one: its view is a container for child pages. */
public class Page extends TLFragment {
    public static final int CONTAINER = View.generateViewId();

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getContext());
        view.setId(CONTAINER);
        return view;
    }
}
