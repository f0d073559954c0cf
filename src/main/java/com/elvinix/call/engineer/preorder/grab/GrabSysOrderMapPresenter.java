/*
 * Drives the grab-order map screen: each method either fetches one piece of order, machine,
 * engineer or contact data, or sends one action such as grabbing an order or binding a phone
 * number, and then hands the outcome to the view. Every request takes the same path: the
 * repository's observable runs on the io scheduler, its callbacks run on the Android main thread,
 * and its disposable is added to the inherited mCompositeDisposable. A response counts as
 * successful only when getResult() equals 1. Methods share nothing beyond the view and the two
 * repository singletons set in the constructor, and nothing here enforces an order between calls.
 */
package com.elvinix.call.engineer.preorder.grab;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GrabSysOrderMapPresenter extends BaseRxPresenter implements GrabSysOrderMapContract.Presenter {

    /**
     * Serves every request in this class except fetchCRMUserName and fetchSISNewH5Url; it is
     * looked up once as a singleton in the constructor.
     */
    private ModelRepository_V3 mModelRepository_v3;
    /**
     * Used only by fetchCRMUserName and fetchSISNewH5Url; also taken as a singleton in the
     * constructor.
     */
    private ModelRepository_Discover mModelRepository;
    /**
     * Receives every result. Callbacks reach it only on the main thread, because each chain
     * applies observeOn(AndroidSchedulers.mainThread()) before subscribing.
     */
    private GrabSysOrderMapContract.View mView;

    /**
     * Stores the view and looks up both repositories before registering this presenter with the
     * view. Registration comes last so that anything the view triggers from setPresenter finds
     * both repository fields already set.
     */
    public GrabSysOrderMapPresenter(GrabSysOrderMapContract.View loginView) {
        this.mView = loginView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineDetail(String macid) {

        // Shows a progress dialog from subscription until the stream ends. The dialog is hidden in
        // both onError and onComplete, because an RxJava stream ends through exactly one of those
        // two callbacks.
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is collected in mCompositeDisposable, inherited from
                        // BaseRxPresenter, which is the same container every request in this class
                        // uses.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // A successful answer is expected to carry at least one element; only the
                        // first is shown. The false flag marks the normal path, while
                        // fetchMachineRealTimeData's error fallback passes true.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showMachineDetail(deviceDetailBean.getData().get(0), false);
                        } else {
                            // On a non-success result the server message is toasted and nothing is
                            // shown; the dialog still closes in onComplete.
                            ToastUtils.show(deviceDetailBean.getMessage());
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
    public void fetchMachineRealTimeData(String serialNo, DetailData realTimeData) {
        // realTimeData is not sent to the server. It is held only as the fallback that onError
        // displays.
        mModelRepository_v3.fetchMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> machineRealTimeDataBeanHttpBeanV3) {
                        // A non-success result leaves the screen unchanged; only a transport error
                        // triggers the fallback below.
                        if (machineRealTimeDataBeanHttpBeanV3.getResult() == 1) {
                            mView.showNewMachineDetail(machineRealTimeDataBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure, the caller-supplied realTimeData is shown through
                        // showMachineDetail with true, so the screen still gets machine data when
                        // the live query cannot be reached.
                        mView.showMachineDetail(realTimeData, true);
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
        // No dialog is shown for this request. type is not sent to the server; it is only passed
        // back to showGrabOrderDetail unchanged, so the view receives the same type it was called
        // with.
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {

                    @Override
                    public void onError(ResponseException e) {
                        // A transport error only toasts. showGrabOrderDetail is not called on this
                        // path, whereas a failed result still reaches it as null.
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
                        // Both a non-success result and a success with null data reach the view as
                        // null, so showGrabOrderDetail must accept null. For example, result 0
                        // produces showGrabOrderDetail(null, type).
                        if (grabOrderBeanHttpBeanV3.getResult() == 1 && grabOrderBeanHttpBeanV3.getData() != null) {
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData(), type);
                        } else {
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
    public void fetchEngineerInfo(String userCode) {
        // Runs silently, with no dialog. onError is empty, so a failure leaves the service info as
        // it was, and only result 1 updates it.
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
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchDoGrabPreCheckOrder(String preOrderNo) {
        // Pre-check step of a grab. The whole response, not just its data, goes to
        // showDoGrabOrderResult, so the view must check getResult() itself. fetchDoGrabOrder
        // reports through the same view method.
        mModelRepository_v3.fetchDoGrabPreCheckOrder(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // The response is forwarded whatever its result; a result other than 1 is
                        // not filtered out here.
                        mView.showDoGrabOrderResult(grabOrderBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // null tells the view that the request failed in transport, as opposed to
                        // a response whose result is not 1.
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
    public void fetchDoGrabOrder(String preOrderNo) {
        // Calls the repository's fetchDoGrabCheckOrder rather than the pre-check call. Otherwise
        // it matches fetchDoGrabPreCheckOrder and reports to the same showDoGrabOrderResult, so
        // the view gets no marker of which of the two answered.
        mModelRepository_v3.fetchDoGrabCheckOrder(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        mView.showDoGrabOrderResult(grabOrderBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Same null convention as the pre-check: null means a transport failure,
                        // and the dialog is closed here because onComplete will not follow.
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
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        // The raw HttpBeanV3 type is enough because only getResult() is read; the response data is
        // ignored.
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
                            // The number dialled comes from the request object's getTelX(), not
                            // from the response, so axbBindingBO must already hold the bound
                            // number when this method is called.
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
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        // traceId and both phone numbers go straight to the repository. On success, the returned
        // string is passed to show4008BindingSuccess; any other result shows nothing.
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
                        // Errors only close the dialog. No toast is shown and the view gets no
                        // failure callback, unlike most other requests here.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMaintenanceTips(String serialNo) {
        // Runs silently: no dialog, an empty onError, and the view is touched only when the result
        // is 1.
        mModelRepository_v3.fetchMaintenanceTips(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult() == 1) {
                            mView.showMaintenanceTips(bean.getData());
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
    public void fetchHealthReportData(String serialNo) {
        // Calls the repository's fetchIsShowHealthReport. The answer only says whether to show the
        // report; no report content is loaded here.
        mModelRepository_v3.fetchIsShowHealthReport(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> healthDataBean) {
                        super.onNext(healthDataBean);
                        // Boolean.TRUE.equals treats null data as false. The report is shown only
                        // for result 1 with an explicit true; result 1 with null or false data
                        // shows nothing.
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
    public void fetchCheckOrderPackage(String preOrderNo) {
        // Loads the maintenance package for one pre-order behind a dialog. Errors close the dialog
        // and toast the message; a non-success result shows nothing.
        mModelRepository_v3.fetchCheckOrderPackage(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MaintainPackageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MaintainPackageBean> preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            mView.showCheckOrderPackage(preCallOrderResult.getData());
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
    public void fetchGrabCheckOrderPackage(GrabMaintainPackageBean preOrderNos) {
        // Sends the whole GrabMaintainPackageBean to the repository. On success, the returned
        // string goes to showPackageGrabMessage for display.
        mModelRepository_v3.fetchGrabCheckOrderPackage(preOrderNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<String> preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            mView.showPackageGrabMessage(preCallOrderResult.getData());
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
    public void fetchMacHealthInfo(String serialNo) {
        // Shows a dialog while loading. Success hands the health info to the view; an error toasts
        // its message and closes the dialog.
        mModelRepository_v3.fetchMacHealthInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MacHealthInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<MacHealthInfoBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showMacHealthInfo(dataResult.getData());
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
    public void fetchMachineInfo(String serialNo) {
        // Runs silently: no dialog and an empty onError, so a failed lookup leaves the machine
        // info untouched.
        mModelRepository_v3.fetchMachineInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showMachineInfo(bean.getData());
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
    public void updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
        // The Boolean data in the response is never read; only getResult() decides whether the
        // change counts as saved.
        mModelRepository_v3.updateSrvPreOrderReserveTime(preOrderNo, reserveTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // The view is given the reserveTime this method sent, not a value
                            // echoed by the server, so it shows exactly what was requested once
                            // the server answers with result 1.
                            mView.showPreOrderReserveTime(reserveTime);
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
    public void fetchCrmOrderUnpaid(String macId) {
        // macId is passed back with every answer so the view knows which machine the unpaid-order
        // list refers to.
        mModelRepository_v3.fetchCrmOrderUnpaid(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // Success forwards the list as the server sent it. A non-success
                            // result forwards null, so the view cannot tell a failed answer from a
                            // successful one with null data.
                            mView.showCrmOrderUnpaid(dataResult.getData(), macId);
                        } else {
                            mView.showCrmOrderUnpaid(null, macId);
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A transport error also ends in showCrmOrderUnpaid(null, macId), so the
                        // view receives a callback in both the failure and the error case.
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
    public void fetchPreOrderCallState(int moduleType, String preOrderNo, PreCallOrderBean preCallOrderBean) {
        // moduleType is sent to the server and also checked on the answer. preCallOrderBean is not
        // sent; it is only handed on to the view.
        mModelRepository_v3.fetchPreOrderCallState(moduleType, preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PreOrderCallStateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<PreOrderCallStateBean> bean) {
                        if (bean.getResult() == 1) {
                            // Only moduleType 2 leads to cancelOrder; a successful answer for any
                            // other module type is dropped here. For example, moduleType 1 with
                            // result 1 calls nothing on the view.
                            if (2 == moduleType) {

                                mView.cancelOrder(bean.getData(), preCallOrderBean);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are toasted, but no dialog was opened by this request, so there
                        // is nothing to close.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        // Uses the Discover repository and sends only bp. deviceNo is kept for the callback so
        // showCrmUserName receives the device the name belongs to.
        mModelRepository.fetchCRMUserName(bp)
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
                            mView.showCrmUserName(machineRtListBean.getData(),deviceNo);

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
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        // All four arguments go to the Discover repository. On success, the returned string is
        // passed to goToSisSystem; errors are ignored.
        mModelRepository.fetchSISNewH5Url(account, equCode, type, userCode)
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
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                });
    }

    @Override
    public void fetchPreOrderVoiceInfo(GrabOrderBean grabOrder) {
        // grabOrder is dereferenced on the calling thread before the request is built, so it must
        // not be null. Only its pre-order number is sent, and the whole object is returned to
        // doBroadcast along with the fetched text.
        mModelRepository_v3.fetchPreOrderVoiceInfo(grabOrder.getPreOrderNo())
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
                            mView.doBroadcast(data.getData(), grabOrder);
                        }
                    }

                    // Both terminal callbacks are empty, so this request shows no dialog and
                    // reports neither completion nor failure.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchDeviceContact(String serialNo) {
        // Shows a dialog while loading the contact for one device. Errors toast their message and
        // close the dialog.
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
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchWlxCheckInfo(String serialNo) {
        // No dialog is shown, and completion and errors are ignored; only the success branch below
        // can reach the view.
        mModelRepository_v3.fetchWlxCheckInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InspectionRequest>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InspectionRequest> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Tips appear only for result 1 with non-null data whose handle flag is 0.
                        // The null check must come first, since getHandleFlag() is then called on
                        // the data; a flag of 1, for example, leaves the view untouched.
                        if (1 == httpBeanV3.getResult()&& httpBeanV3.getData()!=null) {
                            if(httpBeanV3.getData().getHandleFlag() == 0){
                                mView.showWlxCheckInfoTips();
                            }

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
}
