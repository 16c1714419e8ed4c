/*
 * Reuses ViewGroupViewStatusImp unchanged and adds no behaviour of its own.
 */
package com.mirevel.tlsdk.ui.layoutstatus.imp;

public class FrameLayoutViewStatusImp extends ViewGroupViewStatusImp {

}
