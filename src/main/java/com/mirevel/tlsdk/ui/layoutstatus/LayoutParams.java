package com.mirevel.tlsdk.ui.layoutstatus;

/**
 * How a status view is placed over its bound view. A status view that is a bare TextView or
 * ImageView is centred when centerInParent is set; any other gets these paddings.
 */
public class LayoutParams {
    public boolean centerInParent = true;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
}
