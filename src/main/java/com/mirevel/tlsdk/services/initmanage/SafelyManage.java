/*
 * Checks whether the previous app run lived through the sleep interval, using start/stop flags in
 * EasyCache, and records the first launch time in AppOption. start() first fixes the launch time,
 * then checkFlag() either clears the cache or lets a single background thread mark this run by
 * writing the two flags.
 */
package com.mirevel.tlsdk.services.initmanage;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.foundation.heasythread.EasyThread;
import com.mirevel.tlsdk.services.appoption.AppOption;

/**
 * 安全检查
 */
public class SafelyManage {

    /**
     * 首次启动标记
     */
    private static final String FIST_START = "first_start";
    /**
     * 内部 开始flag
     */
    private static final String START_FLAG = "start";
    /**
     * 内部 结束flag
     */
    private static final String STOP_FLAG = "stop";

    private EasyCache cache = EasyCache.getInstance();

    /**
     * 时差间隔
     */
    private long sleep = 3000;

    public SafelyManage() {
    }


    /**
     * 记录 app 开启时间
     */
    public void start() {
        saveFirstTime();
        if (checkFlag()) {
            EasyThread.Builder.createSingle().build().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        cache.put(START_FLAG, "yes");
                        Thread.sleep(sleep);
                        cache.put(STOP_FLAG, "yes");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 检查 start stop flag
     *
     * @return 是否通过
     */
    private boolean checkFlag() {
        if (isfirstStart()) {
            cache.put(FIST_START, "ok");
            return true;
        }
        String startFlag = (String) cache.getObject(START_FLAG);
        String stopFlag = (String) cache.getObject(STOP_FLAG);

        // Example: a run killed 1000 ms after launch leaves start "yes" and stop "", so the next
        // checkFlag finds them unequal, clears the cache and returns false; a run that lived past
        // 3000 ms leaves both "yes", so they are reset and true is returned.
        if (startFlag != null && !"".equals(startFlag) && (startFlag.equals(stopFlag))) {
            cache.put(START_FLAG, "");
            cache.put(STOP_FLAG, "");
            return true;
        } else {
            cache.delAllCache(TLSDK.getContext());
            return false;
        }
    }

    private boolean isfirstStart() {
        return cache.getObject(FIST_START) == null;
    }

    private void saveFirstTime() {
        long time = AppOption.getAppFirstLaunchTime();
        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds; a stored value of 0 or one later than now is replaced by now.
        if (time <= 0 || time > now) {
            AppOption.setAppFirstLaunchTiem(now);
        }
    }

}
