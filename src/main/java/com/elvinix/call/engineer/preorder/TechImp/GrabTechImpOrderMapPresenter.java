/*
 * Drives the pre-order grab map screen by turning each View request into one network call and
 * routing the answer back to the View. Each fetch method subscribes to an Observable from one of
 * two repository singletons. The work runs on the io scheduler, and callbacks arrive on the
 * Android main thread through a BaseObserver. A response counts as success when getResult()
 * returns 1; other outcomes are toasted, passed on as null, or dropped. Calls that show the
 * loading dialog in onSubscribe hide it again in both onError and onComplete, because a stream
 * ends with only one of the two.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpStoreBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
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

import java.util.List;

/**
 * Holds one View and two repository singletons for its lifetime. The subscription disposables go
 * into mCompositeDisposable, which comes from the base class.
 */
public class GrabTechImpOrderMapPresenter extends BaseRxPresenter implements GrabTechImpOrderMapContract.Presenter {

    /**
     * Set once in the constructor. The callbacks below call it without a null check.
     */
    private GrabTechImpOrderMapContract.View mView;
    /**
     * Source for every request except fetchCRMUserName and fetchSISNewH5Url.
     */
    private ModelRepository_V3 mModelRepository_v3;
    /**
     * Used only by fetchCRMUserName and fetchSISNewH5Url.
     */
    private ModelRepository_Discover mModelRepository;


