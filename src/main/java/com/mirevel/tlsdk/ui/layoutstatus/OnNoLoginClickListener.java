/*
 * One-method callback; implementers receive a View through OnNoLoginClick.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import android.view.View;

public interface OnNoLoginClickListener {
    void OnNoLoginClick(View errorView);
}
