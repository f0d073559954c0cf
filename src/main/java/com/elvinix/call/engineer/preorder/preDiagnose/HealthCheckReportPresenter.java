/*
 * Runs the three requests of the health-check report screen, each on an IO thread with results
 * delivered on the main thread. Machine details come from the V3 repository, while the report and
 * its submission go through the discover repository. All three show the progress dialog on
 * subscribe, keep the subscription in the inherited mCompositeDisposable, and hide the dialog on
 * completion or error. Only a result code of 1 reaches the view's result callbacks.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderReportBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HealthCheckReportPresenter extends BaseRxPresenter implements HealthCheckReportContract.Presenter {
    private HealthCheckReportContract.View mView;
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public HealthCheckReportPresenter(HealthCheckReportContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view through setPresenter, so the view's presenter points at
        // this object.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineDetail(String machineNum) {
        mModelRepository_v3.fetchMachineDetail(machineNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        //开启进度条
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // On result 1, only the first entry of the returned data is shown,
                            // cast to DetailData. Any other code shows the server's message as a
                            // toast instead.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    // Unlike the other two requests, a failure here is also shown to the user as a
                    // toast of the error message.
                    @Override
                    public void onError(ResponseException e) {
                        //关闭进度条
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        //关闭进度条
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetchReportDetail(String deviceNo) {
        mModelRepository.fetchReportDetail(deviceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PreOrderReportBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        //开启进度条
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<PreOrderReportBean> deviceDetailBean) {
                        // A result code other than 1 is dropped without a message, and
                        // showReportDetail is not called.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showReportDetail(deviceDetailBean.getData());
                        }
                    }

                    // An error only closes the dialog; the view gets no report and no notice.
                    @Override
                    public void onError(ResponseException e) {
                        //关闭进度条
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        //关闭进度条
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void submitReportDetail(PreOrderReportBean preOrderReportBean) {
        // The whole report bean is sent as it is. The response is read only for its result code,
        // and its data is not used.
        mModelRepository.submitReportDetail(preOrderReportBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        //开启进度条
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3 deviceDetailBean) {
                        // submitSuccess fires only for result 1. Any other code, like an error,
                        // just closes the dialog, so the view hears nothing about a failed
                        // submission.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.submitSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        //关闭进度条
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        //关闭进度条
                        mView.hideDialog();
                    }
                });

    }


}
