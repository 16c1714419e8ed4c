package com.mirevel.newbie.constant;

/**
 * The app server's addresses.
 */
public class API {

    /**
     * The app server's root; the api paths ("api/list/get" …) are appended to it.
     */
    public static final String ROOT = "https://api.example/";

    /**
     * The post-question page, opened through the router as a web page.
     */
    public static final String POST_QUESTION_URL = ROOT + "question/post";
}
