/*
 * Loads the question list from api/list/get, or a search result from api/list/search, and delivers
 * the parsed QuestionListBean or an error to the Contract.View on the main thread. Both methods
 * follow one path: merge the common parameters into the caller's map, request on an io thread,
 * treat a non-zero status as failure, and parse the data field. They share one Disposable, which
 * onDestroy disposes.
 */
package com.mirevel.newbie.fragment.mianlist;

import com.alibaba.fastjson.JSON;
import com.mirevel.newbie.bean.QuestionListBean;
import com.mirevel.newbie.constant.API;
import com.mirevel.tlsdk.services.rxhttp.CommonParams;
import com.mirevel.tlsdk.services.rxhttp.Http;
import com.mirevel.tlsdk.services.rxhttp.TLResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class Presenter implements Contract.Presenter {

    private Contract.View view;

    /**
     * Both getData and getSearchData store their subscription here, so onDestroy disposes only the
     * most recently started request.
     */
    Disposable disposable;

    public Presenter(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void getData(Map param) {

        // A null map is passed on as null without the common parameters; a non-null map is changed
        // in place.
        if (param != null) {
            param.putAll(CommonParams.getInstance().getPams());
        }

        Http.getString(API.ROOT + "api/list/get", param)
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
                        // An error status, which comes with no data, is reported as in getSearchData.
                        if (tlResponse.getStatus() != 0) {
                            view.getDataonError(new Exception());
                            return;
                        }
                        // The data field's toString is parsed as QuestionListBean, so it must hold
                        // that bean's JSON.
                        QuestionListBean questionListBean = JSON.parseObject(tlResponse.getData().toString(), QuestionListBean.class);
                        view.getDataSuccess(questionListBean);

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

    /**
     * Same pipeline as getData against api/list/search; results and failures reach the view the
     * same way.
     */
    @Override
    public void getSearchData(Map param) {

        if (param != null) {
            param.putAll(CommonParams.getInstance().getPams());
        }

        Http.getString(API.ROOT + "api/list/search", param)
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

                        // Unlike the flow detail presenter, an error status is reported with a
                        // fresh Exception rather than null.
                        if (tlResponse.getStatus() != 0) {
                            view.getDataonError(new Exception());
                            return;
                        }

                        QuestionListBean questionListBean = JSON.parseObject(tlResponse.getData().toString(), QuestionListBean.class);
                        view.getDataSuccess(questionListBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures arrive here with their own exception, which the view
                        // receives unchanged.
                        view.getDataonError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
