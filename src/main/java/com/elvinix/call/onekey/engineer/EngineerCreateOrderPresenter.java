/*
 * Connects the engineer order-creation screen to two repository singletons: the legacy
 * ModelRepository for the older invitation-order call, and ModelRepository_V3 for everything else.
 * Most methods follow one pattern: start a request on an IO thread, deliver results on the Android
 * main thread, add the subscription to the inherited mCompositeDisposable, and turn the response
 * into one view callback. Responses wrapped in HttpBeanV3 count as successful only when
 * getResult() is 1. submitTwoOrder chains the legacy create and the Java create, keeping the first
 * result in callData. Near-check recommend and grab work is handed to NearCheckRecommendFlow
 * through success and error lambdas.
 */
package com.elvinix.call.onekey.engineer;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.FaultCountBean;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.MockCreateOrderBean;
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's presenter side, so the view only sees contract methods. Subscriptions
 * go into mCompositeDisposable, a field inherited from BaseRxPresenter.
 */
public class EngineerCreateOrderPresenter extends BaseRxPresenter implements EngineerCreateOrderContract.Presenter{
    /**
     * Receives every result callback. The presenter only calls it from main-thread observers.
     */
    private EngineerCreateOrderContract.View mView;
    /**
     * V3 repository used by most requests. NearCheckRecommendFlow also gets this same instance.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Legacy repository, used only for fetchCreateInvitationOrder2021New, both directly and as the
     * first stage of submitTwoOrder.
     */
    private ModelRepository mModelRepository_order;
    /**
     * Owns the near-check recommend and grab request chains. The presenter only supplies callbacks
     * and keeps the returned Disposable.
     */
    private NearCheckRecommendFlow mNearCheckFlow;
    /**
     * First-stage result of the latest submitTwoOrder call. It is set to null when that call
     * starts and filled in by doOnNext before the second stage runs. Both observer paths of that
     * call read it.
     */
    private CallBean callData;

    /**
     * Gets the repositories from their getInstance() accessors, so every presenter shares them,
     * and builds its own NearCheckRecommendFlow.
     */
    public EngineerCreateOrderPresenter(EngineerCreateOrderContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_order = ModelRepository.getInstance();
        mNearCheckFlow = new NearCheckRecommendFlow(mModelRepository);
        // Runs last, after every field is assigned, so the view can call presenter methods right
        // away from setPresenter.
        this.mView.setPresenter(this);
    }

