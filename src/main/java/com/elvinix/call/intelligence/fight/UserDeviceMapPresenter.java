/*
 * Presenter for the user device map screen: each public method sends one request through the
 * ModelRepository_V3 singleton and turns the reply into a call on the UserDeviceMapContract.View.
 * Every request runs on the io scheduler and delivers its events on the Android main thread, so
 * View callbacks always run on the UI thread. Each Disposable is added to mCompositeDisposable,
 * inherited from BaseRxPresenter and shared by all requests. Many methods show the View's loading
 * dialog in onSubscribe and hide it in onError or onComplete, since RxJava ends a stream with only
 * one of those two events. Where a reply is checked, success means a result code of 1.
 */
package com.elvinix.call.intelligence.fight;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDeviceMapPresenter extends BaseRxPresenter implements UserDeviceMapContract.Presenter {
    /**
     * Set once in the constructor and used by every callback below; the callbacks run on the main
     * thread, so the View is only touched from the UI thread.
     */
    private UserDeviceMapContract.View mView;
    /**
     * Source of every request in this presenter; each repository method returns an observable that
     * is scheduled and subscribed here.
     */
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    /**
     * mView and both repositories are assigned before setPresenter is called, so a View that
     * starts a request from inside setPresenter finds this presenter fully set up.
     */
    public UserDeviceMapPresenter(UserDeviceMapContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // Same pattern as every other method: work runs on Schedulers.io(), results come back
        // through AndroidSchedulers.mainThread() so the View can update widgets directly.
        mModelRepository_v3.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the shared composite lets the request be
                        // disposed along with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Only result 1 updates the list; any other code shows the server message
                        // as a toast and leaves the current list on screen.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> newList = new ArrayList<>();
                            ArrayList<MachineData> data = machineRtListBean.getData();
                            // Keeps only machines whose service flag is 1; for three machines
                            // flagged 1, 0 and 1 the View receives a list of two.
                            for (MachineData datum : data) {
                                if (datum.getFunction_machine_service() == 1) {
                                    newList.add(datum);
                                }
                            }
                            mView.showDeviceList(newList);
                        } else {
                            ToastUtils.show(machineRtListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // onComplete does not run after onError, so the dialog must be hidden here
                        // too or it would stay open.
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
    public void fetchMachineRtListForManyDevice(String usercode, String serialNo, int pageNum, int pageSize) {
        mModelRepository_v3.fetchMachineRtListForManyDevice(usercode, serialNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // A result other than 1 produces no View call and no toast; only the
                        // dialog is hidden when the stream ends.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> newList = new ArrayList<>();
                            ArrayList<MachineData> data = machineRtListBean.getData();
                            newList.clear();
                            // The last-page test uses the unfiltered server count, so filtering
                            // cannot end paging early: with pageSize 20, a page of 20 that holds 5
                            // non-service machines shows 15 and reports more pages, while a page
                            // of 12 reports the last page.
                            boolean isLastPage = data.size() < pageSize;
                            for (MachineData datum : data) {
                                if (datum.getFunction_machine_service() == 1) {
                                    newList.add(datum);
                                }
                            }
                            // The View gets the filtered page and the flag together, so it can
                            // append the rows and decide whether to keep loading.
                            mView.showDevicePagedList(newList, isLastPage);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure only closes the dialog; no toast and no View callback, so the
                        // list stays as it was.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }


    @Override
    public void fetchReserveOrder(CreateMaintainOrderBean createMaintainOrderBean) {
        // Sends the whole order bean to the server; the View receives the raw wrapper on success
        // and null on failure.
        mModelRepository_v3.fetchReserveOrder(createMaintainOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReserveOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super.onSubscribe runs first so BaseObserver's own handling is kept
                        // before the Disposable is stored and the dialog shown.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReserveOrderBean> reserveOrderBeanHttpBeanV3) {
                        super.onNext(reserveOrderBeanHttpBeanV3);
                        // The wrapper is passed on without checking its result code, so the View
                        // must inspect the result itself.
                        mView.showReserveRequestResult(reserveOrderBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                        // Null tells the View that the request failed; the toast has already shown
                        // the reason.
                        mView.showReserveRequestResult(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCustomerCancelPreorder(String preOrderNo, String cancelReason) {
        // Cancels a pre-order by its number with the given reason, and hands the server's Boolean
        // wrapper to the View without checking it here.
        mModelRepository_v3.fetchCustomerCancelPreorder(preOrderNo, cancelReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);

                        // The result code is not checked here; the View decides from the wrapper
                        // whether the cancel succeeded.
                        mView.showCustomerCancelPreOrder(booleanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Shows the exception's message; the View gets no cancel callback, so it
                        // must not wait on one to close its own state.
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetchReserveOrderExist() {
        // Asks the server whether a reserve order already exists; takes no arguments, so the
        // account is implied by the repository call.
        mModelRepository_v3.fetchReserveOrderExist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReserveOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReserveOrderBean> reserveOrderBeanHttpBeanV3) {
                        super.onNext(reserveOrderBeanHttpBeanV3);
                        // The full wrapper goes to the View, which must handle both the empty and
                        // the existing-order case.
                        mView.showExistPreOrder(reserveOrderBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure only hides the dialog; showExistPreOrder is not called, so the
                        // View keeps its current state.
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
    public void fetchGrabOrderDetail(String preOrderNo) {
        // Runs without a loading dialog, so it can be issued alongside other requests without a
        // second spinner.
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                        // On failure only a toast appears and showGrabOrderDetail is not called,
                        // unlike a bad reply, which sends null.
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
                        // A non-success code and a missing payload are folded into one null, so
                        // the View has a single empty case to handle.
                        if (grabOrderBeanHttpBeanV3.getResult() == 1 && grabOrderBeanHttpBeanV3.getData() != null) {
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData());
                        } else {
                            mView.showGrabOrderDetail(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchOrderQuoteDetail(String preOrderNo) {
        // Requests the quote detail for a pre-order without a dialog; the payload type is left as
        // Object because only its presence is checked.
        mModelRepository_v3.fetchOrderQuoteDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> res) {
                        super.onNext(res);
                        // The View is told to confirm the quote only when the reply succeeds and
                        // carries data; the data itself is not passed on.
                        if (res.getResult() == 1 && res.getData() != null) {
                            mView.showOrderQuoteConfirm();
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
    public void fetchCrmOrderUnpaid(String macId) {
        // Asks for unpaid order entries for one machine; macId is kept by the callbacks and echoed
        // back to the View.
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
                        // macId is passed back with the result so the View can match the answer to
                        // the machine it asked about.
                        if (dataResult.getResult() == 1) {
                            mView.showCrmOrderUnpaid(dataResult.getData(), macId);
                        } else {
                            // A non-success code and a failed request both give null, so the View
                            // sees one failure case.
                            mView.showCrmOrderUnpaid(null, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Reports null before hiding the dialog, the same signal a non-success
                        // reply gives.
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
    public void fetchEngineerInfo(String userCode) {
        // Loads engineer details for a user code with no dialog; the View receives the bean on
        // success and null otherwise.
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
                        // Any result other than 1 gives null, so the View must handle a missing
                        // engineer.
                        if (bean.getResult() == 1) {
                            mView.showEngineerInfo(bean.getData());
                        } else {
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
     * get machine detail
     *
     * @param macid
     */
    @Override
    public void fetchMachineDetail(String macid) {
        // Loads one machine's detail with a dialog shown until the stream ends.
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
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Takes the first entry of the returned list; false is the second
                            // argument here, while fetchMachineRealTimeData's error path passes
                            // true.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0), false);
                        } else {
                            // On a non-success code the server message is shown and no detail
                            // reaches the View.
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
                        // On success the new real-time bean goes to showNewMachineDetail; a
                        // non-success code produces no View call.
                        if (machineRealTimeDataBeanHttpBeanV3.getResult() == 1) {
                            mView.showNewMachineDetail(machineRealTimeDataBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the caller's DetailData is shown through showMachineDetail
                        // with true, before the dialog is hidden.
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
    public void fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt) {
        // rowstart and num select the slice of orders, and evaluate and filterTxt narrow it; all
        // are passed to the server unchanged.
        mModelRepository_v3.fetchCallerOrder(usercode, rowstart, num, evaluate, filterTxt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallerOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CallerOrderBean callerOrderBean) {
                        super.onNext(callerOrderBean);
                        // The whole bean is handed over without a result check, so the View reads
                        // the result itself.
                        mView.showCallerOrder(callerOrderBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure only hides the dialog; the View gets no order callback.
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
    public void onekeyRequestNearestDevice(UserDeviceLocationBean userDeviceLocationBean) {
        // Sends the user's location bean and asks for the nearest device; the View gets the device
        // on success and null otherwise.
        mModelRepository_v3.onekeyRequestNearestDevice(userDeviceLocationBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NearestDeviceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<NearestDeviceBean> serviceBeanHttpBeanV3) {
                        // Result 1 passes the server's data, which may itself be null; every other
                        // code passes null.
                        if (serviceBeanHttpBeanV3.getResult() == 1) {
                            mView.nearestDeviceInfo(serviceBeanHttpBeanV3.getData());
                        } else {
                            mView.nearestDeviceInfo(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // The failure path gives the same null as a non-success reply, so
                        // nearestDeviceInfo covers both.
                        mView.nearestDeviceInfo(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetch4008Bind(String preOrderNo) {
        // Binds using the pre-order number; on success the returned string goes to
        // show4008BindingSuccess.
        mModelRepository_v3.fetch4008Bind(preOrderNo)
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
                        // A non-success code gives no View call; the dialog is still hidden in
                        // onComplete.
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
    public void fetch4008BindNew(String callerTelNo, String calledTelNo, int flag, String traceId) {
        // The phone numbers, flag and traceId go to the server unchanged; the reply feeds the same
        // View callback as fetch4008Bind, so the View cannot tell which request answered.
        mModelRepository_v3.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId)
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
    public void updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
        // Changes a pre-order's reserve time; the View is told the new time only after the server
        // answers with result 1.
        mModelRepository_v3.updatePreOrderReserveTime(preOrderNo, reserveTime)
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
                            // The time sent in the request is shown, not a value from the reply;
                            // the reply's Boolean is not read.
                            mView.showPreOrderReserveTime(reserveTime);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The toast shows why the change failed, and showPreOrderReserveTime is
                        // not called, so the View keeps the old time.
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
    public void fetchReserveTime(String preOrderNo) {
        // Loads the reserve time options for a pre-order with no dialog and no View callback on
        // failure.
        mModelRepository_v3.fetchReserveTime(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReserveTimeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReserveTimeBean> resultBean) {
                        if (1 == resultBean.getResult()) {
                            // Only a result of 1 reaches the View; other codes are dropped
                            // silently.
                            mView.showReserveTime(resultBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request shows a toast, and showReserveTime is not called.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, String deviceId) {
        // Sends the list of serial numbers; deviceId is not sent, only passed back with the map so
        // the View knows which device asked.
        mModelRepository_v3.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> mapHttpBeanV3) {
                        if (mapHttpBeanV3.getResult() == 1) {
                            // The map from the server is handed over as it arrived, with the
                            // caller's deviceId attached.
                            mView.showOTAUpdateMap(mapHttpBeanV3.getData(), deviceId);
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

    @Override
    public void fetchUpgradeOTATip(String serialNo) {
        // Asks whether an OTA upgrade tip exists for one device, with a dialog shown until the
        // stream ends.
        mModelRepository_v3.fetchUpgradeOTATip(serialNo)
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
                        if (beanV3.getResult() == 1) {
                            if (beanV3.getResult() == 1) {
                                mView.showUpgradeOTATip(beanV3.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error and closes the dialog, since onComplete will not follow
                        // an error.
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
    public void fetchMachineDerust(String serialNo) {
        // Runs without a dialog; on success the server's Boolean goes straight to
        // showMachineDerust.
        mModelRepository_v3.fetchMachineDerust(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        if (beanV3.getResult() == 1) {
                            if (beanV3.getResult() == 1) {
                                mView.showMachineDerust(beanV3.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows a toast only; the View gets no derust callback.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCheckDiy(String serialNo) {
        // Checks one device by serial number; the View's engineer dialog gets the reply data on
        // success and null otherwise.
        mModelRepository_v3.fetchCheckDiy(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DiyCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DiyCheckBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showEngineerDialog(bean.getData());
                        } else {
                            mView.showEngineerDialog(null);
                        }
                        // The dialog is hidden as soon as the result is handed over, without
                        // waiting for onComplete, which hides it again.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure opens the engineer dialog with null, the same input as a
                        // non-success reply.
                        mView.showEngineerDialog(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDiyEngineerInfo(String adcode, String townCode, double latitude, double longitude, int preOrderSource, String reserveTime, String serialNo, int serialType, String userName, String userTelNo) {
        // All ten arguments go to the server unchanged; on success the View gets the matched
        // engineer data, otherwise null.
        mModelRepository_v3.fetchDiyEngineerInfo(adcode, townCode, latitude, longitude, preOrderSource, reserveTime, serialNo, serialType, userName, userTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DiyFetchEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DiyFetchEngineerBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showDiyEngineerInfo(bean.getData());
                        } else {
                            mView.showDiyEngineerInfo(null);
                        }
                        // As in fetchCheckDiy, the dialog is closed right after the View has the
                        // result.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Unlike fetchCheckDiy, a failed request gives a toast and no null
                        // callback, so the View's own state is left as it was.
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
    public void fetchDeviceIsOutOfWarranty(String serialNo, String division) {
        // Asks whether a device in the given division is out of warranty, with no dialog.
        mModelRepository_v3.fetchDeviceIsOutOfWarranty(serialNo, division)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // The View is only told when the reply is result 1 and the flag is true;
                        // any other answer leaves the screen unchanged.
                        if (bean.getResult() == 1 && bean.getData()) {
                            mView.showDeviceMaintainInfo();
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
    public void diyCreateProOrder(DiyCreateProOrderRequestBean bean) {
        // Creates a pro order from the request bean, with a dialog shown until the stream ends.
        mModelRepository_v3.diyCreateProOrder(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServiceEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServiceEngineerBean> serviceEngineerBean) {
                        mView.showReserveRequestResult(null);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden, the reason shown, and null sent to the same
                        // callback fetchReserveOrder uses.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                        mView.showReserveRequestResult(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void reserveTimeAudit(ReserveAuditBean auditBean) {
        // Sends the audit bean; on approval the View is given the time held in that same bean.
        mModelRepository_v3.reserveTimeAudit(auditBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // Both conditions are needed: result 1 and a true flag; a rejected audit
                        // gives no View call.
                        if (bean.getResult() == 1 && bean.getData()) {
                            mView.confirmSuccess(auditBean.getReserveTime());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure shows a toast only; confirmSuccess is not called.
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    @Override
    public void fetchDevicePayOverdue(String serialNo) {
        // Checks whether a device's payment is overdue; the View always gets an answer for
        // serialNo, even on failure.
        mModelRepository_v3.fetchDevicePayOverdue(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // Only result 1 with a true flag reports true; result 1 with false, or any
                        // other code, reports false, so the View never gets a null flag.
                        if (1 == bean.getResult() && bean.getData()) {
                            mView.deviceIsOverdue(bean.getData(), serialNo);
                        } else {
                            mView.deviceIsOverdue(false, serialNo);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request is reported as not overdue, so the View can go on as
                        // for a paid device.
                        mView.deviceIsOverdue(false, serialNo);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog opened in onSubscribe is hidden here and also in onError,
                        // which reports false first.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
