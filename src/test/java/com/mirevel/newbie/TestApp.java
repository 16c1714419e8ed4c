package com.mirevel.newbie;

import com.mirevel.newbie.init.InitBugly;
import com.mirevel.tlsdk.ARouterHost;
import com.mirevel.tlsdk.services.initmanage.InitManage;

/**
 * Robolectric's application for the tests (it takes "Test" + the manifest's application class when
 * one exists): the real App, after the host's part of ARouter's start, which on a device precedes
 * the Application. A device creates the Application once a process; Robolectric once a test, in
 * one JVM where InitManage's list lives on: the item that App added for the test before goes first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            ARouterHost.seedRouteCache(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        InitManage.getInstance().Inits.removeIf(item -> InitBugly.class.getName().equals(item.getPath()));
        super.onCreate();
    }
}
