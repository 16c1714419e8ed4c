package com.mirevel.tlsdk.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A page of the app as the tests need one: its view is a container for child pages. */
public class Page extends TLFragment {
    public static final int CONTAINER = View.generateViewId();
    public final List<String> events = new ArrayList<>();
    public boolean consumeBack;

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

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        events.add("enter");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        events.add("visible");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        events.add("invisible");
    }

    @Override
    public boolean onBackPressedSupport() {
        events.add("back");
        return consumeBack;
    }

    public String last() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }
}
