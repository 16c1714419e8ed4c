/*
 * Holds a page's status configuration as a chain of setters. It stores six layout resource ids,
 * the button ids wired on four of those layouts, and an optional tip text. PageStatusHelper reads
 * these values again each time it shows a status, so a change made later applies to the next
 * status shown. The loading and analyzing layouts have no button ids.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import android.content.Context;

/**
 * The status layouts of a page, the ids of their buttons, and the tip shown in them.
 */
public class Builder {
    /**
     * Each layout field holds a layout resource id and is 0 until set.
     */
    private int loadingLayout;
    private int analyzingLayout;
    private int errorLayout;
    private int networkLayout;
    private int wifiworkLayout;
    private int emptyLayout;
    /**
     * A null array (the default) means the status gets no click listeners. Every id listed must
     * exist in the matching layout, because PageStatusHelper calls setOnClickListener directly on
     * the findViewById result.
     */
    private int[] errorClickBtnRes;
    private int[] networkClickBtnRes;
    private int[] wifiworkClickBtnRes;
    private int[] emptyClickBtnRes;
    private String statusTip;

    public Builder(Context context) {
    }

    public Builder setLoadingLayout(int layout) {
        loadingLayout = layout;
        return this;
    }

    public Builder setAnalyzingLayout(int layout) {
        analyzingLayout = layout;
        return this;
    }

    public Builder setErrorLayout(int layout) {
        errorLayout = layout;
        return this;
    }

    public Builder setNetworkLayout(int layout) {
        networkLayout = layout;
        return this;
    }

    public Builder setWifiworkLayout(int layout) {
        wifiworkLayout = layout;
        return this;
    }

    public Builder setEmptyLayout(int layout) {
        emptyLayout = layout;
        return this;
    }

    /**
     * The array is stored as given, not copied, so changing its elements afterwards changes which
     * ids the next status shown gets wired.
     */
    public Builder setErrorClickBtnRes(int[] ids) {
        errorClickBtnRes = ids;
        return this;
    }

    public Builder setNetworkClickBtnRes(int[] ids) {
        networkClickBtnRes = ids;
        return this;
    }

    public Builder setWifiworkClickBtnRes(int[] ids) {
        wifiworkClickBtnRes = ids;
        return this;
    }

    public Builder setEmptyClickBtnRes(int[] ids) {
        emptyClickBtnRes = ids;
        return this;
    }

    /**
     * Text for the tip view of the next status shown; null keeps the layout's own text.
     */
    public Builder setStatusTip(String tip) {
        statusTip = tip;
        return this;
    }

    public int getLoadingLayout() {
        return loadingLayout;
    }

    public int getAnalyzingLayout() {
        return analyzingLayout;
    }

    public int getErrorLayout() {
        return errorLayout;
    }

    public int getNetworkLayout() {
        return networkLayout;
    }

    public int getWifiworkLayout() {
        return wifiworkLayout;
    }

    public int getEmptyLayout() {
        return emptyLayout;
    }

    public int[] getErrorClickBtnRes() {
        return errorClickBtnRes;
    }

    public int[] getNetworkClickBtnRes() {
        return networkClickBtnRes;
    }

    public int[] getWifiworkClickBtnRes() {
        return wifiworkClickBtnRes;
    }

    public int[] getEmptyClickBtnRes() {
        return emptyClickBtnRes;
    }

    public String getStatusTip() {
        return statusTip;
    }
}
