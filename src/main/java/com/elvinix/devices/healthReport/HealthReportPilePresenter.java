/*
 * Loads the pile health report from the shared repository and passes it to the view. The request
 * runs on an IO thread and delivers on the main thread. Its subscription is added to the base
 * class's disposable set. A result code of 1 passes the data on. Any other code, or an error,
 * passes null, so the view's showHealthReportData must accept null. This presenter does not show
 * or hide the loading dialog.
 */
package com.elvinix.devices.healthReport;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 桩健康报告
 */
public class HealthReportPilePresenter extends BaseRxPresenter implements HealthReportPileContract.Presenter {
    private HealthReportPileContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public HealthReportPilePresenter(HealthReportPileContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers with the view during construction, so the view holds this presenter once it is
        // built.
        mView.setPresenter(this);
    }

    @Override
    public void fetchZjHealthReportData(String imei, String date) {
        Observable<HttpBeanV3<HealthBean>> observable = mModelRepository.fetchZjHealthReportData(imei, date);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in mCompositeDisposable so it can be disposed
                        // along with the presenter's other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthBean> healthDataBean) {
                        if (healthDataBean.getResult() == 1) {
                            mView.showHealthReportData(healthDataBean.getData());
                        } else {
                            // A non-success code is reported as null rather than as an error, so
                            // the view has one path for "no data".
                            mView.showHealthReportData(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures also end in null; no message is shown to the user here.
                        mView.showHealthReportData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
