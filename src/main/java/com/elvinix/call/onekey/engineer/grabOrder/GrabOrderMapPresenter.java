/*
 * Sends network requests for a grab-order screen and hands the results to a view. The requests
 * cover machine details and real-time data, pre-order details, grabbing orders, maintenance
 * packages, phone binding, health, OTA and fault-case checks, and CRM lookups. Each method follows
 * the same path: it gets an Observable from one of two repository singletons, runs it on the io
 * scheduler and observes it on the Android main thread. It then registers the subscription with
 * the inherited mCompositeDisposable and passes the data to a view callback when getResult() is 1.
 * The view and both repositories are set once in the constructor and shared by every method, and
 * no method depends on another having run first. How failure is handled differs from method to
 * method: some show a toast, some pass null to the view, and some do nothing.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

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
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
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
 * Each contract method starts one request and returns nothing. Its outcome arrives later through a
 * call on mView, usually from onNext, and in a few methods from onError as well.
 */
public class GrabOrderMapPresenter extends BaseRxPresenter implements GrabOrderMapContract.Presenter {

    /**
     * Repository for every request except fetchCRMUserName and fetchSISNewH5Url.
     */
    private ModelRepository_V3 mModelRepository_v3;
    /**
     * Used only by fetchCRMUserName and fetchSISNewH5Url.
     */
    private ModelRepository_Discover mModelRepository;
    /**
     * Receives every result and every showDialog and hideDialog call. It is set once in the
     * constructor and never replaced or cleared in this class.
     */
    private GrabOrderMapContract.View mView;

    /**
     * Binds the presenter to its view and takes both repository singletons. The presenter must be
     * built before any fetch method is called, because every method reads these three fields.
     */
    public GrabOrderMapPresenter(GrabOrderMapContract.View view) {
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // This call comes last, so both repositories are already assigned if the view calls back
        // into the presenter while handling setPresenter.
        mView.setPresenter(this);
    }

