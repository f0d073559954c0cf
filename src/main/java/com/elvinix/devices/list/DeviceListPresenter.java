/*
 * Drives the device list screen: each public method starts one request on ModelRepository_V3 or
 * ModelRepository_Discover. The request runs on the RxJava IO scheduler, switches to the Android
 * main thread, and its outcome goes to the DeviceListContract.View. Every subscription registers
 * its Disposable in mCompositeDisposable from BaseRxPresenter, so all in-flight requests share
 * that container and disposing it cancels them together. A response counts as successful when
 * getResult() returns 1; other results are either toasted or dropped, depending on the method.
 * Methods that show the loading dialog in onSubscribe hide it again from both onError and
 * onComplete, so either terminal event closes it.
 */
package com.elvinix.devices.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.devices.list.data.PreCreateOrderBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */

public class DeviceListPresenter extends BaseRxPresenter implements DeviceListContract.Presenter {
    /**
     * Repository for the discover-side calls: recent customer info, engineer action logging, the
     * fetchIsZjEngineerNew check and order pre-creation.
     */
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Repository for every other request in this presenter, including the device list, top
     * devices, weather, OTA checks and call binding.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * The screen that receives results; it is assigned once in the constructor and touched only
     * from callbacks observed on the main thread.
     */
    private DeviceListContract.View mView;

