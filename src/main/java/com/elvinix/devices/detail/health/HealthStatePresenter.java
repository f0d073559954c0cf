/*
 * Loads a device's daily health state and its history from the ModelRepository_V3 singleton on the
 * io scheduler and delivers results to the view on the main thread. Each request shows a progress
 * dialog on subscribe. A result code of 1 goes to the data callback and any other code to the
 * matching no-data callback. The dialog is hidden on either completion or error. Subscriptions are
 * tracked in the inherited mCompositeDisposable.
 */
package com.elvinix.devices.detail.health;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HealthStatePresenter extends BaseRxPresenter implements HealthStateContract.Presenter {
    private HealthStateContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public HealthStatePresenter(HealthStateContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // Registers itself on the view so the view can call fetchDayHealthInfo and
        // fetchHistoryHealthInfo.
        mView.setPresenter(this);
    }

    @Override
    public void fetchDayHealthInfo(String date, String deviceid) {
        mModelRepositoryV3.fetchDayHealthInfo(date, deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthStateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is tracked in the inherited mCompositeDisposable before
                        // the dialog appears.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthStateResponseBean> value) {
                        // Only a result of 1 counts as data; any other value, such as 0, leads to
                        // noData with an empty bean.
                        if (1 == value.getResult()) {
                            mView.showHealthStateView(value.getData());
                        } else {
                            mView.noData();
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        // In RxJava, onComplete is not called after onError, so the dialog has to
                        // be hidden here before the no-data state is shown.
                        ToastUtils.show(ex.message);
                        mView.hideDialog();
                        mView.noData();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchHistoryHealthInfo(String deviceid) {
        mModelRepositoryV3.fetchHistoryHealthInfo(deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthHistoryResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthHistoryResponseBean> value) {
                        // Same rule as the daily fetch: 1 leads to showHistoryHealthView, anything
                        // else to noDataHistory.
                        if (1 == value.getResult()) {
                            mView.showHistoryHealthView(value.getData());
                        } else {
                            mView.noDataHistory();
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        // The dialog is hidden here because onComplete will not follow an error.
                        ToastUtils.show(ex.message);
                        mView.hideDialog();
                        mView.noDataHistory();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
