/*
 * Stand-in for ConvenientBanner (not served by any registry), written for this project from its
 * caller (ui/bannerview/BannerView).
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes the pages of a ConvenientBanner: each page inflates getLayoutId() and wraps it in a Holder. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
