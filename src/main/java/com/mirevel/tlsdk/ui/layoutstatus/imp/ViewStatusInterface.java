/*
 * Contract for showing a status view in a bound view's place and then restoring the content view.
 */
package com.mirevel.tlsdk.ui.layoutstatus.imp;

import android.view.View;

import com.mirevel.tlsdk.ui.layoutstatus.LayoutParams;

public interface ViewStatusInterface {

    void addStatusView(View bindView, View statusView, LayoutParams params);
    
    void showContentView(View bindView, View statusView);

}
