/*
 * Serves the customer-call screen by turning each contract request into one network call and
 * handing the outcome back to the view. Each method gets an Observable from ModelRepository_V3, or
 * from ModelRepository_Discover for online service info. It runs the call on the RxJava io
 * scheduler, switches to the Android main thread, and feeds the result to an observer whose
 * callbacks invoke mView. A result code of 1 on the response wrapper is the success case
 * throughout; other codes and errors reach the view as null or false, as a toast, or not at all,
 * depending on the method. Apart from the view and repository references, the only mutable state
 * is the filtered machine list kept across fetchMachineRtList calls.
 */
package com.elvinix.call;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.bean.DiffRequestBean;
import com.elvinix.call.bean.DiffResponseBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.bean.SelfStatusBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.InvoiceTokenBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter half of CustomerCallContract. No method here depends on another having run first, and
 * each result is delivered to the view on its own when its request finishes.
 */
public class CustomerCallPresenter extends BaseRxPresenter implements CustomerCallContract.Presenter {

    /**
     * Receives every result. Its callbacks run on the Android main thread because of
     * observeOn(AndroidSchedulers.mainThread()) in each chain.
     */
    private CustomerCallContract.View mView;
    /**
     * Obtained from ModelRepository_V3.getInstance() in the constructor. It supplies every request
     * here except fetchOnlineServiceInfo.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Used only by fetchOnlineServiceInfo.
     */
    private ModelRepository_Discover mModelRepository_Discover;

