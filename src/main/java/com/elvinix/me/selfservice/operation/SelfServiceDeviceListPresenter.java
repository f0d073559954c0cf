/*
 * Loads the machine real-time list and submits self-service pre-orders for the view. Each
 * repository call runs on an io thread and delivers its result on the Android main thread. The
 * constructor hands itself to the view through setPresenter. Both requests treat a result of 1 as
 * success and pass it to the view; any other result toasts the server message. The progress dialog
 * is hidden in onComplete or onError, not in onNext.
 */
package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderRequestBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 自助服务操作端，设备列表
 */

public class SelfServiceDeviceListPresenter extends BaseRxPresenter implements SelfServiceDeviceListContract.Presenter {
    private SelfServiceDeviceListContract.View mView;
    private ModelRepository_V3 mModelRepository;


    public SelfServiceDeviceListPresenter(SelfServiceDeviceListContract.View view, ModelRepository_V3 repository) {
        this.mView = view;
        this.mModelRepository = repository;
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineRtList(String userCode, int macClass, int loadType, int isFuzzy) {
        // loadType only decides whether the progress dialog is shown; isFuzzy is forwarded to the
        // repository unchanged.
        mModelRepository.fetchMachineRtList(userCode, macClass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins the composite inherited from BaseRxPresenter,
                        // together with this presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        // The dialog is shown only for loadType 0, while onError and onComplete
                        // hide it for every loadType; both calls in the fragment pass 0.
                        if (loadType == 0) {
                            mView.showDialog();
                        }
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Any other result shows the server message and never calls
                        // showDeviceList, so the fragment's already-cleared dataList gets no rows.
                        if (machineRtListBean.getResult() == 1) {
                            mView.showDeviceList(machineRtListBean);
                        } else {
                            ToastUtils.show(machineRtListBean.getMessage());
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
    public void submitSelfServiceOreOrder(SelfServicePreOrderRequestBean requestData) {
        mModelRepository.submitSelfServiceOreOrder(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Unlike the list request, a submission always shows the progress dialog.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> response) {
                        // Only result 1 reaches the view's success path, which opens the order
                        // list screen.
                        if (response.getResult() == 1) {
                            mView.submitPreOrderSuccess();
                        } else {
                            ToastUtils.show(response.getMessage());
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
}
