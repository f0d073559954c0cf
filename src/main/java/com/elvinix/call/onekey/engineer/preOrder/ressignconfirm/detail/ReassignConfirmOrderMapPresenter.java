/*
 * Drives the reassign-confirm map screen by turning view requests into calls on the V3 model
 * repository and pushing the answers back to the view. Each public method builds one RxJava chain:
 * the request runs on the IO scheduler, results are observed on the Android main thread, and the
 * subscription's disposable goes into the inherited composite so it can be disposed together with
 * the presenter's other requests. Most handlers forward data only when the response's result code
 * is 1, and several show a loading dialog on subscribe and close it on either terminal event. The
 * constructor links the presenter and the view through setPresenter.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 地图界面Presenter
 *
 */

public class ReassignConfirmOrderMapPresenter extends BaseRxPresenter implements ReassignConfirmOrderMapContract.Presenter {

    /**
     * Receives every result; callbacks from the request chains reach it on the main thread because
     * each chain uses observeOn with the Android main-thread scheduler.
     */
    private ReassignConfirmOrderMapContract.View mView;
    /**
     * Source of every request Observable in this class; every public method calls into this shared
     * instance.
     */
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    /**
     * Takes the view and fetches the shared repository instances; no request starts until one of
     * the methods below is called.
     */
    public ReassignConfirmOrderMapPresenter(ReassignConfirmOrderMapContract.View view) {

        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // Runs after both fields are set, so the view is handed a presenter whose repository is
        // already in place.
        mView.setPresenter(this);
    }

