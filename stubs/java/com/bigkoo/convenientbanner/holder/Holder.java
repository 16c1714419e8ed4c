/*
 * Stand-in for ConvenientBanner (not served by any registry), written for this project from its
 * caller (ui/bannerview/LoadBannerHolderView).
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One page of a ConvenientBanner: initView runs once on the page's view, updateUI on every bind. */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
