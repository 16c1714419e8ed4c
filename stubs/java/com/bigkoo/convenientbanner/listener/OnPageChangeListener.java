/*
 * Stand-in for ConvenientBanner (not served by any registry), written for this project from its
 * caller (ui/bannerview/BannerView).
 */
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    /** @param index the index in the banner's data of the page that came to rest */
    void onPageSelected(int index);
}
