/*
 * Turns each router outcome of one navigation into a log line carrying the route's path. Only a
 * missing route also reaches the user, as a short toast.
 */
package com.mirevel.tlsdk.services.router;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.L;

/**
 * Logs how a navigation of Router.toActivity ended, and tells the user when no page has the
 * route.
 */
public class MyNavigationCallback implements NavigationCallback {
    private final Context context;

    public MyNavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFound(Postcard postcard) {
        L.d("路由找到---" + postcard.getPath());
    }

    @Override
    public void onLost(Postcard postcard) {
        L.e("路由不存在---" + postcard.getPath());
        // The toast text is a string resource formatted with the path, and it needs the context
        // given at construction.
        Toast.makeText(context, context.getString(R.string.str_router_lost, postcard.getPath()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onArrival(Postcard postcard) {
        L.d("路由到达---" + postcard.getPath());
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // An interrupted navigation is only logged, so the user sees nothing when an interceptor
        // stops it.
        L.e("路由被拦截---" + postcard.getPath());
    }
}
