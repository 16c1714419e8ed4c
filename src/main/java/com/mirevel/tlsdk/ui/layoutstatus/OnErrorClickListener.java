/*
 * One-method callback; implementers receive a View through onErrorClick.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import android.view.View;

public interface OnErrorClickListener {
    void onErrorClick(View errorView);
}
