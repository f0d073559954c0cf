/*
 * Connects the engineer-list view to ModelRepository_V3. Each fetch subscribes on the io
 * scheduler, delivers on the main thread and adds its Disposable to the base class's
 * mCompositeDisposable. Data reaches the view only when the response's result code is 1.
 * fetchPhoneBinding and fetch4008BindEngineer show the progress dialog in onSubscribe. Four
 * fetches hide the dialog in both onError and onComplete, since only one of those runs per
 * request. fetchEngineerInfo never touches the dialog.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SelfServiceEngineerListPresenter extends BaseRxPresenter implements SelfServiceEngineerListContract.Presenter {
    private SelfServiceEngineerListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Registers itself with the view, so callers do not need to call setPresenter separately.
     */
    public SelfServiceEngineerListPresenter(SelfServiceEngineerListContract.View view, ModelRepository_V3 repository) {
        mView = view;
        mModelRepository = repository;
        view.setPresenter(this);
    }



    @Override
    public void fetchSelfServiceEngineerList(int currentPage, int pageSize) {
        mModelRepository.fetchSelfServiceEngineerList(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ApplyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ApplyBean>> selfServicePreOrderList) {
                        // A result other than 1 shows the server's message and leaves the view's
                        // list unchanged.
                        if (selfServicePreOrderList.getResult() == 1) {
                            mView.showSelfServiceEngineerList(selfServicePreOrderList.getData());
                        } else {
                            ToastUtils.show(selfServicePreOrderList.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hidden in both onError and onComplete because a request ends with
                        // exactly one of them.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMaintenanceInfo(String serialNo, int macClass, double totalWorkTime) {
        mModelRepository.fetchMaintenanceStep(serialNo,macClass,totalWorkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String,String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }


                    @Override
                    public void onNext(HttpBeanV3<Map<String,String>> dataResult) {
                        // Non-success results are ignored without any message to the user.
                        if (dataResult.getResult() == 1) {
                            mView.showMaintenanceStep(dataResult.getData());
                        }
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

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        // Sends the whole binding bean; on success the number dialed is telX taken from the bean
        // passed in, not from the response.
        mModelRepository.fetchPhoneBinding(axbBindingBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Showing the dialog in onSubscribe puts it up before the network request
                        // starts.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEngineerInfo(String userCode) {
        // Runs without a progress dialog; on error nothing is passed to the view, so engineerInfo
        // keeps its previous value.
        mModelRepository.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showServiceInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        // The response's data string is the number handed to show4008BindingSuccess for dialing.
        mModelRepository.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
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
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only hides the dialog; failures here show no message.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }


}
