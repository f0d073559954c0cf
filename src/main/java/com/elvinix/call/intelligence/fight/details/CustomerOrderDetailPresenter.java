/*
 * Drives an order-detail screen by turning each view request into one asynchronous call on the V3
 * repository and handing the outcome back to the view. Every method follows the same chain: the
 * request is subscribed on the IO scheduler, results are delivered on the Android main thread, and
 * the subscription's Disposable is added to the inherited mCompositeDisposable. Most methods treat
 * a response result of 1 as success and otherwise do nothing or pass null to the view. Many
 * methods also show a loading dialog in onSubscribe and hide it in both onError and onComplete;
 * the others run silently. Calls are independent and may be issued in any order; the only state
 * they share is the view, the repositories and the disposable container.
 */
package com.elvinix.call.intelligence.fight.details;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.TimeLineBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class CustomerOrderDetailPresenter extends BaseRxPresenter implements CustomerOrderDetailContract.Presenter {

    /**
     * Receives every result and dialog toggle produced here; because of observeOn(mainThread) its
     * methods are always called on the main thread.
     */
    private CustomerOrderDetailContract.View mView;
    /**
     * Source of every request made by the methods below.
     */
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;

    /**
     * Both repositories come from their getInstance accessors rather than being passed in, so only
     * the view is supplied by the caller.
     */
    public CustomerOrderDetailPresenter(CustomerOrderDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }

    /**
     * Loads the caller-order detail for a service number and user code, and passes its data to
     * showOrderDetail only when the result is 1.
     */
    @Override
    public void fetchCallOrderDetail(String srvNo, String usercode) {
        mModelRepository.fetchCallOrderDetail(srvNo,usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CallerOrderData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable first lets the composite cancel this request
                        // together with the others; the dialog is then shown before any response
                        // can arrive.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CallerOrderData> callerOrderData) {
                        // With a result other than 1 nothing is shown, but onComplete still
                        // follows and hides the dialog, so the screen is simply left unchanged.
                        if (1==callerOrderData.getResult()){
                            mView.showOrderDetail(callerOrderData.getData());
                        }
                    }

                    // RxJava ends a stream with exactly one of onError or onComplete, so hiding
                    // the dialog in both keeps the dialog from staying up on either path.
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
     * Checks a quote for the pre-order number; the returned data is used only as a presence
     * signal, and the view just gets showOrderQuoteConfirm with no arguments.
     */
    @Override
    public void fetchOrderQuoteDetail(String preOrderNo) {
        mModelRepository.fetchOrderQuoteDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike fetchCallOrderDetail, this observer first runs BaseObserver's own
                        // onSubscribe, onNext and onComplete logic before its own steps.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> res) {
                        super.onNext(res);
                        // Both conditions must hold: result 1 with data present triggers the
                        // confirmation, while result 1 with null data, or any other result, shows
                        // nothing.
                        if (res.getResult() == 1 && res.getData() != null){
                            mView.showOrderQuoteConfirm();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // No dialog was shown for this request, so errors have no dialog to hide and
                    // are not reported here.
                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Requests the order track; OrderTrackBean is not wrapped in HttpBeanV3, so onNext passes it
     * to the view with no result-code check.
     */
    @Override
    public void fetchGetOrderTrack(String srvno) {
        mModelRepository.fetchGetOrderTrack(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        mView.showOrderTrack(orderTrackBean);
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
     * Fetches the server location for a service number and forwards getData() without checking the
     * result, so the view may receive null or partial data when the call did not succeed.
     */
    @Override
    public void fetchServerLocation(String srvno) {
        mModelRepository.fetchServerLocation(srvno).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerLocationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerLocationBean> bean) {
                        mView.showServerLocation(bean.getData());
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
     * Loads engineer details by code without a loading dialog; the view always gets a call, either
     * the data on result 1 or null otherwise.
     */
    @Override
    public void fetchEngineerInfo(String engineerCode) {
        mModelRepository.fetchEngineerInfo(engineerCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        // The null branch lets showEngineerInfo reset its display when the result
                        // is not 1, so the view must accept null.
                        if (bean.getResult() == 1){
                            mView.showEngineerInfo(bean.getData());
                        }else {
                            mView.showEngineerInfo(null);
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

    /**
     * Fetches the engineer's location as a list of doubles and passes that list unchanged to the
     * view on result 1; other results and errors leave the view untouched.
     */
    @Override
    public void fetchEngineerLocation(String srvBp) {
        mModelRepository.fetchEngineerLocation(srvBp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<Double>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<Double>> stringHttpBeanV3) {
                        // BaseObserver's onNext runs before the result check here, as in
                        // fetchOrderQuoteDetail.
                        super.onNext(stringHttpBeanV3);
                    if (stringHttpBeanV3.getResult() == 1){
                        mView.showEngineerLocation(stringHttpBeanV3.getData());
                    }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Loads the device detail for a machine id behind a loading dialog; on result 1 only the first
     * detail entry is shown, otherwise the response message is toasted.
     */
    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {

                        if (deviceDetailBean.getResult() == 1){
                            // getData().get(0) requires a non-empty list whenever the result is 1;
                            // the false flag marks this as the normal detail path, in contrast to
                            // the true flag passed by fetchMachineRealTimeData on error.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0),false);
                        }else{
                            // The server's own message is shown for a non-1 result; the dialog is
                            // still closed by onComplete afterwards.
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

    /**
     * Requests live data for a serial number; realTimeData is not sent to the server but held by
     * the observer as a fallback for when the request fails.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo, DetailData realTimeData) {
        mModelRepository.fetchMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> bean) {
                        if (bean.getResult() == 1){
                            // Success goes to showNewMachineDetail, a different view method from
                            // the one used by fetchMachineDetail; a non-1 result shows nothing at
                            // all.
                            mView.showNewMachineDetail(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error the caller's realTimeData is shown through showMachineDetail
                        // with the flag true, so the screen keeps the earlier data instead of
                        // staying empty.
                        mView.showMachineDetail(realTimeData,true);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });
    }

    /**
     * Loads the order timeline; the view always gets one showTimeLine call, either the data on
     * result 1 or null on another result or on error.
     */
    @Override
    public void fetchOrderTimeLine(String orderId) {
        mModelRepository.fetchOrderTimeLine(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<TimeLineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<TimeLineBean> httpBeanV3) {
                        if (1 == httpBeanV3.getResult()){
                            mView.showTimeLine(httpBeanV3.getData());
                        }else {
                            mView.showTimeLine(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Passing null on error as well as on a non-1 result means the view treats
                        // a failed request and an empty timeline the same way.
                        mView.showTimeLine(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads payment details for a service number and shows them only on result 1; failures are
     * toasted and close the dialog.
     */
    @Override
    public void fetchCrmOrderPayDetail(String srvNo) {
        mModelRepository.fetchCrmOrderPayDetail(srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PayDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PayDetailBean> httpBeanV3) {
                        if (1 == httpBeanV3.getResult()){
                            mView.showOrderPay(httpBeanV3.getData());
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
     * Sends arrival, completion and requested arrival times for an order; the raw HttpBeanV3 type
     * is used because only the result code matters, and result 1 triggers submitSuccess.
     */
    @Override
    public void fetchTimeCheck(String arriveTime, String completeTime, String processType, String srvNo,String reqArriveDate) {
        mModelRepository.fetchTimeCheck(arriveTime,completeTime,processType,srvNo,reqArriveDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if (1 == httpBeanV3.getResult()){
                            mView.submitSuccess();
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
     * Gets a report URL for a mobile number and service number and passes it to checkConfirmReport
     * on result 1.
     */
    @Override
    public void fetchEleReportUrl(String mobile, String srvNo) {
        mModelRepository.fetchEleReportUrl(mobile,srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<String>>() {
                    // A plain RxJava Observer is used here and in several later methods, so
                    // BaseObserver's handling is bypassed and onError receives any Throwable
                    // rather than a ResponseException.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult() == 1){
                            mView.checkConfirmReport(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Asks the server about OTA updates for the serial numbers in serialNos, without a loading
     * dialog; errors are only toasted.
     */
    @Override
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, String deviceId) {
        mModelRepository.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> mapHttpBeanV3) {
                        if (mapHttpBeanV3.getResult() == 1 && mapHttpBeanV3.getResult() == 1){
                            // deviceId is not part of the request; it is handed back with the
                            // returned map so the view knows which device the update map belongs
                            // to.
                            mView.showOTAUpdateMap(mapHttpBeanV3.getData(),deviceId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a loading dialog while the single-device tip is requested and passes the
     * UpgradeOTABean to the view on result 1.
     */
    @Override
    public void fetchUpgradeOTATip(String serialNo) {
        //    获取单个OTA升级提示
        mModelRepository.fetchUpgradeOTATip(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<UpgradeOTABean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UpgradeOTABean> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1){
                            mView.showUpgradeOTATip(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Requests fetchMachineDerust for a serial number and passes the Boolean data to
     * showMachineDerust on result 1; no dialog is shown and errors are toasted.
     */
    @Override
    public void fetchMachineDerust(String serialNo) {
        // 清零请求
        mModelRepository.fetchMachineDerust(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1){
                            mView.showMachineDerust(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Submits an audit decision built from the apply type, apply result, request time, service
     * number, confirm info and item guid; the view is not notified of the outcome.
     */
    @Override
    public void fetchAuditReserveRequest(int applyType, int applyResult, String requestTime, String srvNo, String confirmInfo,String itemGuid) {
        mModelRepository.fetchAuditReserveRequest(applyType, applyResult, requestTime, srvNo, confirmInfo,itemGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1){
                            // Success is reported only as a fixed toast, so the screen is not
                            // refreshed after an approval.
                            ToastUtils.show("审批成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Submits an order rating with the given appraise value and anonymity flag; as with the audit
     * call, result 1 produces only a fixed toast.
     */
    @Override
    public void fetchOrderFeedBack(int appraise, String processType, String srvNo, int isAnon) {
        // 订单评价
        mModelRepository.fetchOrderFeedBack(appraise, processType, srvNo, isAnon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1){
                            ToastUtils.show("评价成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //订单评论url
    @Override
    public void fetchOrderCommentUrl(String srvNo) {
        // Loads the comment URL for a service number and passes it to showCommentUrl on result 1;
        // errors are silently ignored and no dialog is shown.
        mModelRepository.fetchOrderCommentUrl(srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1){
                            mView.showCommentUrl(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the caller and called numbers with flag and traceId to fetch4008BindNew and, on result
     * 1, opens the call dialog with the returned string.
     */
    @Override
    public void fetch4008BindNew(String callerTelNo, String calledTelNo, int flag, String traceId) {
        mModelRepository.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId)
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
                        if (dataResult.getResult() == 1){
                            mView.showCallDialog(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only close the loading dialog, with no toast, so a failed binding
                        // leaves the screen as it was.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Checks the warranty state of a device for a serial number and division; the view is called
     * only when the result is 1 and the data is true.
     */
    @Override
    public void fetchDeviceIsOutOfWarranty(String serialNo, String division) {
        mModelRepository.fetchDeviceIsOutOfWarranty(serialNo, division)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (bean.getResult() == 1){
                            // The Boolean is unboxed here, so the data must be non-null whenever
                            // the result is 1; false simply leaves the view unchanged.
                            if (bean.getData()){
                                mView.showDeviceMaintainInfo();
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

    /**
     * Asks whether the current engineer should perform a user action; result 1 with data 1 calls
     * engineerDoUserAction, and data 0 or any other result does nothing.
     */
    @Override
    public void fetchEngineerUserAction() {
        mModelRepository.fetchEngineerUserAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> bean) {
                        // The Integer data is unboxed in the comparison, so it must be non-null
                        // when the result is 1; for example result 1 with data 1 triggers the
                        // action, while result 1 with data 2 does not.
                        if (1==bean.getResult()&&1==bean.getData()){
                            mView.engineerDoUserAction();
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
