/*
 * Schedules start-up tasks: setPathList stores the list, and doInit starts each item. Background
 * items each get a daemon thread that sleeps for the delay, and main-thread items are posted to
 * the main looper with the delay. Sorting by priority orders only the scheduling. Threads run in
 * parallel and delays reorder items, so priority 10 with delay 500 runs after priority 1 with
 * delay 0.
 */
package com.mirevel.tlsdk.foundation.heasyinit;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.mirevel.tlsdk.foundation.heasyutils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the start-up tasks of the path list, highest priority first, each on the main thread or
 * on a thread of its own, after its delay.
 */
public class EasyInit {

    /**
     * Holds the caller's list itself, not a copy; doInit reads it at call time.
     */
    private static List<InitItem> pathList = new ArrayList<>();

    public static void setPathList(List<InitItem> list) {
        pathList = list;
    }

    public static void doInit(final Application app) {
        // Sorted on a copy so the stored list keeps its order.
        List<InitItem> items = new ArrayList<>(pathList);
        Collections.sort(items, new Comparator<InitItem>() {
            @Override
            public int compare(InitItem a, InitItem b) {
                // b before a sorts high to low; Collections.sort is stable, so equal priorities
                // keep list order.
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        Handler main = new Handler(Looper.getMainLooper());
        for (final InitItem item : items) {
            if (item.isBackground()) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(item.getDelay());
                        } catch (InterruptedException e) {
                            // An interrupted wait skips the item without running or logging it.
                            return;
                        }
                        EasyInit.run(item, app);
                    }
                }, item.getPath());
                // A daemon thread does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
            } else {
                // Main-thread items with the same delay run in posting order, which is priority
                // order.
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EasyInit.run(item, app);
                    }
                }, item.getDelay());
            }
        }
    }

    private static void run(InitItem item, Application app) {
        try {
            // The class must implement IAppInit and have an accessible no-arg constructor.
            // Otherwise the cast or newInstance throws, and the catch logs it.
            IAppInit init = (IAppInit) Class.forName(item.getPath()).getDeclaredConstructor().newInstance();
            init.init(app);
            L.d("init " + item.getPath());
        } catch (Exception e) {
            L.e("init " + item.getPath() + " failed: " + e);
        }
    }
}
