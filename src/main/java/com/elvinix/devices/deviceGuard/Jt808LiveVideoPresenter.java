/*
 * Connects the JT808 live-video screen to the gateway repository. Each public method sends one
 * request through ModelRepository_GW on an IO thread, handles the reply on the Android main thread
 * and reports back to the view. Four calls are exposed: the live stream address of one channel,
 * the device's channel list, and opening or closing a talk session. They share only the
 * repository, the view and the inherited mCompositeDisposable, where every subscription is
 * registered. Each call judges success from its HttpBeanV3 envelope, and failures surface either
 * as toasts or as the view's talk error callback.
 */
package com.elvinix.devices.deviceGuard;

import android.text.TextUtils;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_GW;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.deviceGuard.bean.Jt808DeviceInfoBean;
import com.elvinix.devices.deviceGuard.bean.Jt808DeviceListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808LiveWebBean;
import com.elvinix.devices.deviceGuard.bean.Jt808RequestBean;
import com.elvinix.devices.deviceGuard.bean.Jt808TalkOpenBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Jt808LiveVideoPresenter extends BaseRxPresenter implements Jt808LiveVideoContract.Presenter {
    private ModelRepository_GW mModelRepository_gw;
    private Jt808LiveVideoContract.View mView;

    /**
     * Hands itself to the view through setPresenter, so the view holds this presenter as soon as
     * it is built; the repository is whatever ModelRepository_GW.getInstance() returns.
     */
    public Jt808LiveVideoPresenter(Jt808LiveVideoContract.View view) {
        this.mView = view;
        this.mModelRepository_gw = ModelRepository_GW.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchLiveWeb(final int channel, Jt808RequestBean requestBean) {
        // The request runs on the IO scheduler while every callback below runs on the main thread,
        // so the view and ToastUtils are only touched from the UI thread.
        mModelRepository_gw.fetchJt808LiveWeb(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Jt808LiveWebBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Ties this subscription to the inherited mCompositeDisposable and shows
                        // the loading indicator before any reply arrives.
                        mCompositeDisposable.add(d);
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Jt808LiveWebBean> result) {
                        // A reply counts as success only when the result code is 1 and data is
                        // present; the channel argument is passed back so the view knows which
                        // stream the address belongs to.
                        if (result != null && result.getResult() == 1 && result.getData() != null) {
                            // Loading is not hidden on this path; onComplete hides it after the
                            // successful emission.
                            mView.onLiveWebSuccess(channel, result.getData());
                        } else {
                            mView.hideLoading();
                            // Prefers the server's message; when the envelope is null or its
                            // message is empty, falls back to a per-channel text, e.g. channel 2
                            // gives 通道2获取视频地址失败.
                            String msg = result == null || TextUtils.isEmpty(result.getMessage())
                                    ? "通道" + channel + "获取视频地址失败"
                                    : result.getMessage();
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideLoading();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void fetchDeviceInfo(Jt808RequestBean requestBean) {
        // Unlike fetchLiveWeb, this request shows no loading indicator, so no callback here hides
        // one.
        mModelRepository_gw.fetchJt808LiveList(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Jt808DeviceListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Jt808DeviceListBean> result) {
                        // Success here depends only on a non-empty device list inside the data;
                        // the result code is not checked.
                        if (result != null && result.getData() != null
                                && result.getData().getData() != null
                                && !result.getData().getData().isEmpty()) {
                            // Only the first device in the list is used, and only its channels are
                            // passed on to the view.
                            Jt808DeviceInfoBean info = result.getData().getData().get(0);
                            mView.onDeviceInfoSuccess(info.getChannels());
                        } else {
                            String msg = result == null || TextUtils.isEmpty(result.getMessage())
                                    ? "获取设备信息失败"
                                    : result.getMessage();
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void openTalk(Jt808RequestBean requestBean) {
        mModelRepository_gw.openJt808Talk(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Jt808TalkOpenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Jt808TalkOpenBean> result) {
                        // Every failure of this call is routed to onTalkOpenError instead of a
                        // toast, so the view has a single error path for ending a talk attempt.
                        if (result != null && result.getResult() == 1 && result.getData() != null) {
                            // The pull address is the WebSocket URL the view uses to start
                            // talking; an empty one is treated as a failure even when the result
                            // code is 1.
                            String wssUrl = result.getData().getPullAddress();
                            if (!TextUtils.isEmpty(wssUrl)) {
                                mView.onTalkOpenSuccess(wssUrl);
                            } else {
                                mView.onTalkOpenError("未返回对讲地址");
                            }
                        } else {
                            String msg = result == null || TextUtils.isEmpty(result.getMessage())
                                    ? "开启对讲失败"
                                    : result.getMessage();
                            mView.onTalkOpenError(msg);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Transport errors get the same 开启对讲失败 prefix as the envelope fallback
                        // text, followed by the exception message.
                        mView.onTalkOpenError("开启对讲失败: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void closeTalk(Jt808RequestBean requestBean) {
        mModelRepository_gw.closeJt808Talk(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> result) {
                        // The reply's content is ignored; both a reply and an error end in
                        // onTalkCloseComplete, so the view finishes its teardown whatever the
                        // server answers.
                        mView.onTalkCloseComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.onTalkCloseComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
