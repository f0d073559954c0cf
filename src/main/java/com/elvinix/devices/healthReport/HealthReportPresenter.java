/*
 * Fetches a device's health report for one date and its health status over a date range, then
 * hands each result to the view. Both requests follow the same steps. They subscribe on an IO
 * thread and observe on the main thread. They add the subscription to the base class's disposable
 * set and show the loading dialog. They pass the data on without checking a result code here.
 * Finally they hide the dialog on completion, or show the error message as a toast and hide the
 * dialog on error.
 */
package com.elvinix.devices.healthReport;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.healthReport.bean.HealthReportBean;
import com.elvinix.devices.healthReport.bean.HealthStatusBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 健康报告
 */
public class HealthReportPresenter extends BaseRxPresenter implements HealthReportContract.Presenter {
    private HealthReportContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public HealthReportPresenter(HealthReportContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // The view gets this presenter as soon as it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void fetchHealthReportData(String imei, String date) {
        Observable<HttpBeanV3<HealthReportBean>> observable = mModelRepository.fetchHealthReportData(imei, date);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthReportBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog opens when the request starts and is closed by onComplete or
                        // onError, whichever ends the stream.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthReportBean> healthDataBean) {
                        // The base observer's onNext runs before the data is passed to the view.
                        super.onNext(healthDataBean);
                        // getData is forwarded as is and may be whatever the response carries,
                        // including null.
                        mView.showHealthReportData(healthDataBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The toast shows the exception's message. The dialog is hidden afterwards
                        // so a failed request does not leave it open.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchHealthStatus(String imei, String startDate, String endDate) {
        // Same flow as fetchHealthReportData, but with a start and an end date.
        Observable<HttpBeanV3<HealthStatusBean>> observable = mModelRepository.fetchHealthStatus(imei, startDate, endDate);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthStatusBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Each call opens the dialog, so two overlapping requests each show it and
                        // each hide it when they end.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthStatusBean> healthDataBean) {
                        super.onNext(healthDataBean);
                        mView.showHealthStatusData(healthDataBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}