    /**
     * The repositories are assigned before setPresenter. As a result, the presenter is fully set
     * up by the time the View receives it and can start calling fetch methods.
     */
    public GrabTechImpOrderMapPresenter(GrabTechImpOrderMapContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineDetail(String macId) {
        // This call returns a DeviceDetailBean rather than an HttpBeanV3. A failed result shows
        // the server message as a toast instead of reaching the View.
        mModelRepository_v3.fetchMachineDetail(macId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited composite so that this request can be disposed
                        // together with the others.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean detail) {
                        // Only index 0 of the data list is used, cast to DetailData. Any further
                        // elements are ignored.
                        if (detail.getResult() == 1) {
                            mView.showMachineDetail((DetailData) detail.getData().get(0));
                        } else {
                            ToastUtils.show(detail.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is hidden in both terminal callbacks, since an error ends the
                        // stream without onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchGrabOrderDetail(String preOrderNo, int type) {
        // No dialog is shown for this request. type is not sent to the server; it is only handed
        // back with the result.
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                        // A request error only shows a toast, and showGrabOrderDetail is not
                        // called at all in this case.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<GrabOrderBean> grabOrderBeanHttpBeanV3) {
                        super.onNext(grabOrderBeanHttpBeanV3);
                        if (grabOrderBeanHttpBeanV3.getResult() == 1 && grabOrderBeanHttpBeanV3.getData() != null) {
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData(), type);
                        } else {
                            // A result other than 1, or a null data, reaches the View as null. For
                            // example, result 0 with a valid body still arrives as
                            // showGrabOrderDetail(null, type).
                            mView.showGrabOrderDetail(null, type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchEngineerInfo(String serviceNo) {
        // Silent on failure: a non-1 result and any error both leave the View untouched.
        mModelRepository_v3.fetchEngineerInfo(serviceNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> engineerInfoBeanHttpBeanV3) {
                        if (engineerInfoBeanHttpBeanV3.getResult() == 1) {
                            mView.showServiceInfo(engineerInfoBeanHttpBeanV3.getData());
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
    public void fetchDoGrabOrder(String preOrderNo, String storeId, String storeName) {
        // preOrderNo, storeId and storeName are forwarded unchanged to fetchDoGrabTechImpOrder.
        // The loading dialog covers the whole request.
        mModelRepository_v3.fetchDoGrabTechImpOrder(preOrderNo, storeId, storeName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<GrabOrderBean> grabOrderBeanHttpBeanV3) {
                        super.onNext(grabOrderBeanHttpBeanV3);
                        // Unlike most calls here, the response is passed on without checking
                        // getResult(). So showDoGrabOrderResult decides what counts as success.
                        mView.showDoGrabOrderResult(grabOrderBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // null means a request error, which is different from a response whose
                        // result is not 1.
                        mView.showDoGrabOrderResult(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPhoneBinding(final PhoneBindingBean axbBindingBO) {
        // axbBindingBO is final because the anonymous observer reads it after the request
        // finishes.
        mModelRepository_v3.fetchPhoneBinding(axbBindingBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        // Only the result code of the response is read; its data is ignored. On
                        // result 1, the View is told to call the telX from the bean that was sent.
                        if (preCallOrderResult.getResult() == 1) {
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // The error is toasted after hiding the dialog. A non-1 result, by
                        // contrast, gives no feedback and just ends at onComplete.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMaintenanceTips(String serialNo) {
        // Errors and non-1 results are dropped without feedback, so the tips simply do not appear.
        mModelRepository_v3.fetchMaintenanceTips(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        if (stringHttpBeanV3.getResult() == 1) {
                            mView.showMaintenanceTips(stringHttpBeanV3.getData());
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
    public void fetchPartStoreList(String preOrderNo) {
        // No dialog is shown for this request. On result 1, the list is handed over as received,
        // with no null or empty check here.
        mModelRepository_v3.fetchPartStoreList(preOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TechImpStoreBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TechImpStoreBean>> data) {
                        if (data.getResult() == 1) {
                            mView.showPartStoreList(data.getData());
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
    public void fetchUpdateWarehouse(String preOrderNo, String storeId, String storeName, final TechImpStoreBean data) {
        // storeId and storeName are sent to fetchUpdateWarehouse. data is never sent; it is kept
        // in the closure so that it can be returned to the View on success.
        mModelRepository_v3.fetchUpdateWarehouse(preOrderNo, storeId, storeName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        // The Boolean in the response is not inspected; result 1 alone counts as
                        // success. A non-1 result or an error closes the dialog with no message.
                        if (booleanHttpBeanV3.getResult() == 1) {
                            mView.updateWarehouseSuccess(data);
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
                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String callOutNo, String originTelX, String destTelX) {
        // The three numbers are forwarded in the order received. On result 1, the returned String
        // goes to show4008BindingSuccess.
        mModelRepository_v3.fetch4008BindEngineer(callOutNo, originTelX, destTelX).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            mView.show4008BindingSuccess(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request only closes the dialog; the View gets no error
                        // callback.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchHealthReportData(String serialNo) {
        // This method calls fetchIsShowHealthReport, so it only asks whether a report entry should
        // appear. No report data reaches the View, because showHealthReport takes no arguments.
        mModelRepository_v3.fetchIsShowHealthReport(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> healthDataBean) {
                        super.onNext(healthDataBean);
                        // A null getData() counts as false. The report entry is shown only when
                        // the server answers both success and true.
                        if (healthDataBean.getResult() == 1 && Boolean.TRUE.equals(healthDataBean.getData())) {
                            mView.showHealthReport();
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
    public void fetchMacHealthInfo(String serialNo) {
        // Errors are toasted, while a non-1 result is dropped silently. In both cases the dialog
        // closes afterwards.
        mModelRepository_v3.fetchMacHealthInfo(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MacHealthInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MacHealthInfoBean> macHealthInfoBeanHttpBeanV3) {
                        if (macHealthInfoBeanHttpBeanV3.getResult() == 1) {
                            mView.showMacHealthInfo(macHealthInfoBeanHttpBeanV3.getData());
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
    public void fetchCrmOrderUnpaid(final String macId) {
        // macId is final so that it can be passed back as deviceNo from inside the observer.
        mModelRepository_v3.fetchCrmOrderUnpaid(macId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> listHttpBeanV3) {
                        // Every outcome reaches the View. The list arrives on result 1, and null
                        // arrives on a failed result or a request error. So the View can always
                        // close whatever flow started this request.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showCrmOrderUnpaid(listHttpBeanV3.getData(), macId);
                        } else {
                            mView.showCrmOrderUnpaid(null, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showCrmOrderUnpaid(null, macId);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCRMUserName(String bp, final String deviceNo) {
        // Goes through the Discover repository. Only bp is sent; deviceNo is passed back alongside
        // the name to showCrmUserName.
        mModelRepository.fetchCRMUserName(bp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes any open loading dialog when the request completes. On error the
                        // dialog state is left as it is.
                        mView.hideDialog();
                    }

                    // Request errors give no feedback, and a non-1 result is also ignored.
                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        // The parameter names differ from the contract's (serviceNo, macId, type, phoneNo). The
        // values are matched by position and forwarded unchanged to the Discover repository.
        mModelRepository.fetchSISNewH5Url(account, equCode, type, userCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        if (stringHttpBeanV3.getResult() == 1) {
                            // On result 1, the returned String is handed to goToSisSystem. Other
                            // results and errors end without any callback.
                            mView.goToSisSystem(stringHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchPreOrderVoiceInfo(final GrabOrderBean grabOrder) {
        // Only the pre-order number is sent. A null grabOrder throws here before any request
        // starts.
        mModelRepository_v3.fetchPreOrderVoiceInfo(grabOrder.getPreOrderNo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        if (stringHttpBeanV3.getResult() == 1) {
                            // The same grabOrder that was passed in is returned to the View
                            // together with the voice text, so no second lookup is needed.
                            mView.doBroadcast(stringHttpBeanV3.getData(), grabOrder);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    @Override
    public void fetchDeviceContact(String macId) {
        // Same dialog pattern as fetchMachineDetail: errors are toasted, and non-1 results produce
        // no callback.
        mModelRepository_v3.fetchDeviceContact(macId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FollowUpContactBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FollowUpContactBean> followUpContactBeanHttpBeanV3) {
                        if (followUpContactBeanHttpBeanV3.getResult() == 1) {
                            mView.showDeviceContact(followUpContactBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchWlxCheckInfo(String serialNo) {
        // Unlike the other calls, onSubscribe here defers to the base observer and does not add
        // the disposable to the composite.
        mModelRepository_v3.fetchWlxCheckInfo(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InspectionRequest>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InspectionRequest> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // All three conditions must hold. For example, result 1 with handleFlag 0
                        // shows the tips, while handleFlag 1, missing data or result 0 shows
                        // nothing.
                        if (1 == httpBeanV3.getResult() && httpBeanV3.getData() != null && httpBeanV3.getData().getHandleFlag() == 0) {
                            mView.showWlxCheckInfoTips();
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
    public void fetchMachineInfo(String serialNo) {
        // No dialog is shown for this request. On result 1, the data is passed on as received; any
        // other result or error is ignored.
        mModelRepository_v3.fetchMachineInfo(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineInfoBean> machineInfoBeanHttpBeanV3) {
                        if (machineInfoBeanHttpBeanV3.getResult() == 1) {
                            mView.showMachineInfo(machineInfoBeanHttpBeanV3.getData());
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
}
