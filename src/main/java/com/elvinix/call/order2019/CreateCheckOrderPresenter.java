/*
 * Turns requests from the create-inspection-order screen into network calls and sends the results
 * back to the view. Every method follows one pattern: it takes an observable from one of three
 * repositories or from the near-check flow, subscribes on the IO scheduler, observes on the
 * Android main thread, and registers the Disposable in the inherited mCompositeDisposable from
 * onSubscribe. onNext, onError and onComplete then become view callbacks. For responses wrapped in
 * HttpBeanV3, the code reads getResult() == 1 as success. Methods that call showDialog in
 * onSubscribe call hideDialog again on both terminal paths.
 */
package com.elvinix.call.order2019;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.NearCheckRecommendFlow;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Holds no request state of its own beyond the view and the repository references. Each request is
 * independent, and any number can be in flight at once, because each one adds its own Disposable
 * to the shared container from the base presenter.
 */
public class CreateCheckOrderPresenter extends BaseRxPresenter implements CreateCheckOrderContract.Presenter {
    /**
     * Receives every result. Callbacks reach it on the main thread because of observeOn, so view
     * methods may touch UI widgets directly.
     */
    private CreateCheckOrderContract.View mView;
    /**
     * Repository for the older endpoints. Their results arrive as CallBean or OrderServiceInfoBean
     * rather than inside the HttpBeanV3 wrapper, so the success checks differ from the V3 calls.
     */
    private ModelRepository mModelRepository;
    /**
     * Serves most queries in this class. The same instance is also handed to the near-check flow,
     * so both paths share one repository.
     */
    private ModelRepository_V3 mModelRepository_v3;

    /**
     * Used only for the JG upload, for linking a pre-order to a service number and for the caller
     * list.
     */
    private ModelRepository_Discover mModelRepository_discover;

    /**
     * Wraps the near-check recommend and grab requests. Its methods return a Disposable that this
     * presenter adds to the container itself, instead of subscribing here.
     */
    private NearCheckRecommendFlow mNearCheckFlow;

    /**
     * Takes each repository from its getInstance accessor, builds the near-check flow on the V3
     * repository, and then registers itself with the view.
     */
    public CreateCheckOrderPresenter(CreateCheckOrderContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mNearCheckFlow = new NearCheckRecommendFlow(mModelRepository_v3);
        // Runs last, so every field is already assigned if the view calls a presenter method from
        // inside setPresenter.
        mView.setPresenter(this);
    }

