/*
 * Runs the project-detail and collect requests for the detail screen and reports back through
 * ProjectDetailContract.View. Each request runs on the io scheduler and delivers on the main
 * thread, showing the progress dialog on subscribe and hiding it on complete or error. Every
 * subscription goes into mCompositeDisposable so unsubscribe can cancel work still pending when
 * the screen closes. A response with null data counts as a failure, and only its message is shown
 * as a toast.
 */
package com.elvinix.homemenu.rentplatform.device.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Note 详情
 */
public class ProjectDetailPresenter extends BaseRxPresenter implements ProjectDetailContract.Presenter {
    private ProjectDetailContract.View mView;
    public RentPlatformApiService mApiService;

    public ProjectDetailPresenter(ProjectDetailContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getProjectDetail(long id, String uniquecode) {
        mApiService.getProjectDetail(id, uniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ProjectDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the subscription here, before any result arrives, lets
                        // unsubscribe cancel the request while it is still in flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ProjectDetailBean> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        // Only non-null data reaches the view; with null data the server message
                        // is shown, and the screen keeps the bean it already had.
                        if (listHttpBeanV3.getData() != null) {
                            mView.showProjectDetail(listHttpBeanV3.getData());
                        } else {
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An Rx stream ends with either completion or an error, so this path must
                        // hide the dialog as well.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void collectProject(Object id, String status, String user_uniquecode, String type, String collect_id) {
        mApiService.collectAction(id, status, user_uniquecode, type, collect_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The contents of data are not read; any non-null value counts as success
                        // and makes the view reload the detail.
                        if (httpBeanV3.getData() != null) {
                            mView.updateCollectionStatus();
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
