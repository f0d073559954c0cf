/*
 * Loads the data behind a device detail screen and hands each result to a BaseDetailContract.View.
 * Each request method starts one call on either ModelRepository_V3 or ModelRepository_Discover,
 * runs it on the io scheduler, delivers its callbacks on the Android main thread and adds its
 * Disposable to the inherited mCompositeDisposable. The requests are independent: none reads
 * another's result, and the only state they share is the two repositories and the view. Most
 * handlers pass data on only when the response result is 1. On failure a handler shows a toast,
 * pushes a fallback value such as false, null or an empty string to the view, or does nothing.
 */
package com.elvinix.devices.detail.base;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Acts as the presenter side of BaseDetailContract. The view triggers requests through the
 * interface methods and gets answers back through its own show and is callbacks.
 */
public class BaseDetailPresenter extends BaseRxPresenter implements BaseDetailContract.Presenter {

    /**
     * Repository for device, weather, OTA, pile and attention requests.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Receives every result. It is set once in the constructor and never replaced, so all
     * callbacks go to the view that created this presenter.
     */
    private BaseDetailContract.View mView;
    /**
     * Second repository, used for engineer, insurance, user info, SIS, CRM and nearby lookups.
     */
    private ModelRepository_Discover mModelRepository_discover;

    /**
     * Stores the view, looks up both repositories through their getInstance accessors and then
     * calls setPresenter. The view must be non-null, because it is dereferenced at once. It holds
     * this presenter as soon as construction ends.
     */
    public BaseDetailPresenter(BaseDetailContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    /**
     * Public entry point that only forwards to the private request below, so callers stay on the
     * contract method.
     */
    @Override
    public void fetchIsZjEngineer() {
        fetchIsZjEngineerNew();
    }

    private void fetchIsZjEngineerNew() {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) makes
        // every callback below, and so every mView call, run on the Android main thread. The same
        // chain is repeated in every request method of this class.
        mModelRepository_discover.fetchIsZjEngineerNew().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable in mCompositeDisposable keeps every in-flight request
                // of this presenter in one container, where it can be disposed together with the
                // others.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> bean) {
                // The data field is passed on without checking the result code, so a non-success
                // response still reaches the view with whatever value it carries.
                mView.isZjEngineer(bean.getData());
            }

