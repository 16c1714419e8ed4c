package com.mirevel.tlsdk.services.rxhttp;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Requests as RxJava observables, run through RXhttpBuider on the subscribing thread.
 */
public class Http {

    /**
     * GET url with params as its query; emits the body.
     */
    public static Observable<String> getString(final String url, final Map params) {
        return Observable.fromCallable(() -> RXhttpBuider.getInstance().get(url, params));
    }
}
