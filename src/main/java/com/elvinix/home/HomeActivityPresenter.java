/*
 * Runs the home screen's background requests. Each public method gets an RxJava stream from a
 * repository (the V3 one, or the Discover one for the engineer check), subscribes on the IO
 * scheduler and delivers on the Android main thread. It then passes the outcome to the view, shows
 * a toast, or stores it with Hawk. Every subscription is added to the inherited
 * mCompositeDisposable, which is the only state the methods share besides the view and the two
 * repositories. A response counts as successful when its result equals 1.
 */
package com.elvinix.home;

import android.annotation.SuppressLint;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.home.bean.MqttConfigBean;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.home.bean.UserQrCodeInfoBean;
import com.elvinix.homemenu.productorder.bean.Province;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for HomeActivityContract, not for HomeContract below. It keeps no per-request state,
 * so several requests can be in flight at once and their callbacks arrive in whatever order the
 * responses finish.
 */
public class HomeActivityPresenter extends BaseRxPresenter implements HomeActivityContract.Presenter {

    /**
     * Receives every result. It is set once in the constructor and never reassigned in the shown
     * code.
     */
    private HomeActivityContract.View mView;
    /**
     * Singleton repository that serves every request here except the engineer check.
     */
    private ModelRepository_V3 mModelRepositoryV3;
    /**
     * Used only by fetchIsZjEngineerNew.
     */
    private ModelRepository_Discover mModelRepository_Discover;

