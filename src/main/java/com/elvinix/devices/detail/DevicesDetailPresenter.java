/*
 * Presenter for a device detail screen that turns view requests into network calls on three
 * repository singletons and reports the results back to the view. The calls use one pattern: a
 * repository observable runs on an RxJava IO thread, its callbacks are moved to the Android main
 * thread, and the subscription is added to mCompositeDisposable, which comes from BaseRxPresenter.
 * A response counts as successful only when its result code equals 1. Several handlers show a
 * loading dialog when they subscribe and hide it in both onError and onComplete. Most requests are
 * independent, but getNearbyBranch and getNearby2S3CList run in sequence and share the
 * isShowNearbyServer flag, and only the second one reports to the view.
 */
package com.elvinix.devices.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_GW;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceBaseInfoBean;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.OtherBrandVipBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presents the device detail screen for DevicesDetailContract. Each callback reports to a single
 * view. Failures are handled in one of three ways depending on the method: a neutral value such as
 * null, false, 0 or an empty string is passed to the view, a toast is shown, or nothing happens.
 */
public class DevicesDetailPresenter extends BaseRxPresenter implements DevicesDetailContract.Presenter {

    /**
     * Set once in the constructor and never replaced. Every response handler below reports to this
     * view.
     */
    private DevicesDetailContract.View mView;
    /**
     * Main data source. Device detail, timeline, weather, OTA, health, entrance and setting
     * requests all go through this repository.
     */
    private ModelRepository_V3 mModelRepository;

    /**
     * Used only by fetchProductCertificateInfo and fetchDeviceSubItems, both of which receive
     * untyped Object data.
     */
    private ModelRepository_GW mModelRepository_gw;

    /**
     * Source for account, engineer, insurance, SIS, CRM and nearby-service lookups that are not
     * tied to the V3 device endpoints.
     */
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Collects the result of the two nearby-service lookups. getNearbyBranch resets it to false,
     * and either lookup sets it to true when its list is non-empty. getNearby2S3CList reports it
     * when it completes. Example: 0 branches and 2 2S3C entries gives true, and 0 and 0 gives
     * false.
     */
    private boolean isShowNearbyServer = false;

    /**
     * The repositories are singletons fetched from getInstance, so this presenter shares them with
     * the rest of the app rather than owning its own copies.
     */
    public DevicesDetailPresenter(DevicesDetailContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        this.mModelRepository_discover = ModelRepository_Discover.getInstance();
        this.mModelRepository_gw = ModelRepository_GW.getInstance();
        // Registers with the view as the last step, after every repository field has been
        // assigned, so the view can start calling presenter methods from inside setPresenter.
        mView.setPresenter(this);
    }

    /**
     * Public entry point that delegates to the private implementation below, so the repository
     * call itself sits in one place.
     */
    @Override
    public void fetchIsZjEngineer() {
        fetchIsZjEngineerNew();
    }

