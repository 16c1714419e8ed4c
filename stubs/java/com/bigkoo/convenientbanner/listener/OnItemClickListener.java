/*
 * Stand-in for ConvenientBanner (not served by any registry), written for this project from its
 * caller (ui/bannerview/BannerView).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** @param position the tapped page's index in the banner's data */
    void onItemClick(int position);
}