            @Override
            public void onError(ResponseException e) {
                // On an error the view is told false, so it gets an answer either way.
                mView.isZjEngineer(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void fetchMachineDetail(String macid) {
        // Loads the device detail list for the given id. A progress dialog is shown while the
        // request runs.
        mModelRepository.fetchMachineDetail(macid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<DeviceDetailBean>() {


            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                // The dialog is shown at subscription time. onError and onComplete both hide it,
                // so each way the stream can end removes it.
                mView.showDialog();
            }

            @Override
            public void onNext(DeviceDetailBean deviceDetailBean) {
                if (deviceDetailBean.getResult() == 1) {
                    // A result of 1 is the success code throughout this class. Only the first
                    // element of the data list is shown. A successful response with an empty list
                    // shows nothing.
                    if (!deviceDetailBean.getData().isEmpty()) {
                        mView.showMachineDetail(deviceDetailBean.getData().get(0));
                    }
                } else {
                    // A failed response shows its server message as a toast, but only when the
                    // message is non-empty. A blank message shows nothing.
                    if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                        ToastUtils.show(deviceDetailBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(ResponseException e) {
                // Same empty-message guard as above, applied to transport or parse errors. The
                // dialog is hidden afterwards, because onComplete will not follow an error.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.show(e.getMessage());
                }
                mView.hideDialog();
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }

    @Override
    public void fetchCraneDetail(String macId) {
       // Despite the method name, this loads real-time machine data. The result is handed to
       // showCraneDetail.
       mModelRepository.fetchMachineRealTimeData(macId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<MachineRealTimeDataBean> deviceDetailBean) {
                // Success passes the payload on. Any other result code shows the response message,
                // with no empty check here, unlike fetchMachineDetail.
                if (deviceDetailBean.getResult() == 1) {
                    mView.showCraneDetail(deviceDetailBean.getData());
                }else {
                    ToastUtils.show(deviceDetailBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
               // Errors only show a toast. The view gets no fallback value, so whatever it showed
               // before stays as it was.
               ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }



    @Override
    public void fetchInsuranceToken() {
        // Fetches an insurance token string for the view.
        mModelRepository_discover.fetchInsuranceToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<String> bean) {
                // The data is passed on without checking the result code.
                mView.showInsuranceResult(bean.getData());
            }

            @Override
            public void onError(ResponseException e) {
                // An empty string stands in for the token on error, so the view should treat "" as
                // "no token".
                mView.showInsuranceResult("");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void fetchUserInfoUpdatedOrNot() {
        // Asks whether the user's info has been updated, and reports the answer through
        // showCalendarUserInfo.
        mModelRepository_discover.fetchUserInfoUpdatedOrNot().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> beanV3) {
                // Forwards the flag regardless of the result code. An error forwards false
                // instead.
                mView.showCalendarUserInfo(beanV3.getData());
            }

            @Override
            public void onError(ResponseException e) {
                mView.showCalendarUserInfo(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fetchWeatherInfo(AdCodeRequestBean adCode) {
        // Current weather for an area code. Only a result of 1 reaches the view. Errors and other
        // codes are dropped silently, so the view keeps its previous weather.
        mModelRepository.fetchWeatherInfoByAdCode(adCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<WeatherNowBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<WeatherNowBean>> bean) {
                if (bean.getResult() == 1) {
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

    @Override
    public void fetchWeatherWarningInfoByMac(String macNo) {
        // Weather warning for a device number. It has the same success-only handling as
        // fetchWeatherInfo, with errors ignored.
        mModelRepository.fetchWeatherWarningInfoByMac(macNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<WeatherWarningBean>>() {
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

    @Override
    public void heatDataPointPaidOrNo(String userCode,Integer integralType) {
        // Reports a paid state to the view as a boolean.
        mModelRepository.heatDataPointPaidOrNo(userCode,integralType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3 bean) {
                // Any emitted response counts as paid: true is sent without looking at the result
                // code, after BaseObserver's own onNext has run. Only an error yields false.
                super.onNext(bean);
                mView.fuelDataPointPaidOrNot(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(ResponseException e) {
                mView.fuelDataPointPaidOrNot(false);
            }
        });
    }

    @Override
    public void integralUpdate(String uid, int type) {
        // A plain RxJava Observer is used instead of BaseObserver, so onError receives the raw
        // Throwable rather than a ResponseException.
        mModelRepository.integralUpdate(uid,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3 bean) {
                // Reuses fuelDataPointPaidOrNot(true). Any emitted response counts as success,
                // whatever its result code.
                mView.fuelDataPointPaidOrNot(true);
            }

            @Override
            public void onError(Throwable e) {
                // Every error shows the same fixed toast text, whatever the Throwable actually
                // was. The view gets no false callback here.
                ToastUtils.show("积分不足");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fetchHealthReportData(String serialNo) {
        // Decides whether the health report entry should appear. showHealthReport takes no
        // argument, so the view is only told when to show it, never when to hide it.
        mModelRepository.fetchIsShowHealthReport(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> healthDataBean) {
                super.onNext(healthDataBean);
                // A null data field counts as false. The report is shown only when both the
                // result code and the flag say so.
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
    public void fetchSISNewH5Url(String account, String equCode,int type,String userCode) {
        // Requests a SIS page URL for the account, equipment code, type and user code. On success
        // the URL goes to goToSisSystem, which hands it to the view. Failures and errors are
        // ignored.
        mModelRepository_discover.fetchSISNewH5Url(account, equCode,type,userCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<String>>() {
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

            }

            @Override
            public void onError(ResponseException e) {

            }
        });
    }

    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        // Only bp is sent to the server. deviceNo is captured by the anonymous observer and
        // returned unchanged with the name, so the view can tell which device the name belongs to.
        mModelRepository_discover.fetchCRMUserName(bp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<String>>() {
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

    @Override
    public void fetchPileMoveHistory(String serialNo, int currentPage, int pageSize) {
        // Loads one page of pile move history. currentPage and pageSize are passed straight to the
        // repository without validation.
        mModelRepository.fetchPileMoveHistory(serialNo, currentPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<DeviceMovingBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<DeviceMovingBean>> bean) {
                if (bean.getResult() == 1) {
                    // A non-success code sends nothing, so the view only learns of failure through
                    // onError.
                    mView.showMoveHistory(bean.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                // An error sends null to showMoveHistory before the toast. The view must accept a
                // null list as "no data".
                mView.showMoveHistory(null);
                ToastUtils.show(e.getMessage());

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void fetchUpgradeOTATip(String serialNo) {
        // Uses a plain Observer, so errors arrive as Throwable. The nested result check has the
        // same effect as a single check.
        mModelRepository.fetchUpgradeOTATip(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<UpgradeOTABean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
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
                // Error path: null is sent as the OTA tip, then the Throwable message is shown as
                // a toast.
                mView.showUpgradeOTATip(null);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void fetchUpgradeOTANotice(String serialNo) {
        // Loads the OTA upgrade notice that feeds showOtaUpgradeDialog. Only a result of 1 reaches
        // the view.
        mModelRepository.fetchUpgradeOTANotice(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<OtaUpgradeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<OtaUpgradeBean> beanV3) {
                if (beanV3.getResult() == 1) {
                    if (beanV3.getResult() == 1) {
                        mView.showOtaUpgradeDialog(beanV3.getData());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // An error shows its message as a toast but sends no fallback to the view, so no
                // dialog appears.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void fetchSignalInfo(String serialNo) {
        // Requests signal info for the serial number, with the same thread switching and
        // Disposable registration as the other calls.
        mModelRepository.fetchSignalInfo(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<SignalBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<SignalBean> beanV3) {
                if (beanV3.getResult()==1){
                    beanV3.getResult();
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

    @Override
    public void fetchOTALotteryInfo(String serialNo) {
        // Loads OTA lottery info as a list. Only a result of 1 reaches showLotteryInfo, and errors
        // are ignored.
        mModelRepository.fetchOTALotteryInfo(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<List<LotteryInfoBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<LotteryInfoBean>> beanV3) {
                if (beanV3.getResult() == 1) {
                    if (beanV3.getResult() == 1) {
                        mView.showLotteryInfo(beanV3.getData());
                    }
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

    @Override
    public void getNearbyEngineerList(double lat, double lon, int type, Integer sortType) {
        // Searches for nearby engineers around lat and lon. type and sortType are passed as given,
        // and sortType is a boxed Integer, so null can be passed through.
        mModelRepository_discover.getNearbyEngineerList(lat, lon, type, sortType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<com.elvinix.call.smart.bean.NearbyServiceBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // BaseObserver's own onSubscribe runs first, then the Disposable is registered
                // here, unlike most handlers in this class, which skip the super call.
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<com.elvinix.call.smart.bean.NearbyServiceBean> listHttpBeanV3) {
                // Unlike most handlers here, a non-success code also sends null. The view gets
                // exactly one showNearbyEngineerList call per response or error, and must handle
                // null.
                if (1 == listHttpBeanV3.getResult()) {
                    mView.showNearbyEngineerList(listHttpBeanV3.getData());
                } else {
                    mView.showNearbyEngineerList(null);
                }
            }

            @Override
            public void onError(ResponseException responseThrowable) {
                mView.showNearbyEngineerList(null);
            }


            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }

    @Override
    public void fetchCheckVersionByFacilityNo(String serialNo) {
        // Asks whether the device with this serial number passes a version check. The boolean goes
        // to showCheckVersionByFacilityNo.
        mModelRepository.fetchCheckVersionByFacilityNo(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> beanV3) {
                if (beanV3.getResult() == 1) {
                    if (beanV3.getResult() == 1) {
                        mView.showCheckVersionByFacilityNo(beanV3.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error reports false, so the view falls back to the negative case. A
                // non-success code reports nothing.
                mView.showCheckVersionByFacilityNo(false);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getNearby2S3CList(double lat, double lon) {
        // Nearby 2S3C lookup around lat and lon. Only a result of 1 reaches the view, and errors
        // are ignored.
        mModelRepository_discover.getNearby2S3CList(lat, lon).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<Get2S3CResponseBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Calls BaseObserver's own onSubscribe before registering, as in
                // getNearbyEngineerList.
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<Get2S3CResponseBean>> data) {
                if (1 == data.getResult()) {
                    mView.showNearby2S3CList(data.getData());
                }
            }

            @Override
            public void onError(ResponseException responseThrowable) {

            }


            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }

    @Override
    public void getNearbyBranch(double lat, double lon, String zehd) {
        // Nearby branch lookup. zehd is passed to the repository as given, and only a result of 1
        // is forwarded.
        mModelRepository_discover.getNearbyBranch(lat, lon, zehd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<NearbyBranchResponseBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<NearbyBranchResponseBean>> data) {
                if (1 == data.getResult()) {
                    mView.showNearbyBranch(data.getData());
                }
            }

            @Override
            public void onError(ResponseException responseThrowable) {

            }


            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void fetchDeviceIsAttention(String serialNo) {
        // Checks whether the current user follows this device.
        mModelRepository.fetchDeviceIsAttention(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> bean) {
                // isAttentionDevice takes no argument and is called only when the result is 1 and
                // the flag is true. A false flag, another code or an error leaves the view
                // unchanged, so it must start from the not-followed state.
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
}