    private void fetchIsZjEngineerNew(){
        // subscribeOn(Schedulers.io()) moves the network work off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) delivers every callback on the UI thread, so
        // the view methods called below run where Android allows view access. The same pair is
        // used by every request in this class.
        mModelRepository_discover.fetchIsZjEngineerNew().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription with the presenter's other subscriptions in the
                        // inherited composite, so they can be disposed together.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // Passes the server flag through without checking the result code, unlike
                        // most handlers here.
                        mView.isZjEngineer(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the view is told false, so it always gets an answer whether
                        // or not the request succeeds.
                        mView.isZjEngineer(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads the detail of a machine from another brand by macid. A loading dialog is shown while
     * the request runs.
     */
    @Override
    public void fetchOtherBrandMachineDetail(String macid) {
        mModelRepository.fetchOtherBrandMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is shown only after the subscription is registered. The
                        // matching hideDialog calls are in onError and onComplete.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // A result code of 1 marks success throughout this class. Any other code
                        // is treated as a failure that the server describes in getMessage.
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the data list is shown. A successful response with an
                            // empty list shows nothing.
                            if (!deviceDetailBean.getData().isEmpty()) {
                                mView.showMachineDetail(deviceDetailBean.getData().get(0));
                            }
                        } else {
                            // The server message is shown only when it has text, so a failure
                            // without a message shows no toast at all.
                            if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                                ToastUtils.show(deviceDetailBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Transport or parsing errors arrive here as ResponseException. As above,
                        // an empty message is not shown.
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                        // RxJava calls onError or onComplete but never both, so the dialog has to
                        // be hidden on this path as well. Otherwise it would stay on screen after
                        // a failure.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // resetTimer runs only on normal completion, so a failed request does not
                        // restart the view's timer. Here it runs before hideDialog, which is the
                        // reverse of the order in fetchMachineDetail.
                        mView.resetTimer();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Asks whether the given partNo has VIP status. A non-1 result is dropped without telling the
     * view, and the dialog is hidden either way.
     */
    @Override
    public void fetchOtherBrandIsVip(String partNo) {
        mModelRepository.fetchOtherBrandIsVip(partNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OtherBrandVipBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OtherBrandVipBean> result) {
                        if (result.getResult() == 1) {
                            // The view receives the VIP bean only on success. Nothing resets an
                            // earlier VIP state on failure.
                            mView.showIsVip(result.getData());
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
     * Fetches the remaining fuel for another brand's machine. Every outcome reaches
     * showOtherBrandDeviceFuel, so the view must accept null as "no fuel data".
     */
    @Override
    public void fetchOtherBrandMachineFuel(String macid) {
        mModelRepository.fetchOtherBrandMachineFuel(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<RemainFuelBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<RemainFuelBean> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showOtherBrandDeviceFuel(deviceDetailBean.getData());
                        } else {
                            // A non-1 result is reported as null, the same as a network error, so
                            // the view cannot tell the two apart.
                            mView.showOtherBrandDeviceFuel(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showOtherBrandDeviceFuel(null);
                    }

                    @Override
                    public void onComplete() {
                        // Hides the dialog on completion, although this request does not show one
                        // in onSubscribe.
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads the detail of one of the app's own machines by macid. It mirrors
     * fetchOtherBrandMachineDetail but uses a different repository call.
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
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the returned list is passed to the view, and
                            // any further entries are ignored.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0));
                        } else {
                            if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                                ToastUtils.show(deviceDetailBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error a toast is shown when there is a message.
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On completion the dialog is hidden first and then the view's timer is
                        // restarted.
                        mView.hideDialog();
                        mView.resetTimer();
                    }
                });

    }

    /**
     * Loads the hour-by-hour breakdown for one serial number on the given day and hands it to the
     * timeline view.
     */
    @Override
    public void fetchMachineTimeDetail(String serialNo, String daytime) {
        mModelRepository.fetchMachineTimeDetail(serialNo,daytime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HourDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HourDetailBean> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Success replaces the timeline data. A failure shows the server
                            // message and leaves the previous timeline in place.
                            mView.updateHourDetailTimeLineData(deviceDetailBean.getData());
                        } else {
                            if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                                ToastUtils.show(deviceDetailBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the dialog on completion, although this request never shows one
                        // itself.
                        mView.hideDialog();
                    }
                });

    }

    /**
     * Loads the machine's history between starttime and endtime, which are passed to the
     * repository unchanged. The dialog is shown during the request.
     */
    @Override
    public void fetchMachineHistory(String macid, String starttime, String endtime) {
        mModelRepository.fetchMachineHistory(macid, starttime, endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean bean) {
                        // Both conditions must hold: result 1 and non-null data. A successful code
                        // with a null payload falls to the else branch, so the view gets null,
                        // just as it does for a server failure.
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            mView.showMachineHistory(bean.getData());
                        } else {
                            mView.showMachineHistory(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The view is given null before the dialog is hidden, so it can clear its
                        // history display even when the request fails.
                        mView.showMachineHistory(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    /**
     * Loads the machine detail without timeline data, for refreshing the detail panel on its own.
     * No dialog is shown when it subscribes.
     */
    @Override
    public void fetchMachineDetailWithOutTimeLine(String macid) {
        mModelRepository.fetchMachineDetailWithOutTimeLine(macid)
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
                            // An empty list with a success code shows nothing and raises no toast.
                            if (!deviceDetailBean.getData().isEmpty()) {
                                mView.showMachineDetailWithOutTimeLine(deviceDetailBean.getData().get(0));
                            }
                        } else {
                            if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                                ToastUtils.show(deviceDetailBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On completion hideDialog and resetTimer run in the same order as in
                        // fetchMachineDetail.
                        mView.hideDialog();
                        mView.resetTimer();
                    }
                });

    }

    /**
     * Loads the timeline for one macid and report date, with a loading dialog.
     */
    @Override
    public void fetchMachineTimeLine(String macid, String reportDate) {
        mModelRepository.fetchMachineTimeLine(macid, reportDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DetailData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DetailData> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // A non-1 result is ignored without a toast. Only transport errors
                            // below produce a message.
                            mView.showMachineDetailTimeLine(deviceDetailBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                        // Hides the dialog on the error path, because onComplete will not run
                        // after an error.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }


    /**
     * Fetches a token for the insurance feature. On success the data is passed on whatever the
     * result code is.
     */
    @Override
    public void fetchInsuranceToken() {
        mModelRepository_discover.fetchInsuranceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // The token string is handed over as received, which can include a non-1
                        // response.
                        mView.showInsuranceResult(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure is reported as an empty string, so the view has to treat "" as
                        // "no token".
                        mView.showInsuranceResult("");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Asks whether the user's information has been updated. The answer drives the view's calendar
     * user-info display.
     */
    @Override
    public void fetchUserInfoUpdatedOrNot() {
        mModelRepository_discover.fetchUserInfoUpdatedOrNot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        // The raw flag is passed through without checking the result code.
                        mView.showCalendarUserInfo(beanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors count as "not updated" (false).
                        mView.showCalendarUserInfo(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads the current weather for an area code request bean. The response is a list of
     * WeatherNowBean.
     */
    @Override
    public void fetchWeatherInfo(AdCodeRequestBean adCode) {
        mModelRepository.fetchWeatherInfoByAdCode(adCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<WeatherNowBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WeatherNowBean>> bean) {
                        if (bean.getResult() == 1) {
                            // Only a successful response updates the weather. Errors are swallowed
                            // below, and the view keeps whatever weather it showed before.
                            mView.showWeatherInfo(bean.getData());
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
     * Loads weather warnings for the device's MAC number. Failures, including non-1 results, leave
     * the view unchanged.
     */
    @Override
    public void fetchWeatherWarningInfoByMac(String macNo) {
        mModelRepository.fetchWeatherWarningInfoByMac(macNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<WeatherWarningBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<WeatherWarningBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showWeatherWarningInfo(bean.getData());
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
     * Reports whether the user can view the fuel data point, using userCode and integralType. Any
     * response delivered to onNext counts as paid, whatever its result code. Only an error gives
     * false.
     */
    @Override
    public void heatDataPointPaidOrNo(String userCode, Integer integralType) {
        mModelRepository.heatDataPointPaidOrNo(userCode, integralType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The base observer's onNext runs before the view is told true.
                        super.onNext(bean);
                        mView.fuelDataPointPaidOrNot(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error is the only way this method reports false.
                        mView.fuelDataPointPaidOrNot(false);
                    }
                });
    }

    /**
     * Updates the user's points for the given uid and type. It subscribes with a plain RxJava
     * Observer instead of BaseObserver, so onError receives the raw Throwable.
     */
    @Override
    public void integralUpdate(String uid, int type) {
        mModelRepository.integralUpdate(uid, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // Success reports true through fuelDataPointPaidOrNot, the same view
                        // callback used by heatDataPointPaidOrNo, so both flows unlock the same
                        // display.
                        mView.fuelDataPointPaidOrNot(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error shows the same fixed message, whatever the Throwable says.
                        ToastUtils.show("积分不足");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Asks whether a health report exists for the serial number and reveals the report entry only
     * when it does.
     */
    @Override
    public void fetchHealthReportData(String serialNo) {
        mModelRepository.fetchIsShowHealthReport(serialNo)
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
                            // Boolean.TRUE.equals returns false for both false and null data, so
                            // the view is called only for an explicit true. Example: data null
                            // gives no call, and data true gives showHealthReport.
                            if (Boolean.TRUE.equals(healthDataBean.getData())) {
                                mView.showHealthReport();
                            }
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
     * Requests the address of the SIS web page for the given account, equipment code, type and
     * user code, and opens it in the view on success.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepository_discover.fetchSISNewH5Url(account, equCode, type, userCode)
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
                            // The view navigates only on a successful response. Errors and non-1
                            // results do nothing at all.
                            mView.goToSisSystem(data.getData());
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
     * Looks up a CRM user name by bp. deviceNo is not sent to the server. It is kept in the
     * closure and returned with the name, so the view knows which device the name belongs to.
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepository_discover.fetchCRMUserName(bp)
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

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * 获取桩机移动历史
     *
     * @param serialNo
     * @param currentPage
     * @param pageSize
     */
    @Override
    public void fetchPileMoveHistory(String serialNo, int currentPage, int pageSize) {
        // Pages through the pile machine's movement history. currentPage and pageSize are passed
        // to the repository unchanged.
        mModelRepository.fetchPileMoveHistory(serialNo, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceMovingBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }


                    @Override
                    public void onNext(HttpBeanV3<List<DeviceMovingBean>> bean) {
                        if (bean.getResult() == 1) {
                            // A non-1 result is ignored. Only transport errors clear the list.
                            mView.showMoveHistory(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The view gets null before the toast is shown, so it can reset its list
                        // or paging state on failure.
                        mView.showMoveHistory(null);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Checks whether an OTA upgrade tip should be shown for the serial number. It uses a plain
     * Observer, so errors arrive as raw Throwables.
     */
    @Override
    public void fetchUpgradeOTATip(String serialNo) {
        mModelRepository.fetchUpgradeOTATip(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<UpgradeOTABean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<UpgradeOTABean> beanV3) {
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        // This line is reached only when the result code is 1.
                        mView.showUpgradeOTATip(beanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets null and the Throwable's own message is shown as
                        // a toast.
                        mView.showUpgradeOTATip(null);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the OTA upgrade notice shown in the upgrade dialog. Failures only show a toast and
     * never open the dialog.
     */
    @Override
    public void fetchUpgradeOTANotice(String serialNo) {
        mModelRepository.fetchUpgradeOTANotice(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<OtaUpgradeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<OtaUpgradeBean> beanV3) {
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        // The dialog opens only when the result code is 1.
                        mView.showOtaUpgradeDialog(beanV3.getData());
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
    public void fetchSignalInfo(String serialNo) {
        mModelRepository.fetchSignalInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<SignalBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignalBean> beanV3) {
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        beanV3.getResult();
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
     * Loads the list of lottery entries tied to an OTA upgrade for the serial number. All errors
     * are ignored.
     */
    @Override
    public void fetchOTALotteryInfo(String serialNo) {
        mModelRepository.fetchOTALotteryInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<List<LotteryInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<LotteryInfoBean>> beanV3) {
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        // The list is passed as received, so it can be null or empty when the
                        // server sends that.
                        mView.showLotteryInfo(beanV3.getData());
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
     * 获取本地服务人员列表
     */
    @Override
    public void getNearbyEngineerList(double lat, double lon, int type, Integer sortType) {
        // Lists nearby service engineers around lat and lon, filtered by type and ordered by
        // sortType. Both a non-1 result and an error give null, so the view has one "no engineers"
        // case to handle.
        mModelRepository_discover.getNearbyEngineerList(lat, lon, type, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NearbyServiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base observer's onSubscribe runs before the disposable is added,
                        // unlike most handlers in this class.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<NearbyServiceBean> listHttpBeanV3) {
                        if (1 == listHttpBeanV3.getResult()) {
                            mView.showNearbyEngineerList(listHttpBeanV3.getData());
                        } else {
                            mView.showNearbyEngineerList(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.showNearbyEngineerList(null);
                    }
                });
    }


    /**
     * Checks whether the device's version, looked up by facility serial number, meets the
     * requirement. The boolean answer goes to the view.
     */
    @Override
    public void fetchCheckVersionByFacilityNo(String serialNo) {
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

                        if (beanV3.getResult() != 1) {
                            return;
                        }

                        if (beanV3.getResult() != 1) {
                            return;
                        }

                        // Reached only after a result code of 1. Data is passed through as is.
                        mView.showCheckVersionByFacilityNo(beanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as false. A non-1 result, in contrast, does not call
                        // the view at all.
                        mView.showCheckVersionByFacilityNo(false);

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Loads the label list for the device. Failures and non-1 results leave the labels unchanged.
     */
    @Override
    public void fetchDeviceLabelList(String serialNo) {
        mModelRepository.fetchDeviceLabelList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<List<DeviceLabelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceLabelBean>> beanV3) {
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        if (beanV3.getResult() != 1) {
                            return;
                        }
                        mView.showDeviceLabelList(beanV3.getData());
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
     * Loads accessory information for the device. An error gives null, while a non-1 result is
     * ignored.
     */
    @Override
    public void fetchAccessoriesInformation(String serialNo) {
        mModelRepository.fetchAccessoriesInformation(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AccessoriesInformationBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }


                    @Override
                    public void onNext(HttpBeanV3<List<AccessoriesInformationBean>> bean) {
                        if (bean.getResult() == 1) {
                            mView.showAccessoriesInformation(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showAccessoriesInformation(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Loads real-time machine data and shows it through the horizontal directional drilling view.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo) {
        mModelRepository.fetchMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showHorizontalDirectionalDrilling(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The view gets null before any toast, so the real-time panel is cleared
                        // on error.
                        mView.showHorizontalDirectionalDrilling(null);
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion hides the dialog and restarts the view's timer, even though
                        // this request does not show a dialog.
                        mView.hideDialog();
                        mView.resetTimer();
                    }
                });
    }


    /**
     * Loads the device's health history. Only a successful result reaches the view, and every
     * error is ignored.
     */
    @Override
    public void fetchHistoryHealthInfo(String serialNo) {
        mModelRepository.fetchHistoryHealthInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthHistoryResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthHistoryResponseBean> bean) {
                        if (1 == bean.getResult()) {
                            mView.showHistoryHealthView(bean.getData());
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
     * Asks whether the device is plugged in and always hands the view a plain int.
     */
    @Override
    public void fetchIsPlugIn(String serialNo) {
        mModelRepository.fetchIsPlugIn(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> bean) {
                        if (1 == bean.getResult()) {
                            Integer data = bean.getData();
                            // Null data is turned into 0. Example: result 1 with data 2 shows 2,
                            // result 1 with null shows 0, and result 0 shows 0 through the else
                            // branch.
                            mView.showChargingInformation(data != null ? data : 0);
                        } else {
                            mView.showChargingInformation(0);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors also give 0, so 0 covers "not plugged in", "unknown" and
                        // "failed".
                        mView.showChargingInformation(0);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * Sends how the user handled an intelligent reminder, given as handleType and sceneId for the
     * serial number. The response body is ignored, and only the dialog and error toast are
     * visible.
     */
    @Override
    public void fetchIntelligentReminderProcessing(int handleType, int sceneId, String serialNo) {
        mModelRepository.fetchIntelligentReminderProcessing(handleType, sceneId, serialNo)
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

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error message is shown before the dialog is hidden. onComplete will
                        // not run on this path.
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
     * Sends the "not intending to maintain" signal for the serial number. Every outcome is
     * ignored, and the view is never told.
     */
    @Override
    public void fetchMaintainUnIntention(String serialNo) {
        mModelRepository.fetchMaintainUnIntention(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {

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
     * Loads the working-condition reminder with a loading dialog. Errors clear the reminder by
     * passing null, then show a toast and hide the dialog.
     */
    @Override
    public void fetchWorkingConditionIntelligentReminder(String serialNo) {
        mModelRepository.fetchWorkingConditionIntelligentReminder(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<WorkingConditionIntelligentReminderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<WorkingConditionIntelligentReminderBean> bean) {
                        if (1 == bean.getResult()) {
                            // A non-1 result is ignored, so the previous reminder stays on screen.
                            mView.showWorkingConditionIntelligentReminder(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showWorkingConditionIntelligentReminder(null);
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
     * Checks for an unfinished order of processType for the serial number. Only those two values
     * go to the server. deviceLat, deviceLon and macId are held in the closure and returned with
     * the answer, so the view can go on with that device.
     */
    @Override
    public void fetchHasUnfinishedOrder(String processType, String serialno, double deviceLat, double deviceLon, String macId) {
        mModelRepository.fetchHasUnfinishedOrder(processType, serialno)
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
                        // The if has no braces and governs only the next statement. On a non-1
                        // result the view is not called, and only the dialog is hidden.
                        if (dataResult.getResult() == 1)
                            mView.hasUnfinishedOrderOrNot(dataResult.getData(), deviceLat, deviceLon, macId);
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
     * Second step of the nearby-service check, started from getNearbyBranch's onComplete. It does
     * not reset isShowNearbyServer, so a true from the branch lookup carries over. Called on its
     * own, it adds to whatever value the flag already holds.
     */
    @Override
    public void getNearby2S3CList(double lat, double lon) {
        mModelRepository_discover.getNearby2S3CList(lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<Get2S3CResponseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<Get2S3CResponseBean>> data) {
                        if (data.getResult() == 1) {
                            // Only a successful, non-empty list sets the flag. An empty list
                            // leaves the earlier value in place and never sets it back to false.
                            if (data.getData().size() > 0) {
                                isShowNearbyServer = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The combined flag reaches the view only when this request completes. If
                        // this request fails, the view gets no answer for the whole chain.
                        mView.isShowNearbyServer(isShowNearbyServer);
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                    }
                });
    }

    /**
     * First step of the nearby-service check. It looks up branches near lat and lon, filtered by
     * zehd, and then chains into getNearby2S3CList with the same coordinates.
     */
    @Override
    public void getNearbyBranch(double lat, double lon, String zehd) {
        // The flag is reset here, before the request starts, so an earlier run's true cannot leak
        // into this check.
        isShowNearbyServer = false;
        mModelRepository_discover.getNearbyBranch(lat, lon, zehd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<NearbyBranchResponseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<NearbyBranchResponseBean>> data) {
                        if (data.getResult() == 1) {
                            if (data.getData().size() > 0) {
                                isShowNearbyServer = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The second lookup starts only after this one completes, so the two never
                        // write the flag at the same time. An error here skips onComplete, which
                        // ends the chain without reporting to the view.
                        getNearby2S3CList(lat, lon);
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                    }
                });
    }

    /**
     * Asks whether the historical electricity consumption entrance should appear for the device.
     * The answer is shown only on success, and the dialog is hidden on both paths.
     */
    @Override
    public void fetchHisElectricityConsumptionEntrance(String serialNo) {
        mModelRepository.fetchHisElectricityConsumptionEntrance(serialNo)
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
                        if (bean.getResult() == 1) {
                            mView.showHisElectricityConsumptionEntrance(bean.getData());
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
     * Asks whether the loader entrance named by entryCode should appear for this device. It works
     * like fetchHisElectricityConsumptionEntrance, but with an extra entry code.
     */
    @Override
    public void fetchLoaderEntrance(String entryCode, String serialNo) {
        mModelRepository.fetchLoaderEntrance(entryCode, serialNo)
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
                        if (bean.getResult() == 1) {
                            mView.showLoaderEntrance(bean.getData());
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
     * Loads the device's base information with a loading dialog. Errors only hide the dialog.
     */
    @Override
    public void fetchMachineBaseInfo(String serialNo) {
        mModelRepository.fetchMachineBaseInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DeviceBaseInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DeviceBaseInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showMachineBaseInfo(bean.getData());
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
     * Loads machine information for the serial number without a dialog. Only success reaches the
     * view.
     */
    @Override
    public void fetchMachineInfo(String serialNo) {
        mModelRepository.fetchMachineInfo(serialNo)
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

    /**
     * Asks whether the user follows this device. The view is called only for true, so this method
     * can mark a device as followed but never unmark it.
     */
    @Override
    public void fetchDeviceIsAttention(String serialNo) {
        mModelRepository.fetchDeviceIsAttention(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (bean.getResult() == 1) {
                            if (bean.getData()) {
                                mView.isAttentionDevice();
                            }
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
     * Asks whether the device is smart. Only a true answer triggers showRemoteControl, so the
     * remote control entry can only be revealed, never hidden, by this call.
     */
    @Override
    public void fetchIsSmartDevice(String serialNo) {
        mModelRepository.fetchIsSmartDevice(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (bean.getResult() == 1) {
                            if (bean.getData()) {
                                mView.showRemoteControl();
                            }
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
     * Checks for a product certificate through the GW repository. The payload type is Object, and
     * any non-null payload with result 1 counts as "certificate exists".
     */
    @Override
    public void fetchProductCertificateInfo(String serialNo) {
        mModelRepository_gw.fetchProductCertificateInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        if (1 == bean.getResult() && bean.getData() != null) {
                            mView.hasProductCertificate();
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
     * Loads the device's sub-items from the GW repository. The untyped payload is passed to the
     * loader video entrance view as is.
     */
    @Override
    public void fetchDeviceSubItems(String serialNo) {
        mModelRepository_gw.fetchDeviceSubItems(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        if (1 == bean.getResult() && bean.getData() != null) {
                            mView.showLoaderVideoEntrance(bean.getData());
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
     * Sends a permission request bean and gets back a bean of the same type. Only its watch list
     * is used.
     */
    @Override
    public void fetchDevicePermission(DevicePermissionBean request) {
        mModelRepository.fetchDevicePermission(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DevicePermissionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<DevicePermissionBean> bean) {
                        if (1 == bean.getResult() && bean.getData() != null) {
                            // The contacts view is called only when the watch list is both present
                            // and non-empty, so an empty list leaves earlier contacts on screen.
                            if (bean.getData().getWatchList() != null && !bean.getData().getWatchList().isEmpty()) {
                                mView.showMachineContacts(bean.getData().getWatchList());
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


    @Override
    public void fetchIntelligentInfo(String serialNo) {
        // An empty serial number returns before any request, so no subscription is created and the
        // view is not called.
        if (StringUtils.isEmpty(serialNo)) return;
        mModelRepository.fetchIntelligentInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<IntelligentFunctionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<IntelligentFunctionBean>> bean) {
                        if (1 == bean.getResult() && bean.getData() != null) {
                            // The list is shown only with result 1 and non-null data. Every
                            // failure is ignored.
                            mView.showIntelligentInfo(bean.getData());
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
     * Saves the user's personal settings, which are used here to subscribe to smart features. The
     * success callback fires only for result 1, and errors with text show a toast.
     */
    @Override
    public void setPersonalSetting(UserPersonalSettingBean setting) {
        mModelRepository.setPersonalSetting(setting).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        if (1 == bean.getResult()) {
                            mView.onSubscribeSmartFeaturesSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