    /**
     * Loads device details for macid behind a loading dialog. On result code 1 only the first
     * entry of the returned list is shown; any other code toasts the server message instead, and a
     * transport error toasts the exception text.
     */
    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable before any result arrives lets this request
                        // be disposed along with the presenter's other work.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // The false flag contrasts with the error path of
                            // fetchMachineRealTimeData, which passes true together with data
                            // supplied by the caller.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0),false);
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        ToastUtils.show(ex.getMessage());
                        // The dialog is closed here as well because an Observable that fails never
                        // calls onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });


    }

    /**
     * Requests live data for serialNo with a loading dialog. On code 1 the view gets the new bean;
     * a non-1 code shows nothing. On a transport error the view falls back to the realTimeData the
     * caller passed in, marked with the flag true, so the screen still has something to show.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo, final DetailData realTimeData) {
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
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> bean) {
                        if (bean.getResult() == 1) {
                            // Live data goes to a separate callback, showNewMachineDetail, not to
                            // showMachineDetail.
                            mView.showNewMachineDetail(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        // The fallback uses the caller's object, which is declared final so the
                        // anonymous observer can read it.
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
     * Fetches grab order details for preOrderNo and answers the view with the given type echoed
     * back: the data when the code is 1 and the data is non-null, otherwise null. No dialog is
     * shown. On a transport error only a toast appears and showGrabOrderDetail is not called, so
     * the view gets no null callback in that case.
     */
    @Override
    public void fetchGrabOrderDetail(String preOrderNo,int type) {
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onError(ResponseException e) {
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
                        // Example: code 1 with null data falls to the else branch and the view
                        // receives null, exactly as it would for code 0.
                        if (grabOrderBeanHttpBeanV3.getResult() == 1&&grabOrderBeanHttpBeanV3.getData()!=null) {
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData(),type);
                        }else{
                            mView.showGrabOrderDetail(null,type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads engineer info for userCode silently: no dialog, no toast, and transport errors are
     * swallowed. Only a code 1 response reaches showServiceInfo.
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepository_v3.fetchEngineerInfo(userCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                    }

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
                });
    }

    /**
     * Submits a grab for preOrderNo behind a loading dialog. The whole response wrapper goes to
     * the view without checking the result code, so the view must read the code itself; a
     * transport error sends null instead. showDoGrabOrderResult therefore receives either the
     * wrapper or null.
     */
    @Override
    public void doGrabMaintainOrder(String preOrderNo) {
        mModelRepository_v3.doGrabMaintainOrder(preOrderNo).subscribeOn(Schedulers.io())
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
                        // Null tells the view the request failed outright, as opposed to a wrapper
                        // carrying a non-1 code.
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


    /**
     * Same handling as doGrabMaintainOrder, but through the repository's fetchDoGrabOrder call.
     * Both report into showDoGrabOrderResult, so the callback alone does not tell the view which
     * of the two produced the result.
     */
    @Override
    public void fetchDoGrabOrder(String preOrderNo) {
        mModelRepository_v3.fetchDoGrabOrder(preOrderNo).subscribeOn(Schedulers.io())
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

    /**
     * Submits the phone binding built by the caller behind a loading dialog. On code 1 the view
     * dials the number read from the request bean's getTelX, not from the response, which is why
     * axbBindingBO is final. Any other code just closes the dialog with no message; a transport
     * error toasts the exception text.
     */
    @Override
    public void fetchPhoneBinding(final PhoneBindingBean axbBindingBO) {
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
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads the package for preOrderNo behind a dialog and shows it on code 1.
     * fetchUserMaintainPackage feeds the same showMaintainPackage callback, so the view renders
     * both kinds of package alike.
     */
    @Override
    public void fetchMaintainPackage(String preOrderNo) {
        mModelRepository_v3.fetchMaintainPackage(preOrderNo)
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
                            mView.showMaintainPackage(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Submits the package grab request and, on code 1, hands the server's string payload to
     * showPackageGrabMessage. fetchGrabUserMaintainPackage shares that callback.
     */
    @Override
    public void fetchGrabMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        mModelRepository_v3.fetchGrabMaintainPackage(preOrderNos)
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
                            // The payload is passed on unchecked, so a code-1 response with null
                            // data still reaches the view.
                            mView.showPackageGrabMessage(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Binds the caller and called numbers under traceId behind a dialog. On code 1 the returned
     * string goes to show4008BindingSuccess. Failures are silent: a non-1 code and a transport
     * error both only close the dialog, with no toast.
     */
    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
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
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Counterpart of fetchMaintainPackage that uses the repository's user-package call; dialog
     * handling, code check and error toast are identical.
     */
    @Override
    public void fetchUserMaintainPackage(String preOrderNo) {
        mModelRepository_v3.fetchUserMaintainPackage(preOrderNo)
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
                            mView.showMaintainPackage(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Counterpart of fetchGrabMaintainPackage for the user package, with the same callback, dialog
     * and error handling.
     */
    @Override
    public void fetchGrabUserMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        mModelRepository_v3.fetchGrabUserMaintainPackage(preOrderNos)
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
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Asks the repository's fetchIsShowHealthReport call about serialNo, without a dialog, and
     * calls showHealthReport only for a positive answer. Errors are swallowed, so a failed check
     * looks the same to the view as a negative one.
     */
    @Override
    public void fetchHealthReportData(String serialNo) {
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
                        // The && short-circuits, so getData() is read only when result is 1. Null
                        // data counts as false.
                        if (healthDataBean.getResult() == 1&&Boolean.TRUE.equals(healthDataBean.getData())) {
                            mView.showHealthReport();
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Checks updates for the given serial numbers and passes the returned map with deviceId to
     * showOTAUpdateMap on code 1. This chain uses a plain RxJava Observer rather than
     * BaseObserver, so onError receives the raw Throwable and toasts its message; no dialog is
     * involved.
     */
    @Override
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, final String deviceId) {
        mModelRepository_v3.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String,String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String,String>> mapHttpBeanV3) {
                        if (mapHttpBeanV3.getResult() == 1) {
                            if (mapHttpBeanV3.getResult() == 1) {
                                // deviceId is never sent to the repository; it is echoed so the
                                // view can tie the map to the device it asked about.
                                mView.showOTAUpdateMap(mapHttpBeanV3.getData(), deviceId);
                            }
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
     * Queries a page of cases with the given filters behind a dialog. The list itself never
     * reaches the view: the view only learns that at least one case exists. Example: code 1 with
     * three items calls showFaultCase once; code 1 with an empty or null list, or any other code,
     * calls nothing. Transport errors only close the dialog.
     */
    @Override
    public void fetchCaseList(int currentPage, int pageSize, String keyword, String preOrderNo, String srvOrderNo, Double workTime) {
        mModelRepository_v3.fetchCaseList(currentPage, pageSize, keyword, preOrderNo, srvOrderNo, workTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SolutionCaseBean>> bean) {
                        // Short-circuit evaluation checks for null before size() is called, so a
                        // null list skips the call.
                        if (bean.getResult() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                            mView.showFaultCase();
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Same rule as fetchCaseList, keyed by serialNo alone; both end in showFaultCase, so either
     * request can reveal the fault-case entry.
     */
    @Override
    public void fetchFixedCaseList(String serialNo) {
        mModelRepository_v3.fetchFixedCaseList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SolutionCaseBean>> bean) {
                        if (bean.getResult() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                            mView.showFaultCase();
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Fetches the derust flag for serialNo through a plain Observer with no dialog. On code 1 the
     * Boolean payload goes to showMachineDerust unchecked; a transport error toasts the
     * Throwable's message.
     */
    @Override
    public void fetchMachineDerust(String serialNo) {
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
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads call state for preOrderNo and routes it by moduleType, which is also sent to the
     * repository. With code 1, moduleType 0 calls confirmOrder and 1 calls finishOrder, each with
     * the caller's preCallOrderBean passed through; any other value, such as 2, does nothing.
     * Errors are swallowed and no dialog is shown.
     */
    @Override
    public void fetchPreOrderCallState(final int moduleType, String preOrderNo, final PreCallOrderBean preCallOrderBean) {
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
                            // Example: fetchPreOrderCallState(1, no, bean) answered with code 1
                            // skips this branch and reaches finishOrder with the data and bean.
                            if (moduleType == 0) {
                                mView.confirmOrder(bean.getData(), preCallOrderBean);
                            } else if (1 == moduleType) {
                                mView.finishOrder(bean.getData(), preCallOrderBean);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException listener) {
                    }
                });
    }

    /**
     * Loads tips text for serialNo silently and shows it only on code 1; errors are ignored.
     */
    @Override
    public void fetchMaintenanceTips(String serialNo) {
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
                    public void onError(ResponseException listener) {
                    }
                });
    }

    /**
     * Loads machine info for serialNo without a dialog; code 1 shows it, and other codes or errors
     * leave the view unchanged.
     */
    @Override
    public void fetchMachineInfo(String serialNo) {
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
                    public void onError(ResponseException listener) {
                    }
                });
    }

    /**
     * Requests one page of unhandled items for serialNo, passing currentPage and pageSize straight
     * to the repository. No page state is kept here; each page is forwarded as received on code 1,
     * and errors are ignored.
     */
    @Override
    public void fetchUnhandledTechImpInfo(String serialNo, int currentPage, int pageSize) {
        mModelRepository_v3.fetchUnhandledTechImpInfo(serialNo, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TechImpInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TechImpInfoBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);

                        if (1 == httpBeanV3.getResult()) {
                            mView.showUnhandledTechImp(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException listener) {

                    }
                });
    }

    /**
     * Sends the new reserve time for preOrderNo through updateSrvPreOrderReserveTime behind a
     * dialog. On code 1 the view shows the reserveTime string that was sent, not the Boolean
     * payload, so the displayed value is the request value. Transport errors toast and close the
     * dialog.
     */
    @Override
    public void updatePreOrderReserveTime(String preOrderNo, final String reserveTime) {
        mModelRepository_v3.updateSrvPreOrderReserveTime(preOrderNo,reserveTime)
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
                            mView.showPreOrderReserveTime(reserveTime);
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        ToastUtils.show(listener.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads health info for serialNo behind a dialog and shows it on code 1; a transport error
     * toasts the message and closes the dialog.
     */
    @Override
    public void fetchMacHealthInfo(String serialNo) {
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
                    public void onError(ResponseException listener) {
                        ToastUtils.show(listener.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Checks unpaid orders for macId behind a dialog. Every response and every error produces one
     * showCrmOrderUnpaid call with macId echoed: the list on code 1, null on another code or a
     * transport error. A code-1 response with null data also reaches the view as null, so null
     * alone does not separate refusal from failure.
     */
    @Override
    public void fetchCrmOrderUnpaid(final String macId) {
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
                            mView.showCrmOrderUnpaid(dataResult.getData(), macId);
                        } else {
                            mView.showCrmOrderUnpaid(null, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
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
     * Submits the reassignment bean without a dialog. On code 1 the returned string and the same
     * bean go to reassignConfirmResult; a non-1 code produces no callback or message, and a
     * transport error only toasts.
     */
    @Override
    public void reassignConfirm(final ReassignConfirmBean reassignConfirmBean) {
        mModelRepository_v3.reassignConfirm(reassignConfirmBean)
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
                            mView.reassignConfirmResult(bean.getData(),reassignConfirmBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Leader variant: identical handling to reassignConfirm but through reassignLeaderConfirm,
     * reporting into the same reassignConfirmResult callback with the submitted bean.
     */
    @Override
    public void reassignLeaderConfirm(final ReassignConfirmBean reassignConfirmBean) {
        mModelRepository_v3.reassignLeaderConfirm(reassignConfirmBean)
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
                            mView.reassignConfirmResult(bean.getData(), reassignConfirmBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads reassignment engineer data for preOrderNo without a dialog and shows it on code 1;
     * transport errors toast, and other codes are ignored.
     */
    @Override
    public void fetchReassignEngineer(String preOrderNo) {
        mModelRepository_v3.fetchReassignEngineer(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReassignEngineerDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReassignEngineerDataBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showReassignEngineer(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException listener) {
                        ToastUtils.show(listener.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
