package com.mirevel.tlsdk.services.router;

/**
 * 首页路由 常量
 */
public class SDKRouterConstant {

    /**
     * 主页
     */
    public static final String MAIN = "/push/main";
    /**
     * 主页
     */
    public static final String MAIN_FRAGMENT = "/push/mainfragment";
    /**
     * splash
     */
    public static final String LAUNCHAD = "/push/launchAd";
    /**
     * 图片查看
     */
    public static final String PICTURE = "/push/pictureBrowser";
    /**
     * web
     */
    public static final String WEB = "/push/web";
    /**
     * web
     */
    public static final String H5 = "/pushsdk/H5";
    /**
     * searchFragment
     */
    public static final String SEARCH_FRAGMENT = "/pushsdk/searchfragment";
    public static final String QUESTION_LIST_FRAGMENT = "/list/questionFragment";
}
