/*
 * Collects startup tasks as InitItem entries and hands them to EasyInit. The single instance comes
 * from the InterClass holder, and its constructor queues the nine built-in tasks. Callers chain
 * context(), the option setters and addInits(), then call start(). Custom tasks land after the
 * built-in ones in the list, and the option setters write into AppOption statics that the tasks
 * read when they run.
 */
package com.mirevel.tlsdk.services.initmanage;

import android.app.Application;

import androidx.annotation.DrawableRes;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasyinit.EasyInit;
import com.mirevel.tlsdk.foundation.heasyinit.InitItem;
import com.mirevel.tlsdk.services.appoption.AppOption;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitDefault;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitFragment;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitGoogleAd;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitHttp;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitLocation;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitRouter;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitSafely;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitToutiaoAd;
import com.mirevel.tlsdk.services.um.InitUM;

import java.util.ArrayList;
import java.util.List;

public class InitManage {

    /**
     * Holder-class singleton: the instance is created when InterClass is first initialised, and
     * JVM class initialisation makes that happen once.
     */
    public static InitManage getInstance() {
        return InterClass.interClassInstance;
    }

    /**
     * Public list passed as is to EasyInit by start(); it is already non-null after construction
     * because the built-in tasks are added there.
     */
    public List<InitItem> Inits;

    private Application context;
     private int logoRes;

    // 构造方法私有化
    private InitManage() {
        getDefaultInits();
    }

    private static volatile InitManage easyInit;


    public static class InterClass {
        public static final InitManage interClassInstance = new InitManage();
    }

    /**
     * Calls TLSDK.init right away, before start(), and keeps the latest application for start().
     */
    public InitManage context(Application ct) {
        TLSDK.init(ct);
        this.context = ct;
        return this;
    }

    /**
     * Precondition: context(...) must have been called, or a NullPointerException is thrown before
     * anything reaches EasyInit.
     */
    public void start() {
        if (context == null) {
            throw new NullPointerException("The InitManage context is null !!!!!");
        }
        EasyInit.setPathList(Inits);
        EasyInit.doInit(context);
    }

    public InitManage setLogoRes(@DrawableRes int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public InitManage setUMengKEY(String umengKEY) {
        AppOption.setUmengKEY(umengKEY);
        return this;
    }

    public InitManage setTLID(String tlid) {
        AppOption.setTLID(tlid);
        return this;
    }

    public InitManage setChannel(String channel) {
        AppOption.setChannelName(channel);
        return this;
    }

    /**
     * Writes a static AppOption flag that InitRouter reads when it runs, so call this before
     * start().
     */
    public InitManage isDebug(boolean isDebug) {
        AppOption.setIsDebug(isDebug);
        return this;
    }

    /**
     * Registers the built-in tasks in this order, each with priority 1; the flag chooses
     * background execution and the number is the delay, so InitDefault waits 3000 and InitFragment
     * 100.
     */
    private void getDefaultInits() {
        creatInits(InitSafely.class.getName(), true, 0);
        creatInits(InitUM.class.getName(), true, 0);
        creatInits(InitRouter.class.getName(), true, 1);
        creatInits(InitDefault.class.getName(), false, 3000);
        creatInits(InitLocation.class.getName(), true, 0);
        creatInits(InitHttp.class.getName(), false, 0);
        creatInits(InitGoogleAd.class.getName(), false, 0);
        creatInits(InitToutiaoAd.class.getName(), false, 0);
        creatInits(InitFragment.class.getName(), true, 100);
    }

    /**
     * 添加 默认的 实现类
     *
     * @param className    实现类完整类名
     * @param inBackground 是否在子线程并发
     * @param delay        延迟时间
     */
    private void creatInits(String className, boolean inBackground, long delay) {
        InitItem item = new InitItem();
        item.setBackground(inBackground);
        item.setDelay(delay);
        item.setPriority(1);
        item.setPath(className);
        // Lazily creates the list; class names are not deduplicated, so adding the same class
        // twice yields two items.
        if (Inits == null) {
            Inits = new ArrayList<>();
        }
        Inits.add(item);
    }

    /**
     * 添加 默认的 实现类
     *
     * @param className    实现类
     * @param inBackground 是否在子线程并发
     * @param delay        延迟时间
     */
    public InitManage addInits(Class className, boolean inBackground, long delay) {
        creatInits(className.getName(),inBackground,delay);
        return this;
    }

    /**
     * 添加 默认的 实现类
     *
     * @param className    实现类 单线程
     */
    public InitManage addInits(Class className) {
        creatInits(className.getName(),  false, 0);
        return this;
    }

}