    /**
     * Holds the machines whose function_machine_service flag equals 1 and is rebuilt by each
     * successful fetchMachineRtList. The same list object is passed to the view every time, so a
     * later successful call clears and refills a list the view may already hold.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();


    /**
     * Keeps the view, looks up both repositories, then calls setPresenter(this) so the view can
     * reach this presenter. view must be non-null because setPresenter is invoked on it directly.
     */
    public CustomerCallPresenter(CustomerCallContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_Discover = ModelRepository_Discover.getInstance();
        // Registration comes last, so both repositories are already set if the view starts a
        // request from inside setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchSelfStatus(final String userCode) {
        // Shows the self-service red dot data on success. A non-1 result or an error sends null,
        // so the view is told in both the success and the failure paths.
        mModelRepository.fetchSelfStatus(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SelfStatusBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in mCompositeDisposable, inherited from
                        // BaseRxPresenter, as most requests in this class do.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SelfStatusBean> bean) {
                        // Only result 1 carries usable data; any other code is treated like a
                        // failure.
                        if (bean.getResult() == 1) {
                            mView.showSelfServiceRedDot(bean.getData());
                        } else {
                            mView.showSelfServiceRedDot(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showSelfServiceRedDot(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCancelResignReason(String configCode, String preOrderNo) {
        // Reasons reach the view only on result 1. A non-1 result calls nothing on the view, and
        // an error only shows the exception message as a toast.
        mModelRepository.fetchCancelResignReason(configCode, preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CancelResignReasonBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult()) {
                            mView.showUserResignReason(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // Loads the user's machines and keeps only those with service permission. For example, if
        // data holds three machines whose getFunction_machine_service() returns 1, 0 and 1, the
        // view receives a list of two. A non-1 result leaves the list unchanged and never calls
        // showDeviceList.
        mModelRepository.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult() == 1 ){
                            ArrayList<MachineData> data = machineRtListBean.getData();
                            // Clearing first stops entries from an earlier response piling up when
                            // this method is called again.
                            permissionServiceMachineList.clear();
                            for (MachineData data1 : data) {
                                // Any value other than 1 drops the machine, including 0.
                                if (data1.getFunction_machine_service() == 1) {
                                    permissionServiceMachineList.add(data1);
                                }
                            }
                            mView.showDeviceList(permissionServiceMachineList);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error only hides the dialog; the view keeps whatever list it showed
                        // before.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchOnlineServiceInfo(String userName) {
        // The map in data is handed to showGroupService as-is on result 1, and other codes show
        // nothing. Both onComplete and onError close the dialog.
        mModelRepository_Discover.fetchOnlineServiceInfo(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> serviceBeanHttpBeanV3) {
                        if (serviceBeanHttpBeanV3.getResult() == 1) {
                            mView.showGroupService(serviceBeanHttpBeanV3.getData());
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
    public void onekeyRequestNearestDevice(UserDeviceLocationBean userDeviceLocationBean) {
        // The view is told in every outcome: it gets the device data on result 1 and null on any
        // other code or on an error. For a normal end, the dialog closes in onComplete.
        mModelRepository.onekeyRequestNearestDevice(userDeviceLocationBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NearestDeviceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<NearestDeviceBean> serviceBeanHttpBeanV3) {
                        if (serviceBeanHttpBeanV3.getResult() == 1) {
                            mView.nearestDeviceInfo(serviceBeanHttpBeanV3.getData());
                        } else {
                            mView.nearestDeviceInfo(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // The dialog is closed before null is reported, matching the order used on
                        // the success path.
                        mView.nearestDeviceInfo(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDiffService(DiffRequestBean requestBean, DiffServiceBean diffServiceBean) {
        // Only requestBean goes to the server. diffServiceBean is captured by the observer and
        // returned to the view beside the response data on result 1. On any other code or on an
        // error, both arguments are null, so a null second argument marks failure.
        mModelRepository.fetchDiffService(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DiffResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<DiffResponseBean> serviceEngineerBean) {
                        super.onNext(serviceEngineerBean);
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showDiffEngineer(serviceEngineerBean.getData(), diffServiceBean);
                        } else {
                            mView.showDiffEngineer(null, null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the exception text, then reports failure so the view does not keep
                        // waiting for an engineer.
                        ToastUtils.show(e.getMessage());
                        mView.showDiffEngineer(null, null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onekeyRequestDispatch(String adcode, String townCode, String[] exclusion, double latitude,
                                      double longitude, String serialNo, int serialType, String userName,
                                      String userTelNo, int haltFlag, String haltReason) {
        // Passes the caller's location, exclusion list, device serial, contact details and halt
        // fields straight to the repository. On result 1, the whole HttpBeanV3 wrapper goes to
        // showOnekeyRequestResult rather than just its data. Null means failure, whether from a
        // non-1 code or an error.
        mModelRepository.onekeyRequestDispatch(adcode, townCode, exclusion, latitude, longitude, serialNo,
                serialType, userName, userTelNo, haltFlag, haltReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServiceEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServiceEngineerBean> serviceEngineerBean) {
                        super.onNext(serviceEngineerBean);
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showOnekeyRequestResult(serviceEngineerBean);
                        } else {
                            mView.showOnekeyRequestResult(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showOnekeyRequestResult(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchHasUnfinishedOrder(String processType, String serialno, double deviceLat, double deviceLon, String macId, boolean isChangeLocation) {
        // Only processType and serialno go to the server. The coordinates, macId and
        // isChangeLocation are captured by the observer and echoed to hasUnfinishedOrderOrNot so
        // the view can continue its flow with them. A non-1 result calls nothing, and an error
        // only shows a toast.
        mModelRepository.fetchHasUnfinishedOrder(processType, serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        if (1 == dataResult.getResult()) {
                            // The Boolean data is forwarded unchanged; the presenter does not
                            // interpret it.
                            mView.hasUnfinishedOrderOrNot(dataResult.getData(), deviceLat, deviceLon, macId, isChangeLocation);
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

    @Override
    public void fetchInvoiceToken(String mobile, String userType) {
        // Result 1 passes the token bean to showInvoiceList, and any other code passes null. An
        // error shows a toast without calling the view.
        mModelRepository.fetchInvoiceToken(mobile, userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InvoiceTokenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InvoiceTokenBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showInvoiceList(dataResult.getData());
                        } else {
                            mView.showInvoiceList(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCrmOrderUnpaid(double deviceLat, double deviceLon, String macId, boolean isChangeLocation) {
        // Only macId is sent. All three outcomes call showCrmOrderUnpaid, with the unpaid list on
        // result 1 and null otherwise, and each call echoes the device coordinates and flags. The
        // view takes isChangeLocation before macId, the reverse of this method's parameter order.
        mModelRepository.fetchCrmOrderUnpaid(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        if (1 == dataResult.getResult()) {
                            mView.showCrmOrderUnpaid(dataResult.getData(), deviceLat, deviceLon, isChangeLocation, macId);
                        } else {
                            mView.showCrmOrderUnpaid(null, deviceLat, deviceLon, isChangeLocation, macId);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showCrmOrderUnpaid(null, deviceLat, deviceLon, isChangeLocation, macId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchMachineDetail(String macid, double deviceLat, double deviceLon, boolean isChangeLocation) {
        // Fetches the device details for macid and forwards them to the view together with the
        // caller's coordinates and isChangeLocation.
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the data list reaches the view; any later
                            // entries are ignored.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0), deviceLat, deviceLon, isChangeLocation);
                        } else {
                            // A non-1 result shows the server message and does not call
                            // showMachineDetail, so the view's flow stops here.
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // On error the view still gets a DetailData, so its flow continues with
                        // the caller's location. For example, a failed call for macid "A1" passes
                        // a new DetailData whose macid is "A1" and whose other fields are left as
                        // the no-argument constructor sets them.
                        DetailData data = new DetailData();
                        data.setMacid(macid);
                        mView.showMachineDetail(data, deviceLat, deviceLon, isChangeLocation);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchSSUserInfo() {
        // Result 1 passes the apply data to showSelfServiceStatus; a non-1 result or an error
        // passes null.
        mModelRepository.fetchSSUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ApplyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ApplyBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showSelfServiceStatus(bean.getData());
                        } else {
                            mView.showSelfServiceStatus(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showSelfServiceStatus(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCheckDiy(String serialNo) {
        // Asks whether the serial number qualifies for the DIY path. The engineer dialog is shown
        // with the check data on result 1, or with null on other codes and on errors.
        mModelRepository.fetchCheckDiy(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DiyCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // hideDialog runs as soon as the request starts, and runs again after the
                        // answer arrives in onNext or onError.
                        mView.hideDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DiyCheckBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showEngineerDialog(bean.getData());
                        } else {
                            mView.showEngineerDialog(null);
                        }
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showEngineerDialog(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchDiyEngineerInfo(String adcode, String townCode, double latitude, double longitude, int preOrderSource,
                                     String reserveTime, String serialNo, int serialType, String userName, String userTelNo) {
        // Forwards all caller fields to the repository. The view gets the engineer data on result
        // 1 or null on other codes, while an error only shows a toast.
        mModelRepository.fetchDiyEngineerInfo(adcode, townCode, latitude, longitude, preOrderSource, reserveTime,
                serialNo, serialType, userName, userTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DiyFetchEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<DiyFetchEngineerBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showDiyEngineerInfo(bean.getData());
                        } else {
                            mView.showDiyEngineerInfo(null);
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

    @Override
    public void diyCreateProOrder(DiyCreateProOrderRequestBean bean) {
        // Shares showOnekeyRequestResult with onekeyRequestDispatch and
        // confirmDiffServiceProOrder. It passes the whole wrapper on result 1 and null for non-1
        // codes or errors, so the view handles all three order paths with one callback.
        mModelRepository.diyCreateProOrder(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServiceEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServiceEngineerBean> serviceEngineerBean) {
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showOnekeyRequestResult(serviceEngineerBean);
                        } else {
                            mView.showOnekeyRequestResult(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showOnekeyRequestResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void confirmDiffServiceProOrder(DiyCreateProOrderRequestBean bean) {
        // Sends the same request bean type as diyCreateProOrder to a different repository call,
        // and its outcomes reach the view the same way as there.
        mModelRepository.confirmDiffServiceProOrder(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServiceEngineerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServiceEngineerBean> serviceEngineerBean) {
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showOnekeyRequestResult(serviceEngineerBean);
                        } else {
                            mView.showOnekeyRequestResult(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showOnekeyRequestResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchSystemConfig(String moduleName) {
        // The untyped response is read only for its result code. On result 1, the view receives
        // the moduleName that was asked for, not any response data. Other codes and errors are
        // ignored.
        mModelRepository.fetchSystemConfig(moduleName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 serviceEngineerBean) {
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showSysConfig(moduleName);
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
    public void fetchCheckVersionByFacilityNo(String serialNo) {
        // Subscribes with a plain RxJava Observer instead of BaseObserver, so onError receives any
        // Throwable. Result 1 forwards the Boolean data, an error reports false, and any other
        // code calls nothing.
        mModelRepository.fetchCheckVersionByFacilityNo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        if (beanV3.getResult() == 1 && beanV3.getResult() == 1) {
                            mView.showCheckVersionByFacilityNo(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCheckVersionByFacilityNo(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchUniAppInfo(String appIds) {
        // storeUniAppInfo receives the data whatever the result code is, and errors are ignored.
        mModelRepository.fetchUniAppInfo(appIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UniAppInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UniAppInfoBean>> httpBeanV3) {
                        mView.storeUniAppInfo(httpBeanV3.getData());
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
    public void fetchEngineerUserAction() {
        // engineerDoUserAction fires only when both the result code and the Integer data are 1.
        // engineerUserActionChecked follows every onNext and every error, so the view always
        // learns that the check has ended. For example, result 1 with data 0 skips the action but
        // still marks it checked.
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
                        if (1 == bean.getResult() && 1 == bean.getData()) {
                            mView.engineerDoUserAction();
                        }
                        mView.engineerUserActionChecked();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error ends the check without ever triggering the action.
                        mView.engineerUserActionChecked();
                    }
                });
    }

    @Override
    public void fetchOtherBrandServiceEntrance() {
        // The entrance is shown only when the result is 1 and the data is true. The &&
        // short-circuit leaves the Boolean unread for other codes. Anything else, including an
        // error, leaves the view untouched.
        mModelRepository.fetchOtherBrandServiceEntrance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (1 == bean.getResult() && bean.getData()) {
                            mView.showOtherBrandEntrance();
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

    //获取SX银行新页面地址
    @Override
    public void fetchSXBankNewUrl(String resource, String urlCode) {
        // Requests the page address for resource and urlCode and hands the returned string to
        // showSXBankNewPage unchanged.
        mModelRepository.fetchSXBankNewUrl(resource,urlCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog opens on subscribe and closes in onComplete or onError. The
                        // page opens only when the result is 1.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (1 == bean.getResult()) {
                            mView.showSXBankNewPage(bean.getData());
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
    public void fetchDevicePayOverdue(String serialNo) {
        // Checks the serial number for an overdue payment. deviceIsOverdue gets true only for
        // result 1 with data true. Any other code, false data or an error gives false, each with
        // the serial number echoed back.
        mModelRepository.fetchDevicePayOverdue(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The loading dialog opens on subscribe. hideDialog is called from
                        // onComplete or onError.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (1 == bean.getResult() && bean.getData()) {
                            // getData() is known to be true on this branch, so this call always
                            // passes true.
                            mView.deviceIsOverdue(bean.getData(), serialNo);
                        } else {
                            mView.deviceIsOverdue(false, serialNo);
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
                        // Closes the dialog first, then reports the device as not overdue so the
                        // view can proceed.
                        mView.deviceIsOverdue(false, serialNo);
                    }
                });
    }
}