    /**
     * Passes every argument unchanged to the legacy repository, in the same order. The view gets
     * the raw CallBean whatever its CODE.
     */
    @Override
    public void fetchCreateInvitationOrder2021New(String uid, String serialno,
                                                  String sybbh, String spart,
                                                  String name, String phone,
                                                  String reason, String srvsite,
                                                  String srvbp, String worktime,
                                                  String zztype, String zzcond,
                                                  String lon, String lat, String addr,
                                                  String postId, String requestTime,
                                                  int orderway, long updateTime, int locationType,
                                                  String stop, String year,
                                                  String autoAcptFlag, String zzprordCtimeEvi,
                                                  String zzprOrdGrabtEvi, String changeDate,
                                                  String preOrderNo, String slon, String slat,
                                                  String zzeng, String zzphoneSec, String zzIfYcode,
                                                  String zzapptpReason, String zzReassReaYdd, String zzzbroktype,
                                                  String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile) {
        mModelRepository_order.fetchCreateInvitationOrder2021New( uid,  serialno,
                 sybbh,  spart,
                 name,  phone,
                 reason,  srvsite,
                 srvbp,  worktime,
                 zztype,  zzcond,
                 lon,  lat,  addr,
                 postId,  requestTime,
                 orderway,  updateTime,  locationType,
                 stop,  year,  autoAcptFlag,  zzprordCtimeEvi,
                 zzprOrdGrabtEvi,
                 changeDate,  preOrderNo,
                 slon,  slat,
                 zzeng,  zzphoneSec,  zzIfYcode,
                 zzapptpReason,
                 zzReassReaYdd,
                 zzzbroktype,  zzbrokdesc,
                 zzhoursbc,
                 zzifgathersucc, mile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the subscription in the shared composite lets the base
                        // presenter dispose it along with the others.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CallBean callBean) {
                        // The bean is forwarded without checking its CODE, so the view must read
                        // the code itself to tell success from failure.
                        mView.showCallResult(callBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Builds a CallBean with CODE "0" and the exception message, so network
                        // errors reach the view through the same showCallResult path as server
                        // answers.
                        CallBean callBean = new CallBean();
                        callBean.setCODE("0");
                        callBean.setMessage(e.getMessage());
                        mView.showCallResult(callBean);
                        // Hidden here as well as in onComplete because an Rx stream that ends with
                        // onError never calls onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Two-stage create. It sends the legacy order first, and only if that returns CODE "200" it
     * sends createOrderBean to the Java endpoint. The view always gets one showCallTwoResult call,
     * with both results or with the first result and null. type is passed back unchanged so the
     * view knows which flow asked.
     */
    @Override
    public void submitTwoOrder(String uid, String serialno,
                               String sybbh, String spart,
                               String name, String phone,
                               String reason, String srvsite,
                               String srvbp, String worktime,
                               String zztype, String zzcond,
                               String lon, String lat, String addr,
                               String postId, String requestTime,
                               int orderway, long updateTime, int locationType,
                               String stop, String year,
                               String autoAcptFlag, String zzprordCtimeEvi,
                               String zzprOrdGrabtEvi, String changeDate,
                               String preOrderNo, String slon, String slat,
                               String zzeng, String zzphoneSec, String zzIfYcode,
                               String zzapptpReason, String zzReassReaYdd, String zzzbroktype,
                               String zzbrokdesc, String zzhoursbc, String zzifgathersucc,
                               CreateOrderBean createOrderBean, int type, String mile) {
        // Clearing the stored bean lets onError tell apart a failed first request (field still
        // null) from a first request that answered with a non-200 code.
        callData = null;
        mModelRepository_order.fetchCreateInvitationOrder2021New( uid,  serialno,
                sybbh,  spart,
                name,  phone,
                reason,  srvsite,
                srvbp,  worktime,
                zztype,  zzcond,
                lon,  lat,  addr,
                postId,  requestTime,
                orderway,  updateTime,  locationType,
                stop,  year,  autoAcptFlag,  zzprordCtimeEvi,
                zzprOrdGrabtEvi,
                changeDate,  preOrderNo,
                slon,  slat,
                zzeng,  zzphoneSec,  zzIfYcode,
                zzapptpReason,
                zzReassReaYdd,
                zzzbroktype,  zzbrokdesc,
                zzhoursbc,
                zzifgathersucc, mile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CallBean>() {
                    // Runs on the main thread before the thread switch below. The first result is
                    // stored before flatMap looks at it, so onNext and onError can both read it
                    // later.
                    @Override
                    public void accept(CallBean callBean) {
                        callData = callBean;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<CallBean, ObservableSource<HttpBeanV3<CreateResponseBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<CreateResponseBean>> apply(CallBean callBean) {
                        // Only the exact string "200" continues. For example CODE "0" or "500"
                        // skips the second request, and a null bean is handled without
                        // dereferencing it.
                        if(callBean != null && "200".equals(callBean.getCODE())){
                            return mModelRepository.fetchCreateInvitationOrderJava(createOrderBean);
                        }
                        // Ends the chain with an error whose message carries the code, for example
                        // "CODE 500" or "CODE null". The second request is never sent, and the
                        // observer's error path then reports callData.
                        return Observable.error(new IllegalStateException("CODE " + (callBean == null ? null : callBean.getCODE())));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CreateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CreateResponseBean> createResponseBeanHttpBeanV3) {
                        // callData is always set by this point, because doOnNext ran before
                        // flatMap produced this item.
                        mView.showCallTwoResult(callData, createResponseBeanHttpBeanV3, type);
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // On any failure the view still gets a first-stage bean. If the legacy
                        // call answered, for example with CODE "500", that stored bean is sent as
                        // is. If the legacy call itself failed, a CODE "0" bean holding the error
                        // message is built instead. The second result is null in both cases.
                        CallBean first = callData;
                        if (first == null) {
                            first = new CallBean();
                            first.setCODE("0");
                            first.setMessage(responseThrowable.getMessage());
                        }
                        mView.showCallTwoResult(first, null, type);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends the Java create request and only records its subscription. Success, error and
     * completion are not passed to the view.
     */
    @Override
    public void fetchCreateInvitationOrderJavaFor2026Wlx(CreateOrderBean createOrderBean) {
        mModelRepository.fetchCreateInvitationOrderJava(createOrderBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CreateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CreateResponseBean> createResponseBeanHttpBeanV3) {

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
     * Single-stage Java create. Success forwards the whole HttpBeanV3 without checking
     * getResult(), and an error sends null. The dialog is hidden on both completion and error.
     */
    @Override
    public void fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean) {
        mModelRepository.fetchCreateInvitationOrderJava(createOrderBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CreateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CreateResponseBean> callBean) {
                        mView.showCreateResult(callBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // null is how the view learns that the request itself failed, as opposed
                        // to a server answer with a non-success result.
                        mView.showCreateResult(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads machine details from the older endpoint. On a transport error it falls back to
     * fetchMachineRealTimeData with the same id and flag, so the view may get showNewMachineDetail
     * instead of showMachineDetail.
     */
    @Override
    public void fetchMachineDetail(String macid, boolean updateLocation) {
        mModelRepository.fetchMachineDetail(macid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Shown at subscribe time and hidden in both terminal callbacks, so every
                        // outcome closes it.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean callBean) {
                        // Result 1 means success. Any other value shows the server message as a
                        // toast and leaves the view unchanged.
                        if (callBean.getResult() == 1){
                            // Uses only the first element of the data list, so a success response
                            // must carry at least one entry. The third argument is always false on
                            // this path. updateLocation is passed through unchanged.
                            mView.showMachineDetail(callBean.getData().get(0), updateLocation, false);
                        } else {
                            ToastUtils.show(callBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // 当旧接口出错 请求新接口
                        fetchMachineRealTimeData(macid, updateLocation);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Newer device-data endpoint. It is also the fallback of fetchMachineDetail. Result 1 forwards
     * the data, any other result shows nothing, and a transport error sends null.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo, boolean updateLocation) {
        mModelRepository.fetchMachineRealTimeData(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> t) {
                        if (t.getResult() == 1){
                            // The data is passed as is, together with the caller's updateLocation
                            // flag.
                            mView.showNewMachineDetail(t.getData(), updateLocation);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // null tells the view that even this endpoint failed, so it can handle the
                        // missing detail.
                        mView.showNewMachineDetail(null, updateLocation);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Device data for another division. Only a result of 1 reaches the view. A non-success result
     * or an error just closes the dialog.
     */
    @Override
    public void fetchOtherDivisionMachineRealTimeData(String serialNo, boolean updateLocation) {
        mModelRepository.fetchOtherDivisionMachineRealTimeData(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OtherDivisionDeviceDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OtherDivisionDeviceDataBean> t) {
                        if (t.getResult() == 1){
                            mView.showOtherDivisionMachineDetail(t.getData(), updateLocation);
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
     * Fetches the user's machine list and keeps only machines that take part in the service flow.
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(usercode, macclass, isFuzzy).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult() == 1){
                            ArrayList<MachineData> machineDataList = new ArrayList<>();
                            // Keeps machines whose service flag is exactly 1. For example flags 1,
                            // 0, 1 give a list of two machines. If none match, an empty list is
                            // still sent to the view.
                            for (MachineData machineData : machineRtListBean.getData()){
                                if (machineData.getFunction_machine_service() == 1){
                                    machineDataList.add(machineData);
                                }
                            }
                            mView.showDeviceList(machineDataList);
                        } else {
                            // A non-success result shows the server message and does not call
                            // showDeviceList.
                            ToastUtils.show(machineRtListBean.getMessage());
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
     * Sends the pre-order confirmation and only records the subscription. No view method is called
     * for any outcome.
     */
    @Override
    public void fetchConfirmPreOrder(PreOrderVO preOrderVo) {
        mModelRepository.fetchConfirmPreOrder(preOrderVo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 callBean) {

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
     * Loads engineer details. A result of 1 forwards the data. Any other result or an error only
     * closes the dialog opened at subscribe.
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepository.fetchEngineerInfo(userCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> callBean) {
                        // Data is forwarded only when the result is 1, with no null check on the
                        // data itself.
                        if (callBean.getResult() == 1){
                            mView.showEngineerInfo(callBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * History for a machine between the two time strings. The bean goes to the view without
     * checking a result code. An error shows the message and closes the dialog.
     */
    @Override
    public void fetchMachineHistory(String macid, String starttime, String endtime) {
        mModelRepository.fetchMachineHistory(macid, starttime, endtime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean historyBean) {
                        mView.showMachineHistory(historyBean);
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
     * Asks whether the maintenance checkbox should be offered. The view always gets exactly one
     * showMaintainCheckbox call: the server's Boolean when the result is 1, otherwise false.
     */
    @Override
    public void fetchMaintainCheck(String division, String maintenanceTime, String serialNo, String zehd, String totalWorkTime) {
        mModelRepository.fetchMaintainCheck(division, maintenanceTime, serialNo, zehd, totalWorkTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> t) {
                        if (t.getResult() == 1){
                            mView.showMaintainCheckbox(t.getData());
                        } else {
                            mView.showMaintainCheckbox(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On transport errors the checkbox is set to false as well, and the
                        // message is shown, so the UI never waits for an answer.
                        mView.showMaintainCheckbox(false);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Calls the repository's fetchMaintenanceStep with the serial number, machine type and total
     * work time, and forwards the string map only when the result is 1. Errors show their message.
     */
    @Override
    public void fetchMaintenanceInfo(String serialNo, int macType, double totalWorkTime) {
        mModelRepository.fetchMaintenanceStep(serialNo, macType, totalWorkTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> t) {
                        if (t.getResult() == 1){
                            mView.showMaintenanceStep(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads a grab order by pre-order number. The view gets the bean only if the result is 1 and
     * the data is non-null. Every other outcome, errors included, sends null, and type is echoed
     * unchanged in all cases.
     */
    @Override
    public void fetchGrabOrderDetail(String preOrderNo, int type) {
        mModelRepository.fetchGrabOrderDetail(preOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<GrabOrderBean> grabOrderBeanHttpBeanV3) {
                        super.onNext(grabOrderBeanHttpBeanV3);
                        // A response with result 1 but no data is treated like a failure, so the
                        // view only has to check for null.
                        if(grabOrderBeanHttpBeanV3.getResult() == 1 && grabOrderBeanHttpBeanV3.getData() != null){
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData(), type);
                        }else{
                            mView.showGrabOrderDetail(null, type);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error message is shown before the null callback, so the view does
                        // not need to show its own error text.
                        ToastUtils.show(e.getMessage());
                        mView.showGrabOrderDetail(null, type);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends a mock order bean and forwards the returned string only when the result is 1. Errors
     * show their message. The dialog is opened at subscribe and closed on both endings.
     */
    @Override
    public void fetchMockCreateOrder(MockCreateOrderBean mockCreateOrderBean) {
        mModelRepository.fetchMockCreateOrder(mockCreateOrderBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> callBean) {
                        if(1 == callBean.getResult()){
                            mView.showMockResult(callBean.getData());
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
     * Reads the reserve time for a pre-order. Only success reaches the view. Errors show their
     * message, and non-success results are dropped without notice.
     */
    @Override
    public void fetchReserveTime(String preOrderNo) {
        mModelRepository.fetchReserveTime(preOrderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReserveTimeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReserveTimeBean> resultBean) {
                        if(1 == resultBean.getResult()){
                            mView.showReserveTime(resultBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads cancel/resign reasons for a config code and pre-order. The list goes to the view only
     * on result 1. The dialog opened at subscribe is closed on error and on completion.
     */
    @Override
    public void fetchCancelResignReason(String configCode, String preOrderNo) {
        mModelRepository.fetchCancelResignReason(configCode, preOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CancelResignReasonBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
                            mView.showCancelReason(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Reads the exception's message field directly rather than calling
                        // getMessage() as the other handlers do.
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Work-time value for a serial number. The view always gets one showChangeWorkTime call: the
     * Double on result 1, otherwise null, including on errors.
     */
    @Override
    public void fetchChangeWorkTime(String serialNo) {
        mModelRepository.fetchChangeWorkTime(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Double>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Double> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
                            mView.showChangeWorkTime(httpBeanV3.getData());
                        }else{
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
     * Fault count for a serial number and fault description. Only a result of 1 reaches the view.
     * Failures and errors leave the view unchanged.
     */
    @Override
    public void fetchFaultCount(String serialNo, String faultPhenomenon) {
        mModelRepository.fetchFaultCount(serialNo, faultPhenomenon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FaultCountBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<FaultCountBean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
                            mView.showFaultCount(httpBeanV3.getData());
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
     * One page of unhandled tech-improvement records. currentPage and pageSize go to the
     * repository unchanged, and the list is shown only on result 1.
     */
    @Override
    public void fetchUnhandledTechImpInfo(String serialNo, int currentPage, int pageSize) {
        mModelRepository.fetchUnhandledTechImpInfo(serialNo, currentPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TechImpInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TechImpInfoBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
                            mView.showUnhandledTechImp(httpBeanV3.getData());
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
     * Inspection info for a serial number. Tips are shown only when the result is 1 and the data
     * is non-null. Otherwise nothing happens.
     */
    @Override
    public void fetchWlxCheckInfo(String serialNo) {
        mModelRepository.fetchWlxCheckInfo(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InspectionRequest>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InspectionRequest> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult() && httpBeanV3.getData() != null){
                            mView.showWlxCheckInfoTips(httpBeanV3.getData());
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
     * Sends work-time feedback. On result 1 the view refreshes its maintenance node. The returned
     * Boolean is not read, so only the result code decides.
     */
    @Override
    public void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean feedbackBean) {
        mModelRepository.feedbackChangeWorkTime(feedbackBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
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
     * Asks whether the work time may be changed.
     */
    @Override
    public void fetchIsCanChangeTime(String serialNo) {
        mModelRepository.fetchIsCanChangeTime(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);
                        // Both checks must pass: result 1 and data true. Any other answer leaves
                        // the work-time input as it is.
                        if(1 == booleanHttpBeanV3.getResult() && booleanHttpBeanV3.getData()){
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
     * Looks up a linked diagnose pre-order number from the pre-order, serial number and work time.
     * Only a result of 1 reaches the view.
     */
    @Override
    public void fetchDiagnosePreOrderNo(String preOrderNo, String serialNo, String workTime) {
        mModelRepository.fetchDiagnosePreOrderNo(preOrderNo, serialNo, workTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if(1 == httpBeanV3.getResult()){
                            mView.showRelativeDiagnosePreOrderNo(httpBeanV3.getData());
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
     * Lists unpaid CRM orders for a machine. The view always gets one callback, with the list on
     * result 1 or null otherwise. macId is echoed so the view knows which machine the answer
     * belongs to.
     */
    @Override
    public void fetchCrmOrderUnpaid(String macId) {
        mModelRepository.fetchCrmOrderUnpaid(macId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataHttpBeanV3) {
                        if(1 == dataHttpBeanV3.getResult()){
                            mView.showCrmOrderUnpaid(dataHttpBeanV3.getData(), macId);
                        }else{
                            mView.showCrmOrderUnpaid(null, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors send null too, so the view can carry on whether the server
                        // refused or the request failed.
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
     * Saves a new reserve time for a pre-order. On result 1 the view gets the reserveTime the
     * caller sent, not a value from the server. Any other result or error sends null.
     */
    @Override
    public void updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
        mModelRepository.updateSrvPreOrderReserveTime(preOrderNo, reserveTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataHttpBeanV3) {
                        if(1 == dataHttpBeanV3.getResult()){
                            mView.showPreOrderReserveTime(reserveTime);
                        }else{
                            mView.showPreOrderReserveTime(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The message is shown first, then null tells the view the update did not
                        // take effect, and then the dialog closes.
                        ToastUtils.show(e.getMessage());
                        mView.showPreOrderReserveTime(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * NearCheckRecommendFlow runs the whole request. The presenter only keeps the returned
     * Disposable so it is tracked with the rest. Success goes to the view, while errors are only
     * logged with their message and never reach the UI.
     */
    @Override
    public void fetchNearCheckRecommend(String preOrderNo) {
        mCompositeDisposable.add(mNearCheckFlow.fetch(preOrderNo,
                recommendData -> mView.showNearCheckRecommend(recommendData),
                msg -> LogUtils.e("NearCheckRecommend", "fetch error: " + msg)));
    }

    /**
     * Grabs the chosen near-check orders through the flow.
     */
    @Override
    public void grabNearCheckOrders(GrabMaintainPackageBean grabBean, NearCheckRecommendChooseBean chooseBean) {
        // Shown before the flow starts because both callbacks below hide it. Whichever of the two
        // runs closes the dialog.
        mView.showDialog();
        // The success callback gets a CreateOrderBean, which is passed straight to the view after
        // the dialog closes.
        mCompositeDisposable.add(mNearCheckFlow.grabAndRecord(grabBean, chooseBean,
                createOrderBean -> {
                    mView.hideDialog();
                    mView.showNearCheckGrabResult(createOrderBean);
                },
                msg -> {
                    mView.hideDialog();
                    // An empty or null error message is replaced with a fixed fallback text, so a
                    // toast is always shown.
                    ToastUtils.show(StringUtils.isEmpty(msg) ? "抢单失败，请稍后重试" : msg);
                }));
    }
}
