/*
 * ARouter interceptor, registered through its annotation with priority 1, that lets every
 * navigation continue unchanged and keeps the context passed to init.
 */
package com.mirevel.tlsdk.services.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "MyInterceptor", priority = 1)
public class MyInterceptor implements IInterceptor {


    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // ARouter waits for this callback, so each process call must reach onContinue or
        // onInterrupt for navigation to go on.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
