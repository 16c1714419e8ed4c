/*
 * Receives image messages that page script posts through the bridge the fragments register as tl,
 * builds an ImageShow.Mode from each one and hands it to the shared ImageShow. postMessage is
 * called on the web view's bridge thread. Parsing, base64 decoding and scaling run inside
 * Observable.create on that same thread, because there is no subscribeOn. observeOn moves only the
 * show call to the main thread. A parse or decode failure goes to the error consumer and does not
 * crash the app.
 */
package com.mirevel.tlsdk.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.tlsdk.foundation.heasyutils.ImageUtils;
import com.mirevel.tlsdk.foundation.heasyutils.L;
import com.mirevel.tlsdk.ui.watchimageview.ImageShow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AndroidToJs {
    Context mContext;
    ImageShow imageShow;
    View view;

    /**
     * Both fragments use this constructor; the ImageShow passed here is the one postMessage later
     * shows each mode in.
     */
    public  AndroidToJs(Context context , ImageShow imageShow){
        mContext = context;
        this.imageShow = imageShow;
    }
    public  AndroidToJs(Context context ){
        mContext = context;
    }


    /**
     * Called by page script with one JSON string. Its "params" field is itself a JSON string
     * holding "frame" (another JSON string with x, y, width and height), "data" (a base64 image)
     * and "src".
     */
    @JavascriptInterface
    public void postMessage(String message) {
        //非主线程
        Observable.create(new ObservableOnSubscribe<ImageShow.Mode>() {
            @Override
            public void subscribe(ObservableEmitter<ImageShow.Mode> emitter) throws Exception {
                JSONObject jsonObject = JSON.parseObject(message);
                String params = jsonObject.getString("params");
                JSONObject paramsObject = JSON.parseObject(params);
                JSONObject frame = JSON.parseObject(paramsObject.getString("frame"));
                String data = paramsObject.getString("data");
                // getInteger gives null for a missing frame key, and unboxing it for dp2px throws,
                // so a frame without x, y, width or height goes to the error consumer.
                int y = ConvertUtils.dp2px(frame.getInteger("y"));
                int x = ConvertUtils.dp2px(frame.getInteger("x"));
                int width = ConvertUtils.dp2px(frame.getInteger("width"));
                int height = ConvertUtils.dp2px(frame.getInteger("height"));
                List<Uri> uriList = new ArrayList<>();
                String src = paramsObject.getString("src");
                // The list holds only the single src URI, so the index of 0 set below always
                // points at it.
                uriList.add(Uri.parse(src));
                ImageShow.Mode mode = new ImageShow.Mode();
                // The decoded bitmap is scaled to the frame's converted pixel size, so the mode's
                // bitmap, width and height all agree.
                Bitmap bitmap = ImageUtils.scale(ImageUtils.base64ToBitmap(data), width, height, false);
                mode.setBitmap(bitmap);
                mode.setHeight(height);
                mode.setWidth(width);
                mode.setIndex(0);
                mode.setLeftMargin(x);
                mode.setTopMargin(y);
                mode.setUrlList(uriList);
                L.d(mode.toString());
                // Each message emits exactly one mode and never completes; every call to
                // postMessage builds its own short-lived stream.
                emitter.onNext(mode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImageShow.Mode>() {
            @Override
            public void accept(ImageShow.Mode mode) throws Exception {
              // This runs on the main thread because of observeOn, which view work requires.
              imageShow.show(mode);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A message that can't be read opens no viewer.
                L.e("图片消息无法解析：" + e.getMessage());
            }
        });
    }

}