    /**
     * Loads the full detail record for one machine id. A loading dialog covers the whole request.
     */
    @Override
    public void fetchMachineDetail(String macid) {
        // Network work runs on the io scheduler and callbacks run on the Android main thread,
        // which the view methods rely on. Every method in this class repeats this pairing.
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable to the inherited mCompositeDisposable lets the
                        // presenter cancel this request together with its others. Every observer
                        // in this class does this first.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // onError and onComplete are the two ways a request ends, so the dialog
                        // opened in onSubscribe is closed on whichever path is taken. Methods that
                        // open a dialog all follow this pattern.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // A result of 1 counts as success throughout this class. Here any other
                        // value is a failure, and the server's message is shown as a toast.
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first element of the returned list is displayed, so a
                            // successful response is expected to hold at least one entry. The
                            // false flag separates this path from the fallback in
                            // fetchMachineRealTimeData, which passes true.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0), false);
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests live data for serialNo. realTimeData is never sent to the server; it is kept only
     * as the fallback to display if the request fails.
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
                    public void onError(ResponseException e) {
                        // On a network error the caller's DetailData is shown through
                        // showMachineDetail with the flag set to true. For example, a timeout
                        // leads to showMachineDetail(realTimeData, true), so the screen still gets
                        // machine data.
                        mView.showMachineDetail(realTimeData, true);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> deviceDetailBean) {
                        // A non-1 result shows nothing and raises no toast. Only the error path
                        // falls back to the caller's data.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showNewMachineDetail(deviceDetailBean.getData());
                        }
                    }
                });
    }

    /**
     * Loads one pre-order without a loading dialog. type is never sent to the server; it is only
     * passed back to the view unchanged.
     */
    @Override
    public void fetchGrabOrderDetail(String preOrderNo, int type) {
        mModelRepository_v3.fetchGrabOrderDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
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
                        // The view is called once per response. It gets the order when the result
                        // is 1 and data is present, and null otherwise, so showGrabOrderDetail
                        // must accept null. A network error only shows a toast and never reaches
                        // showGrabOrderDetail.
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

    /**
     * Loads the engineer's service information without a dialog. Only a result of 1 reaches the
     * view; every failure leaves the screen as it was.
     */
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
                    public void onNext(HttpBeanV3<EngineerInfoBean> engineerInfoBeanHttpBeanV3) {
                        if (engineerInfoBeanHttpBeanV3.getResult() == 1) {
                            mView.showServiceInfo(engineerInfoBeanHttpBeanV3.getData());
                        }
                    }

                    // Errors are ignored: no toast is shown and the view is not told.
                    @Override
                    public void onError(ResponseException e) {   }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Unlike the detail fetches, this passes the whole response to the view, including non-1
     * results, so showDoGrabOrderResult must read getResult itself.
     */
    @Override
    public void doGrabMaintainOrder(String preOrderNo) {
        mModelRepository_v3.doGrabMaintainOrder(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                        // A network error is reported as a null response. showDoGrabOrderResult
                        // therefore sees three cases: success, a server-side refusal, and null.
                        mView.showDoGrabOrderResult(null);
                        mView.hideDialog();
                    }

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
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Handles callbacks the same way as doGrabMaintainOrder but calls a different repository
     * method. Both feed showDoGrabOrderResult, so the view cannot tell which request a result came
     * from.
     */
    @Override
    public void fetchDoGrabOrder(String preOrderNo) {
        mModelRepository_v3.fetchDoGrabOrder(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                        mView.showDoGrabOrderResult(null);
                        mView.hideDialog();
                    }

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
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Checks the inspection record for serialNo quietly, with no dialog and no error handling. It
     * only ever adds a prompt to the view.
     */
    @Override
    public void fetchWlxCheckInfo(String serialNo) {
        mModelRepository_v3.fetchWlxCheckInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InspectionRequest>>() {
                    @Override
                    public void onError(ResponseException e) {   }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InspectionRequest> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult() && httpBeanV3.getData() != null) {
                            // The tips appear only when the handle flag is 0. Any other flag, a
                            // null body or a non-1 result leaves the screen unchanged.
                            if (httpBeanV3.getData().getHandleFlag() == 0) {
                                mView.showWlxCheckInfoTips();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Registers a number binding on the server, then lets the view place the call. A dialog covers
     * the request.
     */
    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        mModelRepository_v3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    // The response is the raw HttpBeanV3 type, so only getResult is read and the
                    // body is ignored.
                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            // The number dialed comes from the request bean, not the response. On
                            // success the view receives getTelX of the same object that was sent.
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

    /**
     * Loads the maintenance package for one pre-order. This method shares showMaintainPackage with
     * fetchUserMaintainPackage, so the view does not learn which request produced the data.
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

    /**
     * Sends the whole bean in a single request. A successful result string goes to
     * showPackageGrabMessage, the same callback that fetchGrabUserMaintainPackage uses.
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

    /**
     * Forwards the three strings to the repository unchanged. On success the returned string goes
     * to show4008BindingSuccess. A non-1 result or a network error only closes the dialog, with no
     * toast and no view callback.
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
     * Works like fetchMaintainPackage but calls a different repository method. Success fills
     * showMaintainPackage, and a network error closes the dialog and shows a toast with the
     * message.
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


    /**
     * The user-side counterpart of fetchGrabMaintainPackage. It uses the same callbacks, so the
     * messages from both grab requests reach the view through one method.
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

    /**
     * Asks the server only whether a report applies to serialNo. No report data reaches the view,
     * because showHealthReport takes no arguments.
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
                        if (healthDataBean.getResult() == 1) {
                            // Boolean.TRUE.equals treats a null body the same as false, so a
                            // successful response without data shows nothing instead of failing on
                            // unboxing.
                            if (Boolean.TRUE.equals(healthDataBean.getData())) {
                                mView.showHealthReport();
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends serialNos for an update check. deviceId is never sent; it is passed back to the view
     * with the returned map so the result can be matched to a device.
     */
    @Override
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, String deviceId) {
        mModelRepository_v3.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String, String>>>() {
                    // This is a plain RxJava Observer rather than BaseObserver. onError therefore
                    // receives the raw Throwable and shows its message directly, and no dialog is
                    // opened at any point.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> mapHttpBeanV3) {
                        // The map is passed to the view as it arrives. A non-1 result shows
                        // nothing, and onComplete does nothing.
                        if (mapHttpBeanV3.getResult() == 1) {
                            if (mapHttpBeanV3.getResult() == 1) {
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
     * Forwards all six filters to the repository unchanged, including the boxed workTime, which
     * may be null. A dialog covers the request.
     */
    @Override
    public void fetchCaseList(int currentPage, int pageSize, String keyword,
                              String preOrderNo, String srvOrderNo, Double workTime) {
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
                        if (bean.getResult() == 1) {
                            // Only whether the list has entries matters, because showFaultCase
                            // takes no arguments. For example, three returned cases lead to one
                            // showFaultCase call, while an empty list, a null list or a non-1
                            // result lead to none.
                            if (null != bean.getData() && bean.getData().size() > 0) {
                                mView.showFaultCase();
                            }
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
     * Same flow as fetchCaseList, but the query is keyed on serialNo alone. The view is again only
     * told whether any case exists.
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
                        if (bean.getResult() == 1) {
                            if (null != bean.getData() && bean.getData().size() > 0) {
                                mView.showFaultCase();
                            }
                        }
                    }

                    // Errors only close the dialog. The user sees no toast, and the view gets no
                    // callback.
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
     * Another plain Observer, so errors arrive as a Throwable and are shown as a toast, and no
     * dialog is shown during the request.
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
                                // The Boolean body is passed on without a null check, so
                                // showMachineDerust can receive null when the server sends a
                                // success code with no data.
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
     * Fetches the call state of a pre-order and routes it, together with the caller's
     * preCallOrderBean, to the view action selected by moduleType.
     */
    @Override
    public void fetchPreOrderCallState(int moduleType, String preOrderNo, PreCallOrderBean preCallOrderBean) {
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
                            // moduleType 0, 1 and 2 each choose one view callback. Every callback
                            // receives the server state and the caller's bean unchanged. Any other
                            // moduleType matches no branch, so the request has no visible effect.
                            if (moduleType == 0) {
                                //抢单
                                mView.confirmOrder(bean.getData(), preCallOrderBean);
                            } else if (1 == moduleType) {
                                //完成工单
                                mView.finishOrder(bean.getData(), preCallOrderBean);
                            } else if (2 == moduleType) {
                                //取消工单
                                mView.cancelOrder(bean.getData(), preCallOrderBean);
                            }
                        }
                    }

                    // A network error is ignored. None of the three actions runs, and the user
                    // gets no message.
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
     * Loads a tip string for serialNo without a dialog. The text is passed on only when the result
     * is 1, and errors are ignored.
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
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads machine information quietly. Only a successful response reaches showMachineInfo, with
     * its data passed on unchecked.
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
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Passes the paging arguments through unchanged. The returned list, which may be null, goes to
     * showUnhandledTechImp only when the result is 1.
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
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Saves a new reserve time for the pre-order under a loading dialog. A network error shows a
     * toast with the message.
     */
    @Override
    public void updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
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
                            // The view receives the reserveTime that was sent, not a value from
                            // the response. The Boolean body is never read, so only a result of 1
                            // matters.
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

    /**
     * Loads health information for serialNo under a dialog. On success the data goes to
     * showMacHealthInfo, and on a network error a toast shows the message.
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
     * Queries unpaid CRM orders for one machine id under a dialog.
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
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // showCrmOrderUnpaid is called once on every outcome. It gets the list
                            // on a result of 1 and null on a non-1 result or a network error,
                            // always together with the macId that was queried.
                            mView.showCrmOrderUnpaid(dataResult.getData(), macId);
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

    /**
     * 获取crm后台对应的用户名
     *
     * @param bp
     * @param deviceNo
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        // Uses the Discover repository instead of the V3 one and sends only bp. deviceNo is passed
        // back to the view together with the returned name.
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
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);
                        }
                    }

                    // Errors are ignored: no toast is shown and the view is not told.
                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取SIS 新系统地址
     *
     * @param account
     * @param equCode
     * @param type
     * @param userCode
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        // Uses the same repository as fetchCRMUserName and forwards all four arguments unchanged.
        // A successful result string is handed to goToSisSystem.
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
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPreOrderVoiceInfo(GrabOrderBean grabOrder) {
        // grabOrder is used here, on the calling thread, before the request starts, so it must not
        // be null. The same object is later passed back to doBroadcast with the returned voice
        // text.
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

                    @Override
                    public void onComplete() {
                    }

                    // Failures are ignored, so no broadcast takes place and the user is not told.
                    @Override
                    public void onError(ResponseException e) {  }
                });
    }

    /**
     * Loads the contact for serialNo under a dialog. Success fills showDeviceContact, and a
     * network error shows a toast with the message and closes the dialog.
     */
    @Override
    public void fetchDeviceContact(String serialNo) {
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
}
