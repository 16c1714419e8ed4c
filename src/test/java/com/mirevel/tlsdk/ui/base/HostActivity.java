package com.mirevel.tlsdk.ui.base;

/** A screen of the app as the SDK's tests need one: fragments go into android.R.id.content. */
public class HostActivity extends TLActivity {
    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }
}
