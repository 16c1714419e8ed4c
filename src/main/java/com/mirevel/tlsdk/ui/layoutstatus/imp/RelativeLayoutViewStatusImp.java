package com.mirevel.tlsdk.ui.layoutstatus.imp;

public class RelativeLayoutViewStatusImp extends ViewGroupViewStatusImp {

}
