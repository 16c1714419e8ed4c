package com.mirevel.tlsdk.services.OnlineParams;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells when the app comes to the foreground (its first started activity) and goes to the
 * background (its last started activity stops). It keeps the activities started since it was
 * registered, so one started before that cannot make it miss the next return to the foreground.
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private final Set<Activity> started = new HashSet<>();

    public void register(Context context, final OnAppStatusListener listener) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started.add(activity) && started.size() == 1) listener.onFront();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started.remove(activity) && started.isEmpty()) listener.onBack();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
