package com.mirevel.tlsdk.ui.search.view;

/**
 * Told when the search text has been cleared with the clear button.
 */
public interface ExtClearCallBack {
    void extClearCallBack();
}
