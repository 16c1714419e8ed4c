/*
 * One-method callback; implementers receive a View through onEmptyClick.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import android.view.View;

public interface OnEmptyClickListener {

    void onEmptyClick(View errorView);
}
