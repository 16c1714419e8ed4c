/*
 * Navigation helpers built on ARouter and the Fragmentation library. toActivity builds a route and
 * navigates with a MyNavigationCallback, and getFragment resolves a route to a Fragment.
 * showFragment reports the uri to UM and sends scheme-less and /system uris to the system browser.
 * It maps tl, http and https uris to a fragment route, then starts that fragment from the given
 * one according to the popToRoot and reloadSelf query flags.
 */
package com.mirevel.tlsdk.services.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.services.um.UM;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * 页面跳转类
 */
public class Router {


    /**
     * 更简洁的启动activity  LoginActivity.class
     *
     * @param context this or getActivity ... or getContext();
     */
    public static void toActivity(Context context, String uri) {
        ARouter.getInstance().build(uri).navigation(context, new MyNavigationCallback(context));
    }

    /**
     * 更简洁的启动 带bundler 的 activity  LoginActivity.class
     *
     * @param context this or getActivity ... or getContext();
     */
    public static void toActivity(Context context, String uri, Bundle bundler) {
        // Precondition: context must be an Activity, because it is cast for the fade transition
        // after navigation is requested.
        ARouter.getInstance().build(uri).with(bundler).navigation(context, new MyNavigationCallback(context));
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 获取fragment
     */
    public static Fragment getFragment(String url) {
        // The route must resolve to a Fragment or to null, or the cast throws ClassCastException.
        return (Fragment) ARouter.getInstance().build(url).navigation();
    }

    /**
     * 获取fragment
     */
    public static Fragment getFragment(Uri uri) {
        return (Fragment) ARouter.getInstance().build(uri).navigation();
    }


    /**
     * 显示fragment
     */
    public static void showFragment(FragmentManager mFragmentManager, Uri uri) {
        // The top of the back stack may be null; the other overload then returns early.
        ISupportFragment to = SupportHelper.getBackStackTopFragment(mFragmentManager);
        showFragment(to, uri);
    }

    /**
     * 显示fragment
     */
    public static void showFragment(ISupportFragment to, Uri uri) {

        // Runs before the null check, so a null uri is reported as the text "null".
        UM.appRouterHandle(String.valueOf(uri));

        if (uri == null || to == null) {
            return;
        }
        L.i("跳转地址---" + uri.toString());

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();

        // website 直接 冲浏览器打开
        if (ObjectUtils.isEmpty(scheme)) {
            //调用系统浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + uri.toString()));
            ((Fragment) to).getActivity().startActivity(intent);
            return;
        }

        ISupportFragment toFragment = null;

        switch (scheme) {
            case "tl":
                if ("/push/webBrowser".equals(path)) {
                    Uri targetUri = Uri.parse("tl://router" + SDKRouterConstant.H5 + "?" + uri.getEncodedQuery());
                    toFragment = (ISupportFragment) getFragment(targetUri);
                } else if ("/system".equals(path)) {
                    //调用系统浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("url")));
                    ((Fragment) to).getActivity().startActivity(intent);
                    return;
                } else {
                    //非H5跳转
                    toFragment = (ISupportFragment) getFragment(uri);
                }
                break;
            case "http":
            case "https":
                // The full web URL, encoded, is the url parameter of the H5 route.
                Uri targetUri = Uri.parse("tl://router" + SDKRouterConstant.H5 + "?url=" + Uri.encode(uri.toString()));
                toFragment = (ISupportFragment) getFragment(targetUri);
                break;
            // Any other scheme does nothing.
            default:
                return;
        }

        if (toFragment == null) {
            return;
        }

        // Both flags come from the original uri, so for web links they are read from the page's
        // own query. Only the exact string true counts, and popToRoot wins when both are set.
        String popToRoot = uri.getQueryParameter("popToRoot");
        String reloadSelf = uri.getQueryParameter("reloadSelf");

        if ("true".equals(popToRoot)) {
            ISupportActivity activity = (ISupportActivity) to.getSupportDelegate().getActivity();
            activity.getSupportDelegate().start(toFragment);
        } else if ("true".equals(reloadSelf)) {
            // reloadSelf shows no new fragment: it replaces the current fragment's arguments with
            // the raw uri and calls its enter-animation callback again.
            Bundle bundle = new Bundle();
            bundle.putString(ARouter.RAW_URI, uri.toString());
            ((Fragment) to).setArguments(bundle);
            to.onEnterAnimationEnd(null);
        } else {
            to.getSupportDelegate().start(toFragment);
        }
    }

}
