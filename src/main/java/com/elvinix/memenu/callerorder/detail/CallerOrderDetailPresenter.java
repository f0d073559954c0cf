/*
 * Runs the repair-order detail screen's three network fetches through ModelRepository_V3 and
 * pushes each result into the view given at construction. Each call subscribes on the io scheduler
 * and observes on the Android main thread, so the view is only touched on the UI thread. The track
 * and engineer-location fetches show the dialog on subscribe and hide it on either error or
 * completion, with a toast for errors; the CRM fetch runs silently. Every subscription is added to
 * the inherited mCompositeDisposable.
 */
package com.elvinix.memenu.callerorder.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.ServerCRMLocationBean;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 报修单详细
 */
public class CallerOrderDetailPresenter extends BaseRxPresenter implements CallerOrderDetailContract.Presenter {
    private CallerOrderDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * The view is held for the presenter's lifetime and the repository comes from its shared
     * getInstance rather than being passed in.
     */
    public CallerOrderDetailPresenter(CallerOrderDetailContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    /**
     * 获取服务单轨迹
     */
    @Override
    public void fetchGetOrderTrack(String srvno) {
        mModelRepository.fetchGetOrderTrack(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the inherited mCompositeDisposable so this subscription can be
                        // disposed together with the presenter's others; the dialog opens here,
                        // once the request has started.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        mView.showOrderTrack(orderTrackBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hiding the dialog here as well as in onComplete matters because an
                        // Observable ends with exactly one of the two, so either path closes it.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取服务工程师位置
     */
    @Override
    public void fetchServerLocation(String srvno) {
        mModelRepository.fetchServerLocation(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerLocationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerLocationBean> serverLocationBeanHttpBeanV3) {
                        // Only the data part of the wrapper reaches the view, and it is passed on
                        // without a null check.
                        mView.showServerLocation(serverLocationBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取服务工程师的经纬度
     */
    @Override
    public void fetchServerLocationCrm(String serviceNumber, String flag) {
        mModelRepository.fetchServerLocationCrm(serviceNumber, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerCRMLocationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog is opened for this fetch, and the empty onError drops failures
                        // without a toast, so a failed CRM lookup leaves the view unchanged.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerCRMLocationBean> serverLocationBeanHttpBeanV3) {
                        mView.showServerCRMLocation(serverLocationBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