    /**
     * Passes all 22 arguments to the repository in the same order. The dialog opens on subscribe,
     * a server reply goes to showCallResult, and a transport or server error is toasted.
     */
    @Override
    public void fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime,
                                              String zztype, String zzcond,
                                              String lon, String lat, String
                                                      addr, String postId, String
                                                      requestTime, int orderway,
                                              long updateTime, int locationType, String stop, String year) {
        // subscribeOn keeps the network work off the main thread. observeOn moves every callback
        // below back onto it, which is what allows the direct view calls.
        mModelRepository.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart,
                name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, lon, lat,
                addr, postId, requestTime, orderway, updateTime, locationType, stop, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable before showing the dialog lets the container
                        // cancel the request even while the dialog is on screen.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CallBean data) {
                        mView.showCallResult(data);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Under the RxJava contract, onComplete does not follow onError. The
                        // dialog must therefore be hidden here as well as in onComplete, or it
                        // would stay open after a failure.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Differs from fetchCreateInvitationOrderNew in how it reports failure. It does not call
     * showDialog itself but calls hideDialog on both terminal paths, and it reports errors through
     * showCallResult instead of a toast.
     */
    @Override
    public void fetchCreateInvitationOrder2021New(
            String uid,
            String serialno,
            String sybbh,
            String spart,
            String name,
            String phone,
            String reason,
            String srvsite,
            String srvbp,
            String worktime,
            String zztype,
            String zzcond,
            String lon,
            String lat,
            String addr,
            String postId,
            String requestTime,
            int orderway,
            long updateTime,
            int locationType,
            String stop,
            String year,
            String autoAcptFlag,
            String zzprordCtimeEvi,
            String zzprOrdGrabtEvi,
            String changeDate,
            String preOrderNo,
            String slon,
            String slat,
            String zzeng,
            String zzhoursbc,
            String zzifgathersucc,
            String mile) {
        // The repository call takes more positions than this method receives. The values after
        // zzeng are fixed here: "0" followed by five empty strings, then zzhoursbc and
        // zzifgathersucc, then mile. A caller cannot set those fixed positions
        // through this method, so changing what the server receives means editing this argument
        // list. Count positions carefully, because every argument is a String and a shift will
        // still compile.
        mModelRepository.fetchCreateInvitationOrder2021New(uid, serialno, sybbh, spart, name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, lon, lat, addr, postId, requestTime, orderway, updateTime, locationType, stop, year, autoAcptFlag, zzprordCtimeEvi, zzprOrdGrabtEvi, changeDate, preOrderNo, slon, slat, zzeng, "0", "", "", "", "", "", zzhoursbc, zzifgathersucc, mile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallBean>() {
                    // Only registers the Disposable. No dialog is opened here.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CallBean data) {
                        mView.showCallResult(data);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Builds a CallBean with CODE "0" and the exception's message, so the view
                        // handles a failed request through the same showCallResult path as a
                        // server reply. For example, a network timeout arrives at the view as CODE
                        // "0" carrying the timeout message.
                        CallBean callBean = new CallBean();
                        callBean.setCODE("0");
                        callBean.setMessage(e.getMessage());
                        mView.showCallResult(callBean);
                        mView.hideDialog();
                    }

                    // Closes the dialog after a normal reply. The error path closes it separately
                    // because onComplete is not called after onError.
                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the machine identifiers plus province, city and area to the older repository. The
     * returned bean is logged in full and then shown with showServerInfo.
     */
    @Override
    public void fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area) {
        mModelRepository
                .fetchOrderServiceInfo(serialno, sybbh, spart, province, city, area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderServiceInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderServiceInfoBean orderServiceInfoBean) {
                        // Uses the error log level only to print the response text. The bean still
                        // goes on to the view whatever its content.
                        LogUtils.e(orderServiceInfoBean.toString());
                        mView.showServerInfo(orderServiceInfoBean);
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

    /**
     * Sends the service number to the discover repository. All three result callbacks are empty,
     * so the view receives no outcome and no toast in either case.
     */
    @Override
    public void uploadOrderToJG(String srvNo) {
        mModelRepository_discover.uploadOrderToJG(srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the pre-order number and service number together to the discover repository. As with
     * the JG upload, the reply and any error produce no view callback.
     */
    @Override
    public void updatePreOrder(String preOrderNo, String srvNo) {
        mModelRepository_discover.updatePreOrder(preOrderNo, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On success the caller list goes to showCallerInfoList. Other results toast the server's
     * message, and a failed request passes null to the view instead.
     */
    @Override
    public void fetchCallerList(String serialNo) {
        mModelRepository_discover.fetchCallerList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CallerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CallerBean>> data) {
                        // The value 1 is the success code that every HttpBeanV3 check in this
                        // class compares against. Any other value is treated as a server-side
                        // refusal.
                        if (data.getResult() == 1) {
                            mView.showCallerInfoList(data.getData());
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        //不弹吐司

                        mView.hideDialog();
                        // Passing null lets the view close or empty its caller picker on failure.
                        // showCallerInfoList must therefore accept null as well as a list.
                        mView.showCallerInfoList(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Calls the view only when the result is 1. A different result code produces no callback at
     * all, while a failed request is toasted and the dialog closed.
     */
    @Override
    public void fetchHasUnfinishedOrder(String processType, String serialno) {
        mModelRepository_v3.fetchHasUnfinishedOrder(processType, serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        if (data.getResult() == 1) {
                            mView.hasUnfinishedOrderOrNot(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reveals the 2020 order option only when the result is 1 and the returned flag is true. In
     * every other case, errors included, the option is left as it was.
     */
    @Override
    public void fetchShow2020Order() {
        mModelRepository_v3.fetchShow2020Order()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        // The && evaluates getData() only after the result code matches.
                        if (data.getResult() == 1 && data.getData()) {
                            mView.show2020NewOrderOption();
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

    /**
     * Reports back through isMobileRegister(requestOk, registered, message). For a server reply of
     * result 1 with data true, the call is (true, true, message). For result 0 it is (false,
     * false, message), and a failed request gives (false, false, "").
     */
    @Override
    public void checkMobileUser(String mobile) {
        mModelRepository_v3.checkMobileUser(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        if (data.getResult() == 1) {
                            // Here the second argument is the server's own answer. The first
                            // argument only says that the request itself succeeded.
                            mView.isMobileRegister(true, data.getData(), data.getMessage());
                        } else {
                            mView.isMobileRegister(false, false, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Sends an empty message because the exception text is not passed to the
                        // view on this path.
                        mView.isMobileRegister(false, false, "");
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the status code together with the pre-order code and service number. Result 1 makes
     * the view reload its pre-order list, and any other result shows the server message as a
     * toast.
     */
    @Override
    public void updateSelfServicePreOrderState(int isStatus, String preOrderCode, String srvNo) {
        mModelRepository_v3.updateSelfServicePreOrderState(isStatus, preOrderCode, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        if (data.getResult() == 1) {
                            mView.updatePreOrderList();
                        } else {
                            ToastUtils.show(data.getMessage());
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

    /**
     * The response's result is read but not used, so the view gets no callback from this request.
     * onComplete defers to BaseObserver's default handling.
     */
    @Override
    public void fetchConfirmMaintain(String userCode, String serialno, String maintainStep, String srvNo) {
        mModelRepository_v3.fetchConfirmMaintain(userCode, serialno, maintainStep, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {
                        data.getResult();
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

    /**
     * Opens the dialog while the pre-order status change is sent. Both terminal paths close it,
     * and the reply content does not reach the view.
     */
    @Override
    public void updatePreOrderStatus(String pre_order_code, String rejectDesc, int set_status, String srvNo) {
        mModelRepository_v3.updatePreOrderStatus(pre_order_code, rejectDesc, set_status, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {
                        data.getResult();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Calls BaseObserver's own completion handling before closing the dialog.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the serial number, machine type and total working time to the maintenance-step
     * endpoint. The view receives the returned key/value map only when the result is 1.
     */
    @Override
    public void fetchMaintenanceInfo(String serialNo, int macType, double totalWorkTime) {
        mModelRepository_v3.fetchMaintenanceStep(serialNo, macType, totalWorkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> data) {
                        if (data.getResult() == 1) {
                            mView.showMaintenanceStep(data.getData());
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


    /**
     * Sends the whole PreOrderVO. Every callback except onSubscribe is empty, so nothing reaches
     * the view.
     */
    @Override
    public void fetchConfirmPreOrder(PreOrderVO preOrderVo) {
        mModelRepository_v3.fetchConfirmPreOrder(preOrderVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Loads the machine detail. If the request fails, it falls back to the real-time-data endpoint
     * for the same id, whose results arrive through showNewMachineDetail instead of
     * showMachineDetail.
     */
    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean data) {
                        if (data.getResult() == 1) {
                            // Only the first entry of the returned list is shown, and further
                            // entries are ignored. get(0) needs at least one entry whenever the
                            // result is 1.
                            mView.showMachineDetail(data.getData().get(0), false);
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    // Starts the fallback request before closing this request's dialog. The
                    // fallback's onSubscribe runs while the subscription is being set up, so its
                    // showDialog comes before the hideDialog below.
                    @Override
                    public void onError(ResponseException e) {
                        //调用新接口
                        fetchMachineRealTimeData(macid, null);

                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Only serialNo is sent to the repository. The DetailData argument is not read in this method,
     * which is why fetchMachineDetail can pass null.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo, DetailData realTimeData) {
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
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> data) {
                        if (data.getResult() == 1) {
                            mView.showNewMachineDetail(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Sending null tells the view that no real-time data is available, so it
                        // can fall back to its empty display.
                        mView.showNewMachineDetail(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    /**
     * Shows the other division's device data only when the result is 1. Failures just close the
     * dialog, with no view callback and no toast.
     */
    @Override
    public void fetchOtherDivisionMachineRealTimeData(String serialNo) {
        mModelRepository_v3.fetchOtherDivisionMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OtherDivisionDeviceDataBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OtherDivisionDeviceDataBean> data) {
                        if (data.getResult() == 1) {
                            mView.showOtherDivisionMachineDetail(data.getData());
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

    /**
     * The view always gets a value or null. The server's Double goes to showChangeWorkTime when
     * the result is 1, while another result code or a failed request both give null.
     */
    @Override
    public void fetchChangeWorkTime(String serialNo) {
        mModelRepository_v3.fetchChangeWorkTime(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Double>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Lets BaseObserver run its own subscribe handling before the Disposable
                        // is added to the container.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Double> data) {
                        // Runs BaseObserver's default onNext handling before the result code is
                        // checked.
                        super.onNext(data);
                        if (1 == data.getResult()) {
                            mView.showChangeWorkTime(data.getData());
                        } else {
                            mView.showChangeWorkTime(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        mView.showChangeWorkTime(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Posts the work-time feedback. Only a result of 1 makes the view refresh its maintenance
     * node, and errors are dropped silently.
     */
    @Override
    public void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean feedbackBean) {
        mModelRepository_v3.feedbackChangeWorkTime(feedbackBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        super.onNext(data);
                        if (1 == data.getResult()) {
                            mView.updateMaintainNode();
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

    /**
     * Enables the work-time input only when the result is 1 and the server returns true.
     * Otherwise, errors included, the input is left in its current state.
     */
    @Override
    public void fetchIsCanChangeTime(String serialNo) {
        mModelRepository_v3.fetchIsCanChangeTime(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        super.onNext(data);
                        if (1 == data.getResult() && data.getData()) {
                            mView.setWorkTimeInputValid();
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

    /**
     * Hands macId back to the view with the result so that the view can tie the unpaid-order list
     * to the machine it asked about. Both failure paths pass null as the list.
     */
    @Override
    public void fetchCrmOrderUnpaid(String macId) {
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
                    public void onNext(HttpBeanV3<List<String>> data) {
                        if (data.getResult() == 1) {
                            // The list is passed as the server returned it, so the view must
                            // handle an empty list as well as null.
                            mView.showCrmOrderUnpaid(data.getData(), macId);
                        } else {
                            //接口异常，不显示tips
                            mView.showCrmOrderUnpaid(null, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        //接口异常，不显示tips
                        mView.showCrmOrderUnpaid(null, macId);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * The view gets the grab-order detail only when the result is 1 and the data is non-null. Both
     * the other cases and a failed request pass null, and a failure also shows the error text as a
     * toast.
     */
    @Override
    public void fetchGrabOrderDetail(String preOrderNo) {
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<GrabOrderBean> data) {
                        super.onNext(data);
                        if (1 == data.getResult() && data.getData() != null) {
                            mView.showGrabOrderDetail(data.getData());
                        } else {
                            mView.showGrabOrderDetail(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showGrabOrderDetail(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Shows the inspection tips only when the result is 1 and data is present. All other outcomes,
     * errors included, leave the view as it was.
     */
    @Override
    public void fetchWlxCheckInfo(String serialNo) {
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
                    public void onNext(HttpBeanV3<InspectionRequest> data) {
                        super.onNext(data);
                        if (1 == data.getResult() && data.getData() != null) {
                            mView.showWlxCheckInfoTips(data.getData());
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

    /**
     * Sends the prepared CreateOrderBean to the V3 create endpoint. The CreateResponseBean reply
     * and any error are not passed on to the view.
     */
    @Override
    public void fetchCreateInvitationOrderJavaFor2026Wlx(CreateOrderBean createOrderBean) {
        mModelRepository_v3.fetchCreateInvitationOrderJava(createOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CreateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CreateResponseBean> data) {
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Lets the near-check flow do the request. The view's showNearCheckRecommend is passed as the
     * success callback and an error-level log line as the failure callback, so a failure shows
     * nothing to the user.
     */
    @Override
    public void fetchNearCheckRecommend(String preOrderNo) {
        mCompositeDisposable.add(
                mNearCheckFlow.fetch(
                        preOrderNo,
                        mView::showNearCheckRecommend,
                        s -> LogUtils.e("NearCheckRecommend", "fetch error: " + s)));
    }

    /**
     * Opens the dialog before the flow starts, and each callback closes it. Success goes to
     * showNearCheckGrabResult; on failure the flow's message is toasted, or a fixed Chinese
     * failure text when that message is empty.
     */
    @Override
    public void grabNearCheckOrders(GrabMaintainPackageBean grabBean, NearCheckRecommendChooseBean chooseBean) {
        mView.showDialog();
        mCompositeDisposable.add(
                mNearCheckFlow.grabAndRecord(
                        grabBean,
                        chooseBean,
                        s -> {
                            mView.hideDialog();
                            mView.showNearCheckGrabResult(s);
                        },
                        s -> {
                            mView.hideDialog();
                            ToastUtils.show(StringUtils.isEmpty(s) ? "抢单失败，请稍后重试" : s);
                        }));
    }
}
