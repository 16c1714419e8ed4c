/*
 * Fetches one flow's detail from api/detail and hands the parsed FlowBean, or a failure, to the
 * Contract.View on the main thread. getData merges the shared common parameters into the request,
 * the response status decides success, and onDestroy disposes the request in flight.
 */
package com.mirevel.newbie.fragment.flow;

import com.alibaba.fastjson.JSON;
import com.mirevel.newbie.bean.FlowBean;
import com.mirevel.newbie.constant.API;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.services.rxhttp.CommonParams;
import com.mirevel.tlsdk.services.rxhttp.Http;
import com.mirevel.tlsdk.services.rxhttp.TLResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class Presenter implements Contract.Presenter {

    private Contract.View view;

    /**
     * Holds the subscription of the latest getData call, which onDestroy disposes.
     */
    Disposable disposable;


    public Presenter(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void getData(Map params) {

        // A null or empty map is replaced by a new one; a non-empty map gets the common parameters
        // in place, so the caller's map changes.
        if (ObjectUtils.isEmpty(params))
            params = new HashMap<>();

        params.putAll(CommonParams.getInstance().getPams());

        Http.getString(API.ROOT + "api/detail", params)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {

                        TLResponse tlResponse = JSON.parseObject(s, TLResponse.class);

                        // A non-zero status is reported with a null Throwable, unlike request
                        // failures, which pass their real exception.
                        if (tlResponse.getStatus() != 0) {
                            view.getDataonError(null);

                            return;
                        }

                        // The data field's toString is parsed as FlowBean, so it must yield that
                        // bean's JSON.
                        FlowBean flowBean = JSON.parseObject(tlResponse.getData().toString(), FlowBean.class);

                        view.getDataSuccess(flowBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getDataonError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