    public HomeActivityPresenter(HomeActivityContract.View view) {
        this.mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepository_Discover = ModelRepository_Discover.getInstance();
        // Registers with the view last, after both repositories are assigned, so the view may
        // start requests from inside setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void doAuth(String userCodeAuthorizer, String userCodeAuthorized) {
        // Both success and failure end in showAuthResult, so the view has a single place to react
        // to the authorization outcome.
        mModelRepositoryV3.doAuth(userCodeAuthorizer, userCodeAuthorized)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Tracks this request together with the presenter's other subscriptions in
                        // the composite inherited from BaseRxPresenter.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<Boolean> bean) {
                        // Passes the whole bean, including responses whose result is not 1, so the
                        // view must inspect it itself.
                        mView.showAuthResult(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                        // Builds a response locally so a failure reaches the view in the same
                        // shape as a server reply, with the error text as the message.
                        HttpBeanV3<Boolean> v = new HttpBeanV3<>();
                        v.setData(false);
                        v.setMessage(e.getMessage());
                        // Result is set to 1 here while data is false, so on this path the data
                        // field, not the result, carries the failed outcome.
                        v.setResult(1);
                        mView.showAuthResult(v);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchIsZjEngineer() {
        // Only public entry to the Discover-backed check; callers never reach fetchIsZjEngineerNew
        // directly.
        fetchIsZjEngineerNew();

    }

    private void fetchIsZjEngineerNew() {
        mModelRepository_Discover.fetchIsZjEngineerNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<Boolean> bean) {
                        // The server's Boolean is passed straight to showPage, so the answer alone
                        // picks which page appears.
                        mView.showPage(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Any request failure falls back to the same page as a false answer.
                        mView.showPage(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchMqttConfig() {
        mModelRepositoryV3.fetchMqttConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MqttConfigBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<MqttConfigBean> bean) {
                        // Both conditions must hold. For example, result 1 with null data stores
                        // nothing, and any earlier cached config stays in place.
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            // The config is only persisted under "mqtt_config" for later readers;
                            // the view is not notified.
                            Hawk.put("mqtt_config", bean.getData());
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
     * 获取省市区数据字典
     */
    @Override
    public void fetchProvinceCityData() {
        mModelRepositoryV3.fetchProvinceCityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<Province>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<List<Province>> bean) {
                        // Unlike the MQTT handler, this one checks only the result, and on 1 it
                        // replaces the cached "area_info" entry with the returned list.
                        if (1 == bean.getResult()) {
                            Hawk.put("area_info", bean.getData());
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
     * 检查二维码内容接口
     *
     * @param uid   二维码内带的uid
     * @param myUid 我的uid
     */
    @Override
    public void checkQrCode(String uid, String myUid) {
        mModelRepositoryV3.checkQrCode(uid, myUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserQrCodeInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<UserQrCodeInfoBean> bean) {
                        // On success the parsed info goes to the view. On any other result the
                        // user sees the server's message as a toast and the view gets nothing.
                        if (1 == bean.getResult()) {
                            mView.showQrCodeInfo(bean.getData());
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // Transport or parsing failures only produce a toast; showQrCodeInfo is
                        // not called.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 绑定中控
     *
     * @param IMEI         物联编号
     * @param model        手机型号
     * @param version      手机系统版本
     * @param manufacturer 手机厂商
     * @param mobile       手机号
     */
    @Override
    public void fetchBindTerminal(String appVersion, String usercode, String IMEI, String model, String version, String manufacturer, String mobile) {
        // All seven arguments are forwarded unchanged and in the same order.
        mModelRepositoryV3.fetchBindTerminal(appVersion, usercode, IMEI, model, version, manufacturer, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<TerminalBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Unlike the other observers here, this one also runs BaseObserver's own
                        // onSubscribe and, below, its onNext before the presenter's handling.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<TerminalBean> bean) {
                        super.onNext(bean);
                        // Hands over the full bean, so the view decides what a non-1 result means.
                        mView.showTerminalBean(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures are only logged; showTerminalBean is not called, so the view
                        // gets no signal.
                        LogUtils.e(e.message);
                    }

                });
    }

    @Override
    public void fetchMachineDetail(String macid) {
        // This observer receives a DeviceDetailBean directly rather than an HttpBeanV3 wrapper.
        mModelRepositoryV3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Takes element 0 of the data list and casts it to DetailData. For
                            // example, result 1 with a one-item list shows that item.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                        } else {
                            // A non-1 result shows the server's message, and the view is not
                            // called.
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                });
    }

    /**
     * 获取广告页
     */
    @Override
    public void getAdImage() {
        mModelRepositoryV3.getAdImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AdBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<List<AdBean>> resData) {

                        // Checks the response, the list and its size in order. With three ads,
                        // only index 0 is preloaded.
                        if (resData != null && resData.getData() != null && resData.getData().size() > 0) {
                            AdBean bean = resData.getData().get(0);
                            mView.preLoadImage(bean);
                        } else {
                            // A missing or empty list removes the three cached ad entries, so no
                            // earlier ad data remains stored.
                            Hawk.delete("ad_image_local_url");
                            Hawk.delete("ad_image_data");
                            Hawk.delete("ad_image_loaded");
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures show a toast and leave the cached ad entries untouched.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 忽略或无视智能提醒
     *
     * @param handleType 0,无视;1,忽略
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchIntelligentReminderProcessing(int handleType) {
        // handleType is passed through as given; nothing here checks its range.
        mModelRepositoryV3.fetchIntelligentReminderProcessing(handleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                        // Opens the progress dialog when the request starts. onError and
                        // onComplete each close it, covering both ways a stream can end.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<Boolean> bean) {
                        // A non-1 result leaves the view unchanged, but onComplete still closes
                        // the dialog.
                        if (1 == bean.getResult()) {
                            mView.showIntelligentReminderProcessing(bean.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // Null tells the view the request failed, before the toast appears and the
                        // dialog closes.
                        mView.showIntelligentReminderProcessing(null);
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
    public void fetchHomeIntelligentReminder() {
        mModelRepositoryV3.fetchHomeIntelligentReminder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<HomeIntelligentReminderBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                        // Same bracket as the reminder-processing request: the dialog opens here
                        // and closes in onError or onComplete.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<List<HomeIntelligentReminderBean>> bean) {
                        // Only a result of 1 delivers the list; any other result skips the view,
                        // and the dialog is closed on completion.
                        if (1 == bean.getResult()) {
                            mView.showHomeIntelligentReminder(bean.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // Null marks failure for the view, which must therefore accept a null
                        // list.
                        mView.showHomeIntelligentReminder(null);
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
    public void setPersonalSetting(UserPersonalSettingBean setting) {
        // The request is sent with the raw HttpBeanV3 type, and apart from tracking the
        // subscription every callback is empty, so neither the view nor the user sees the outcome.
        mModelRepositoryV3.setPersonalSetting(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3 bean) {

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
