/*
 * Release hook that the MVP base activity and fragment call on destruction.
 */
package com.mirevel.tlsdk.ui.base;

/**
 * 表示层基类接口
 * 配置了MVP模式的Activity需要用到的Presenter的父接口
 */
public interface TLPresenter {

    void onDestroy();
}
