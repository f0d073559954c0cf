/*
 * Runs the login screen's network requests. Each method starts one repository call on an io
 * thread, moves back to the main thread to update the view, and adds its Disposable to the
 * inherited mCompositeDisposable. The three login paths (password, SMS code and Tencent
 * verification) work the same way. A doOnNext on the main thread stores the user in Hawk and shows
 * it. A flatMap on an io thread then fetches the user config by unique code, and the last observer
 * caches and shows that config and turns error codes into view messages. checkPhone leads into the
 * password path, and the view is bound in the constructor, so it must exist before any request
 * starts.
 */
package com.elvinix.login.login;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_Get_Server;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.APPDeviceBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.SmsLoginBean;
import com.elvinix.login.login.data.TencentLoginBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.SecureUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one view and the repository singletons for its whole life; every result reaches the screen
 * through mView, which only the constructor assigns.
 */
public class LoginPresenter extends BaseRxPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;

    private ModelRepository_V3 mModelRepository;

    /**
     * Read only by fetchServerInfo; the other requests go through mModelRepository.
     */
    private ModelRepository_Get_Server mModelRepositoryGetServer;

    private ModelRepository_Discover mModelRepositoryDiscover;

    /**
     * The repositories are fetched before setPresenter runs, so the view can call back into this
     * presenter as soon as it receives it.
     */
    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mModelRepositoryGetServer = ModelRepository_Get_Server.getInstance();
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Sends the view's current phone to the existence check. An emitted reply is taken to mean the
     * phone is not registered: the dialog is hidden and the view says so.
     */
    @Override
    public void checkPhone() {
        mModelRepository.fetchTelExist(mView.getPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> httpBeanV3) {
                        mView.hideDialog();
                        mView.showNotRegister();
                    }

                    // A failed existence check is taken to mean the phone is known, so password
                    // login starts with the view's current phone and password; that method's
                    // empty-input check decides whether a login request is sent.
                    @Override
                    public void onError(ResponseException e) {
                        loginAndGetUserConfig(mView.getPhone(), mView.getPassword());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns before any request or dialog when either value is empty, for example a blank
     * password. The password goes out as its MD5 hex digest from hutool, and the device number and
     * the three fixed numbers are passed through unchanged.
     */
    @Override
    public void loginAndGetUserConfig(String userPhone, String userPwd) {
        if (StringUtils.isEmpty(userPhone) || StringUtils.isEmpty(userPwd))
            return;

        mModelRepository.fetchLogin(userPhone, SecureUtil.md5(userPwd), EVIUtils.getPhoneNo(), 1, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    // Runs on the main thread, after the first observeOn, because it reads the
                    // view and calls showUserInfo. Only result 1 is handled here; any other result
                    // skips storage and goes on to the flatMap unchanged.
                    @Override
                    public void accept(UserBeanV3 userBean) throws Exception {
                        if (userBean.getResult() == 1) {
                            // The first element of the data list is taken as the logged-in user,
                            // so a reply with result 1 needs at least one entry.
                            SensorTrackUtils.sensorLogin(userBean.getData().get(0).getUser_uniquecode());
                            // The stored name and passwords come from the view's current fields,
                            // not from the userPhone and userPwd arguments.
                            Hawk.put("login_name", mView.getPhone());
                            Hawk.put("user_pwd", mView.getPassword());
                            Hawk.put("user_pwd_md5", SecureUtil.md5(mView.getPassword()));
                            Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                            Hawk.put("user_info_v3", userBean.getData());
                            // Remembered accounts are a phone-to-password map kept in Hawk under
                            // test_user_list. A new empty map is used when none is stored, and the
                            // later put replaces any earlier password for the same phone, because
                            // map keys are unique.
                            Map<String, String> testAccountMap = new HashMap<>();
                            if (Hawk.contains("test_user_list")) {
                                testAccountMap = Hawk.get("test_user_list");
                                if (!(testAccountMap == null || testAccountMap.size() <= 0)) {
                                    for (Map.Entry entrys : testAccountMap.entrySet()) {
                                        if (entrys.equals(mView.getPhone())) {
                                            testAccountMap.remove(entrys);
                                        }
                                    }
                                }
                            }
                            testAccountMap.put(mView.getPhone(), mView.getPassword());
                            Hawk.put("test_user_list", testAccountMap);
                            mView.showUserInfo(userBean);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 bean) throws Exception {
                        // The user config is requested by the same unique code that was just
                        // stored, and only when the login result is 1.
                        if (bean.getResult() == 1) {
                            return mModelRepository.fetchUserConfig(bean.getData().get(0).getUser_uniquecode());
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    // Fires when the whole chain is subscribed, before the login request
                    // completes, so one dialog covers both requests; onError and onComplete both
                    // hide it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        // A config reply with null data is ignored, so any user_config saved by an
                        // earlier login stays in Hawk.
                        if (bean.getData() != null) {
                            Hawk.put("user_config", bean.getData());
                            mView.showUserConfig(bean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Code -1 shows the server's own message, 0 shows a fixed
                        // wrong-name-or-password text, 2 goes to showLogOffNotice, and any other
                        // code is only logged. The dialog is hidden in all four cases.
                        if (e.getCode() == -1) {
                            mView.showServerResponseError(e.getMessage());
                        } else if (e.getCode() == 0) {
                            mView.showServerResponseError("用户名或密码错误");
                        } else if (e.getCode() == 2) {
                            // 注销中的用户
                            mView.showLogOffNotice(e.getMessage());
                        } else {
                            LogUtils.e(e.message);
                        }
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Registers a user's device for a channel and system type. The reply is dropped and failures
     * are only logged, so the view is not called either way. A plain Observer is used, so onError
     * receives the raw Throwable instead of a ResponseException.
     */
    @Override
    public void fetchAppDevice(String userCode, String channelid, int systype) {
        mModelRepository.fetchAppDevice(userCode, channelid, systype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APPDeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(APPDeviceBean appDeviceBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests an SMS login code for mobile. On success it shows a sent toast, on failure it shows
     * the server's message, and the dialog opened at subscribe is hidden on completion or error.
     */
    @Override
    public void sendSmsLoginVCode(String mobile) {
        mModelRepository.sendSmsLoginVCode(mobile)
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
                        ToastUtils.show("发送成功");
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
     * Checks the code sent for a device switch. Any emitted reply counts as a pass and calls
     * doLogin with the dialog still open. This method hides the dialog only in onError, after
     * showing the server's message.
     */
    @Override
    public void checkSwitchDeviceVCode(String mobile, String vCode) {
        mModelRepository.fetchSwitchDeviceCheckVCode(mobile, vCode)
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
                        // 验证通过，登录
                        mView.doLogin();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the IMEI and mobile to the change-device check. Unlike the other requests, each
     * callback also calls the BaseObserver method it overrides. A reply goes to showTerminalBean;
     * a failure is logged and falls back to verifyPhoneNo.
     */
    @Override
    public void checkIsChangeTerminal(String IMEI, String mobile) {
        mModelRepository.checkIsChangeDevice(IMEI, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        super.onNext(bean);
                        mView.showTerminalBean(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.message);
                        mView.verifyPhoneNo();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads the info for server srvId without a dialog. Only result 1 is used, and its data goes
     * through SecureUtils.handleSecureInfo before showGetServerInfo receives it.
     */
    @Override
    public void fetchServerInfo(int srvId) {
        mModelRepositoryGetServer.fetchServerInfo(srvId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerInfoBean> serverInfoBean) {
                        if (serverInfoBean.getResult() == 1) {
                            SecureUtils.handleSecureInfo(serverInfoBean.getData());
                            mView.showGetServerInfo(serverInfoBean.getData());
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
     * Uses the same chain as password login, but the request is built from smsLoginBean, and the
     * test_user_list map of remembered accounts is not updated.
     */
    @Override
    public void smsLogin(SmsLoginBean smsLoginBean) {
        mModelRepository.smsLogin(smsLoginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    @Override
                    public void accept(UserBeanV3 userBean) throws Exception {
                        if (userBean.getResult() == 1) {
                            SensorTrackUtils.sensorLogin(userBean.getData().get(0).getUser_uniquecode());
                            // The login name still comes from the view. No typed password exists
                            // in this path, so user_pwd is cleared and user_pwd_md5 takes the
                            // password field of the first user in the reply.
                            Hawk.put("login_name", mView.getPhone());
                            Hawk.put("user_pwd", "");
                            Hawk.put("user_pwd_md5", userBean.getData().get(0).getUser_password());
                            Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                            Hawk.put("user_info_v3", userBean.getData());
                            mView.showUserInfo(userBean);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 bean) throws Exception {
                        if (bean.getResult() == 1) {
                            // As in password login, the config is fetched only for result 1, keyed
                            // by the unique code just stored.
                            return mModelRepository.fetchUserConfig(bean.getData().get(0).getUser_uniquecode());
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        // A null config is skipped, so Hawk keeps any earlier user_config and
                        // showUserConfig is not called.
                        if (bean.getData() != null) {
                            Hawk.put("user_config", bean.getData());
                            mView.showUserConfig(bean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Uses the same code mapping as password login, except that code 0 shows a
                        // text saying SMS-code login failed and asking the user to retry.
                        if (e.getCode() == -1) {
                            mView.showServerResponseError(e.getMessage());
                        } else if (e.getCode() == 0) {
                            mView.showServerResponseError("验证码登录失败，请重试");
                        } else if (e.getCode() == 2) {
                            // 注销中的用户
                            mView.showLogOffNotice(e.getMessage());
                        } else {
                            LogUtils.e(e.message);
                        }
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Logs in with a Tencent verification bean. The stored login name is the mobile from the
     * reply, not the view's phone, and as in SMS login the plain password is cleared.
     */
    @Override
    public void tencentVerifyLogin(TencentLoginBean tencentLoginBean) {
        mModelRepository.tencentVerifyLogin(tencentLoginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    @Override
                    public void accept(UserBeanV3 userBean) throws Exception {
                        // Result 2 arrives here as an ordinary reply, not as an error, so the
                        // log-off notice is shown from doOnNext. Nothing is stored for it, and the
                        // flatMap fetches config only for result 1.
                        if (userBean.getResult() == 1) {
                            SensorTrackUtils.sensorLogin(userBean.getData().get(0).getUser_uniquecode());
                            Hawk.put("login_name", userBean.getData().get(0).getMobile());
                            Hawk.put("user_pwd", "");
                            Hawk.put("user_pwd_md5", userBean.getData().get(0).getUser_password());
                            Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                            Hawk.put("user_info_v3", userBean.getData());
                            mView.showUserInfo(userBean);
                        } else if (userBean.getResult() == 2) {
                            // 注销中的用户
                            mView.showLogOffNotice(userBean.getMessage());
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 bean) throws Exception {
                        if (bean.getResult() == 1) {
                            return mModelRepository.fetchUserConfig(bean.getData().get(0).getUser_uniquecode());
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        if (bean.getData() != null) {
                            Hawk.put("user_config", bean.getData());
                            mView.showUserConfig(bean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only code 2 gets the log-off notice. Every other code, including -1 and
                        // 0, shows the server's message as it is, unlike the two other login
                        // paths. The dialog is hidden afterwards.
                        if (e.getCode() == 2) {
                            // 注销中的用户
                            mView.showLogOffNotice(e.getMessage());
                        } else {
                            mView.showServerResponseError(e.getMessage());
                        }
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Cancels the pending log-off for mobile without showing a dialog. Only result 1 together with
     * data true shows the toast asking the user to log in again; any other reply shows nothing,
     * and a failure shows the server's message.
     */
    @Override
    public void cancelLogOff(String mobile) {
        mModelRepository.cancelLogOff(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        if (bean.getResult() == 1 && bean.getData()) {
                            ToastUtils.show("操作成功，请重新登录");
                        }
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
}