    /**
     * Both repositories are obtained through getInstance() before setPresenter(this) runs, so if
     * the view calls back into this presenter from setPresenter the repositories are already
     * assigned.
     */
    public DeviceListPresenter(DeviceListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Loads the device list for usercode and macclass, with isFuzzy passed through unchanged.
     * deviceSize is the number of devices the screen already shows; it only decides whether a
     * blocking dialog appears and is not sent to the server.
     */
    @Override
    public void fetchMachineRtList(final String usercode, final int macclass, final int deviceSize, int isFuzzy) {
        mModelRepository.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中更新UI
                .subscribe(new com.elvinix.http.BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the shared CompositeDisposable lets disposing
                        // that container cancel this request. Every other subscription in this
                        // class registers itself the same way.
                        mCompositeDisposable.add(d);
                        // Only an empty screen gets the dialog: deviceSize 0 shows it, while a
                        // refresh with deviceSize 5 runs in the background. hideDialog is still
                        // called on completion or error in both cases.
                        if (deviceSize == 0) {
                            mView.showDialog();
                        }
                    }

                    @Override
                    public void onNext(MachineRtListBean dataResult) {
                        // Result 1 marks success; the two flags passed to showDeviceList are fixed
                        // on this path.
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceList(dataResult, true, false);
                        } else {
                            // On a non-success result the server message is toasted only when it
                            // is non-empty, and the list on screen is left as it was.
                            if (!StringUtils.isEmpty(dataResult.getMessage())) {
                                ToastUtils.show(dataResult.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                        // The dialog is closed before the guide is shown, so a failed request ends
                        // with the guide visible rather than a spinner.
                        mView.hideDialog();
                        mView.showDeviceGuide();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }


    /**
     * Sends the edited nickname, description, ecName and ecMobile for one device through
     * fetchMachineRevision, with the dialog shown for the whole request.
     */
    @Override
    public void fetchEditNick(String usercode, String macid, int macclass, String nickname, String desc, String ecName, String ecMobile) {
        mModelRepository.fetchMachineRevision(usercode, macid, macclass, nickname, desc, ecName, ecMobile)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中更新UI
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<MachineListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineListBean> dataResult) {
                        // The whole response goes to the view without a getResult() check, so
                        // showEditNick has to handle non-success results itself.
                        mView.showEditNick(dataResult);
                    }

                    // Unlike fetchMachineRtList, the error message is toasted without an emptiness
                    // check.
                    @Override
                    public void onError(ResponseException e) {
                        //网络请求异常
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
     * Looks up the most recent customer for a device serial number while the dialog is shown.
     */
    @Override
    public void fetchRecentCustomerInfo(String serialNo) {
        mModelRepository_discover.fetchRecentCustomerInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<CustomerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CustomerInfoBean> dataResult) {
                        // Results other than 1 are dropped without a message; the dialog still
                        // closes in onComplete.
                        if (dataResult.getResult() == 1) {
                            // serialNo is captured from the call and returned with the data, so
                            // the view knows which device the customer belongs to.
                            mView.showCustomerInfo(dataResult.getData(), serialNo);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        //网络请求异常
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
     * Records an engineer action on the server as fire-and-forget: all seven arguments are passed
     * straight to the repository.
     */
    @Override
    public void engineerActionLog(String cusMobile, String cusUserCode, String srvBp, String srvMobile, String type, String resource, String number) {
        mModelRepository_discover.engineerActionLog(cusMobile, cusUserCode, srvBp, srvMobile, type, resource, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    // None of the callbacks touch the view, so neither success nor failure is
                    // visible to the user.
                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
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
     * Public entry point that only forwards to fetchIsZjEngineerNew.
     */
    @Override
    public void fetchIsZjEngineer() {
        fetchIsZjEngineerNew();
    }

    private void fetchIsZjEngineerNew() {
        mModelRepository_discover.fetchIsZjEngineerNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        // The Boolean payload sets the page state directly, without a getResult()
                        // check.
                        mView.showPage(dataResult.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A request that ends in error is handled like a false answer, so the view
                        // still gets a page state.
                        mView.showPage(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads engineer info for userCode; the view is updated only on result 1, and errors are
     * ignored without a toast.
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepository.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showServiceInfo(dataResult.getData());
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
     * Asks the server to pre-create an order from the given bean, with the dialog shown until the
     * request ends.
     */
    @Override
    public void fetchPreCreateOrder(PreCreateOrderBean preCreateOrderBean) {
        mModelRepository_discover.fetchPreCreateOrder(preCreateOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        // Success needs both result 1 and a true payload; for example, result 1
                        // with data false falls to the else branch and toasts the server message.
                        if (dataResult.getResult() == 1 && dataResult.getData()) {
                            // The number passed to the view comes from the request bean's
                            // getSrvTel(), not from the response.
                            mView.preCreateResult(preCreateOrderBean.getSrvTel());
                        } else {
                            ToastUtils.show(dataResult.getMessage());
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

    /**
     * Fetches current weather for the given adCode request without showing a dialog.
     */
    @Override
    public void fetchWeatherInfo(AdCodeRequestBean adCode) {
        mModelRepository.fetchWeatherInfoByAdCode(adCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<List<WeatherNowBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WeatherNowBean>> dataResult) {
                        // Weather is optional here: non-1 results and errors leave the screen
                        // unchanged and show no toast.
                        if (dataResult.getResult() == 1) {
                            mView.showWeatherInfo(dataResult.getData());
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
     * Fetches weather warnings with no parameters, using the same quiet handling as
     * fetchWeatherInfo.
     */
    @Override
    public void fetchWeatherWarningInfo() {
        mModelRepository.fetchWeatherWarningInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<List<WeatherWarningBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WeatherWarningBean>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showWeatherWarningInfo(dataResult.getData());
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
     * Loads the top-device list for userCode in the background; failures and non-1 results change
     * nothing on screen.
     */
    @Override
    public void fetchDeviceTopList(String userCode) {
        mModelRepository.fetchDeviceTopList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<List<DeviceTopBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceTopBean>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceTopList(dataResult.getData());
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
     * Marks serialNo as a top device for userCode under the dialog; errors are toasted.
     */
    @Override
    public void doDeviceTop(String serialNo, String userCode) {
        mModelRepository.doDeviceTop(serialNo, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        // The response body is not read beyond its result; the view only learns
                        // which serial number succeeded.
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceTop(serialNo);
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

    /**
     * Reverses doDeviceTop with the same dialog and toast handling; on result 1 the view gets
     * showDeviceUnTop(serialNo).
     */
    @Override
    public void deleteDeviceTop(String serialNo, String userCode) {
        mModelRepository.deleteDeviceTop(serialNo, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceUnTop(serialNo);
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

    /**
     * Cancels focus on several devices in one request. It subscribes a plain RxJava Observer
     * instead of BaseObserver, so onError receives any Throwable and toasts its message as is.
     */
    @Override
    public void fetchBatchCancelFocus(BatchCancelRequestBean batchCancelRequestBean) {
        mModelRepository.fetchBatchCancelFocus(batchCancelRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> dataResult) {
                        // The full response is handed over unchecked; the view has to inspect
                        // getResult() itself.
                        mView.showCancelFocus(dataResult);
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
     * Asks which of the given devices have an OTA update. It uses a plain Observer, so any
     * Throwable's message is toasted and onComplete does nothing.
     */
    @Override
    public void fetchCheckOTAUpdate(UpgradeOTAListBean serialNos) {
        mModelRepository.fetchCheckOTAUpdate(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        // On result 1 the returned strings go to showOTAUpdateList; any other
                        // result is dropped without a message.
                        if (dataResult.getResult() == 1) {
                            if (dataResult.getResult() == 1) {
                                mView.showOTAUpdateList(dataResult.getData());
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
     * Second version of the OTA check, returning a String-to-String map instead of a list; the map
     * goes to showOTAUpdateMap with the same success and error handling.
     */
    @Override
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos) {
        mModelRepository.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            if (dataResult.getResult() == 1) {
                                mView.showOTAUpdateMap(dataResult.getData());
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
     * Sends the binding described by axbBindingBO before calling a customer, with the dialog shown
     * until the request ends.
     */
    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        mModelRepository.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        // Every response delivered to onNext ends in callCustomer: with getTelX()
                        // from the request on result 1, or with null otherwise, so the view must
                        // treat null as no number. An error in onError only toasts and does not
                        // call it.
                        if (preCallOrderResult.getResult() == 1) {
                            mView.callCustomer(axbBindingBO.getTelX());
                        } else {
                            mView.callCustomer(null);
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
     * Binds a call using traceId, callerTelNo and calledTelNo; on result 1 the returned string
     * goes to show4008BindingSuccess.
     */
    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        mModelRepository.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<String>>() {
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
                        // Errors only close the dialog, with no toast, so a failed binding is
                        // silent to the user.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Reports a visit status from the device list; a delivered response causes no UI change, and
     * only errors are shown, as a toast.
     */
    @Override
    public void updateVisitStatus(PhoneCallBean phoneCallBean) {
        mModelRepository.updateVisitStatusDeviceList(phoneCallBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        dataResult.getResult();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads the contact for one device serial number under the dialog; non-1 results are dropped
     * silently, errors are toasted.
     */
    @Override
    public void fetchDeviceContact(String serialNo) {
        mModelRepository.fetchDeviceContact(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<FollowUpContactBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FollowUpContactBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceContact(dataResult.getData());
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

    /**
     * Checks the engineer user-action flag in the background and calls the view only when the
     * action applies.
     */
    @Override
    public void fetchEngineerUserAction() {
        mModelRepository.fetchEngineerUserAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> dataResult) {
                        // Both the result and the payload must equal 1: result 1 with data 0 does
                        // nothing, and errors are ignored.
                        if (1 == dataResult.getResult() && 1 == dataResult.getData()) {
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

    /**
     * Hides or shows a device on the server; serialNo, macClass and opnType are sent as given.
     */
    @Override
    public void fetchHideOrShowMachine(String serialNo, int macClass, int opnType, int groupPosition, int childPosition) {
        mModelRepository.fetchHideOrShowMachine(serialNo, macClass, opnType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        // groupPosition and childPosition are never sent to the server; they are
                        // kept only to tell the view which row of the grouped list succeeded.
                        // Errors and non-1 results are silent.
                        if (1 == dataResult.getResult()) {
                            mView.hideMachineSuccess(groupPosition, childPosition);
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
     * Sends a list of strings and, on result 1, passes the returned list to showE7SupportDevice;
     * errors are silent.
     */
    @Override
    public void fetchE7GuideDevices(List<String> request) {
        mModelRepository.fetchE7GuideDevices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.elvinix.http.BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        if (1 == dataResult.getResult()) {
                            mView.showE7SupportDevice(dataResult.getData());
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
