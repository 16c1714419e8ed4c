/*
 * Swaps a bound content view for a status layout and back again. bindView sets the target view.
 * refreshPageStatus inflates the layout the Builder names for a status code, fills its tip, wires
 * its buttons and hands it to a placement strategy chosen from the bound view's parent type.
 * STATUS_CONTENT asks that same stored strategy to remove the status view. At most one status view
 * is held at a time, and the strategy that added it is kept so it is removed the same way.
 */
package com.mirevel.tlsdk.ui.layoutstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.layoutstatus.imp.ConstraintLayoutViewStatusImp;
import com.mirevel.tlsdk.ui.layoutstatus.imp.FrameLayoutViewStatusImp;
import com.mirevel.tlsdk.ui.layoutstatus.imp.LinearLayoutViewStatusImp;
import com.mirevel.tlsdk.ui.layoutstatus.imp.RelativeLayoutViewStatusImp;
import com.mirevel.tlsdk.ui.layoutstatus.imp.ViewGroupViewStatusImp;
import com.mirevel.tlsdk.ui.layoutstatus.imp.ViewStatusInterface;

/**
 * Shows a status layout of the builder in place of a bound view, through the
 * ViewStatusInterface that fits the bound view's parent.
 */
public class PageStatusHelper {
    /**
     * Status codes are plain ints. Any code without a case in refreshPageStatus, such as 1, makes
     * it return with nothing changed.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_NETWORK = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_CONTENT = 5;
    public static final int STATUS_WIFI = 6;
    public static final int STATUS_ANALYZING = 7;

    private final Context context;
    private final Builder builder;
    /**
     * One instance, shared by every status shown, at its defaults: centred, zero padding. Nothing
     * in this class changes it.
     */
    private final LayoutParams params = new LayoutParams();
    /**
     * bindView is null until bindView() runs, and every refresh is ignored until then. statusView
     * is the status layout now shown, or null, and statusImp is the strategy that added it.
     */
    private View bindView;
    private View statusView;
    private ViewStatusInterface statusImp;
    private OnErrorClickListener onErrorClickListener;

    public PageStatusHelper(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Receives the clicks on every status layout's buttons.
     */
    public void setOnErrorClickListener(OnErrorClickListener listener) {
        onErrorClickListener = listener;
    }

    /**
     * Status layouts are shown over this view from now on; one shown over the former view goes.
     */
    public void bindView(View view) {
        // This clears any status over the former view while the field still points at it. Swapping
        // the two lines would leave the old status view in place.
        refreshPageStatus(STATUS_CONTENT);
        bindView = view;
    }

    /**
     * @param status one of the STATUS_ codes; STATUS_CONTENT brings the bound view back
     */
    public void refreshPageStatus(int status) {
        if (bindView == null) return;
        // Only a status view currently shown is removed. Clearing the field makes a second
        // STATUS_CONTENT call do nothing.
        if (status == STATUS_CONTENT) {
            if (statusView != null) statusImp.showContentView(bindView, statusView);
            statusView = null;
            return;
        }
        int layout;
        // Loading and analyzing have no button ids, so buttons stays null for them.
        int[] buttons = null;
        switch (status) {
            case STATUS_ERROR:
                layout = builder.getErrorLayout();
                buttons = builder.getErrorClickBtnRes();
                break;
            case STATUS_LOADING:
                layout = builder.getLoadingLayout();
                break;
            case STATUS_NETWORK:
                layout = builder.getNetworkLayout();
                buttons = builder.getNetworkClickBtnRes();
                break;
            case STATUS_EMPTY:
                layout = builder.getEmptyLayout();
                buttons = builder.getEmptyClickBtnRes();
                break;
            case STATUS_WIFI:
                layout = builder.getWifiworkLayout();
                buttons = builder.getWifiworkClickBtnRes();
                break;
            case STATUS_ANALYZING:
                layout = builder.getAnalyzingLayout();
                break;
            // An unknown code leaves the current status view showing.
            default:
                return;
        }
        // The bound view must already have a parent. The parent serves as the inflate root, which
        // gives the status view its layout params without attaching it, and it decides the
        // placement strategy.
        ViewGroup parent = (ViewGroup) bindView.getParent();
        // When one status follows another with no STATUS_CONTENT in between (say loading, then
        // error), the old status view is detached directly here rather than through
        // showContentView.
        if (statusView != null && statusView.getParent() != null) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
        }
        // A fresh view each time: the one shown before was faded out by showContentView.
        statusView = LayoutInflater.from(context).inflate(layout, parent, false);
        // A layout without a view of this id simply gets no tip text.
        TextView tip = statusView.findViewById(R.id.id_txt_status_tip);
        if (tip != null && builder.getStatusTip() != null) tip.setText(builder.getStatusTip());
        if (buttons != null) {
            for (int id : buttons) {
                statusView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after the status was
                        // shown still gets the click. With none set, clicks do nothing.
                        if (onErrorClickListener != null) onErrorClickListener.onErrorClick(v);
                    }
                });
            }
        }
        // A new strategy is made for each status shown and kept for the matching showContentView
        // call.
        statusImp = impFor(parent);
        statusImp.addStatusView(bindView, statusView, params);
    }

    /**
     * The first matching instanceof wins, so a subclass parent gets its base class's strategy. For
     * example, a ScrollView, being a FrameLayout, gets the FrameLayout one. Any other ViewGroup
     * gets the generic one.
     */
    private static ViewStatusInterface impFor(ViewGroup parent) {
        if (parent instanceof ConstraintLayout) return new ConstraintLayoutViewStatusImp();
        if (parent instanceof LinearLayout) return new LinearLayoutViewStatusImp();
        if (parent instanceof FrameLayout) return new FrameLayoutViewStatusImp();
        if (parent instanceof RelativeLayout) return new RelativeLayoutViewStatusImp();
        return new ViewGroupViewStatusImp();
    }
}
