package com.mirevel.tlsdk.services.rxhttp;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Requests as RxJava observables, run through RXhttpBuider on the subscribing thread.
 */
public class Http {

    /**
     * GET url with params as its query; emits the body.
     */
    public static Observable<String> getString(final String url, final Map params) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return RXhttpBuider.getInstance().get(url, params);
            }
        });
    }
}
