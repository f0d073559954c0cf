/*
 * Runs the schedule screen's four server requests through the ModelRepository_V3 instance and
 * reports results to the view. Each request subscribes on the io scheduler, delivers on the
 * Android main thread, and adds its Disposable to the inherited mCompositeDisposable. A response
 * counts as success only when getResult() equals 1; any other result reaches no view callback.
 * Every request except the engineer-info lookup shows the progress dialog on subscribe and hides
 * it on error or completion.
 */
package com.elvinix.call.engineer.schedule;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleItemBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleResponseBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EngineerSchedulePresenter extends BaseRxPresenter implements EngineerScheduleContract.Presenter {

    private EngineerScheduleContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    /**
     * Registers itself with the view during construction, so the view holds this presenter as soon
     * as it exists.
     */
    public EngineerSchedulePresenter(EngineerScheduleContract.View view) {
        mView = view;
        this.mModelRepository_v3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchEngineerScheduleData(String scheduleDate, String srvBp) {
        mModelRepository_v3.fetchEngineerScheduleData(scheduleDate, srvBp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerScheduleResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is shown at subscription, before the response arrives. Both
                        // onError and onComplete hide it, so either ending clears it.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerScheduleResponseBean> scheduleDataResult) {
                        if (scheduleDataResult.getResult() == 1) {
                            // showScheduleData handles a null payload by building the 24 slots
                            // without schedule data.
                            mView.showScheduleData(scheduleDataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEngineerInfo(String uid, String scheduleDate) {
        mModelRepository_v3.fetchEngineerInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> engineerInfoBeanHttpResult) {
                        if (engineerInfoBeanHttpResult.getResult() == 1) {
                            mView.showServiceInfo(engineerInfoBeanHttpResult.getData(), scheduleDate);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchPhoneBinding(EngineerScheduleItemBean callData, PhoneBindingBean axbBindingBO) {
        mModelRepository_v3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            // Dials TelX from the request bean. The response is read only for its
                            // result code.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Shows the exception's message as a toast. The schedule and
                        // fetch4008BindEngineer requests only hide the dialog on error.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String originalOd, String srvPhoneNumber, String merchPhoneNumber) {
        // Arguments reach the repository in the order the activity passes them: service number,
        // TelA, TelB.
        mModelRepository_v3.fetch4008BindEngineer(originalOd, srvPhoneNumber, merchPhoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // Here the number to dial is the string the server returns in data.
                            mView.callCustomer(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
