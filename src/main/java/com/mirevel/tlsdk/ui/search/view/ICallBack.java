package com.mirevel.tlsdk.ui.search.view;

/**
 * Told the text to search for when the keyboard's search key is pressed.
 */
public interface ICallBack {
    void SearchAciton(String string);
}
