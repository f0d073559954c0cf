/*
 * Loads pre-order screen data through two repository singletons and hands the results to the view.
 * Each fetch subscribes on the IO scheduler and observes on the Android main thread, so network
 * work stays off the UI thread while every view call runs on it. Every subscription is added to
 * mCompositeDisposable in onSubscribe, which lets the base presenter dispose pending requests
 * together. A response reaches the view only when its result code is 1; other codes are dropped,
 * or toasted for device detail. Some fetches open the loading dialog in onSubscribe and close it
 * on error or completion, while others never touch it.
 */
package com.elvinix.call.engineer.preorder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreOrderListPresenter extends BaseRxPresenter implements PreOrderListContract.Presenter {
    /**
     * Set once in the constructor and called from main-thread callbacks; a request that finishes
     * after the screen is gone still calls it unless its disposable was disposed.
     */
    private PreOrderListContract.View mView;
    /**
     * Discover repository, used only by fetchCRMUserName and fetchSISNewH5Url; every other fetch
     * goes through mModelRepository_v3.
     */
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public PreOrderListPresenter(PreOrderListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Done last, so both repositories are already assigned if the view starts a fetch as soon
        // as it receives the presenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchPreOrderTypeList(String srvbp) {
        // When result is 1, the list of pre-order types for srvbp goes to the view as is; errors
        // and other codes leave the view unchanged, with no dialog or toast.
        mModelRepository_v3.fetchPreOrderTypeList(srvbp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderTypeBean>> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showPreOrderType(machineRtListBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        mModelRepository_v3.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> data = machineRtListBean.getData();
                            mView.showDeviceList(data);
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
    public void fetchMachineDetail(String macid, int preOrderWay,String preOrderCode) {
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog opens as soon as the request is subscribed, before any
                        // response arrives.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the data list is shown, cast to DetailData;
                            // for example, a list of two details shows just index 0.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0), preOrderWay, preOrderCode);
                        } else {
                            // A non-1 result shows the server's message as a toast, and onComplete
                            // still closes the dialog afterwards.
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    // RxJava ends a stream with either onError or onComplete, never both, so each
                    // branch hides the dialog itself and it closes once per request.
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
    public void fetchEngineerInfo(String userCode) {
        mModelRepository_v3.fetchEngineerInfo(userCode)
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
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        // Only delegates to BaseObserver; no dialog is involved in this fetch, so
                        // nothing needs hiding here.
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        // Sends the trace id and both phone numbers behind the loading dialog. When result is 1,
        // the returned string goes to show4008BindingSuccess; any other code just closes the
        // dialog with no message.
        mModelRepository_v3.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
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
        // The response uses the raw HttpBeanV3 type because only its result code is checked, never
        // its data.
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
                            // The number dialled comes from the request bean's telX, not from the
                            // response; for example, a bean whose telX is X leads to
                            // callCustomer(X) once the result is 1.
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
    public void fetchDeviceContact(String serialNo) {
        // Loads the contact for a device serial number behind the loading dialog. An error shows
        // its message as a toast, and a result other than 1 shows nothing, though the dialog still
        // closes in onComplete.
        mModelRepository_v3.fetchDeviceContact(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FollowUpContactBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FollowUpContactBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showDeviceContact(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // BaseObserver's completion step runs first, then the dialog is hidden.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCRMUserName(String crmBp, String dealerUserCode) {
        // Only crmBp is sent to the Discover repository. dealerUserCode is captured and handed to
        // showCrmUserName next to the returned name when result is 1. Errors are ignored with no
        // toast.
        mModelRepository.fetchCRMUserName(crmBp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(), dealerUserCode);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchSISNewH5Url(String accountId, String macId, int resourceType, String userPhone) {
        // Asks the Discover repository for a URL string and passes it to goToSisSystem only when
        // result is 1. No dialog is shown, and failures leave the screen unchanged with no
        // message.
        mModelRepository.fetchSISNewH5Url(accountId, macId, resourceType, userPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if (data.getResult() == 1) {
                            mView.goToSisSystem(data.getData());
                        }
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
