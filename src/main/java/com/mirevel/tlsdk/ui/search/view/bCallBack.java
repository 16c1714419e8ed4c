package com.mirevel.tlsdk.ui.search.view;

/**
 * Told when the search bar's back button is tapped.
 */
public interface bCallBack {
    void BackAciton();
}
