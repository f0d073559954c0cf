/*
 * Performs the account login for the authorization flow as one RxJava chain. The phone number and
 * the MD5 of the password go to the repository, and a result of 1 is saved to Hawk on the main
 * thread. The user's config is then fetched on the io scheduler. The view shows a progress dialog
 * on subscribe and hides it on completion or error, and only a config response with data leads to
 * showUserInfo. localUserBean carries the login result from the first step to that final callback.
 */
package com.elvinix.login.auth;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AuthLoginPresenter extends BaseRxPresenter implements AuthLoginContract.Presenter {
    private UserBeanV3 localUserBean;
    private AuthLoginContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public AuthLoginPresenter(AuthLoginContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    /**
     * If the phone number or password is blank, nothing is sent and no feedback is given here; the
     * activity already rejects blank fields before calling.
     */
    public void fetchLogin() {
        String phoneName = mView.getPhone();
        String loginPwd = mView.getPassword();
        if (!StringUtils.isEmpty(phoneName)) {
            if (!StringUtils.isEmpty(loginPwd)) {
                // The password is sent as its MD5 digest from SecureUtil.md5, together with the
                // device value from EVIUtils.getPhoneNo and the fixed arguments the repository
                // takes.
                mModelRepository.fetchLogin(phoneName, SecureUtil.md5(loginPwd), EVIUtils.getPhoneNo(), 1, 0, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<UserBeanV3>() {
                            public void accept(UserBeanV3 userBean) throws Exception {
                                // This runs on the main thread before the config request and
                                // stores the credentials, the uniquecode and the user list.
                                // AuthActivity later reads the "uniquecode" and "user_info_v3"
                                // keys.
                                if (1 == userBean.getResult()) {
                                    SensorTrackUtils.sensorLogin(userBean.getData().get(0).getUser_uniquecode());
                                    localUserBean = userBean;
                                    Hawk.put("login_name", mView.getPhone());
                                    Hawk.put("user_pwd", mView.getPassword());
                                    Hawk.put("user_pwd_md5", SecureUtil.md5(mView.getPassword()));
                                    Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                                    Hawk.put("user_info_v3", userBean.getData());
                                }
                            }
                        }).observeOn(Schedulers.io())
                        .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                            // This runs on the io scheduler because of the preceding observeOn,
                            // and the config request is keyed by the uniquecode of the first user
                            // element.
                            public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 userBean) throws Exception {
                                if (1 == userBean.getResult()) {
                                    return mModelRepository.fetchUserConfig(userBean.getData().get(0).getUser_uniquecode());
                                }
                                return null;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                            public void onSubscribe(Disposable d) {
                                // Adding the disposable to mCompositeDisposable lets unsubscribe
                                // cancel the whole chain; the progress dialog appears as soon as
                                // the chain starts.
                                mCompositeDisposable.add(d);
                                mView.showDialog();
                            }

                            public void onNext(HttpBeanV3<UserConfigBean> userConfigBeanHttpBeanV3) {
                                // A config response without data leaves the user on the login
                                // screen, and onComplete then closes the dialog.
                                if (null != userConfigBeanHttpBeanV3.getData()) {
                                    Hawk.put("user_config", userConfigBeanHttpBeanV3.getData());
                                    mView.showUserInfo(localUserBean);
                                }
                            }

                            public void onError(ResponseException e) {
                                // Code -1 shows the error's own message and code 0 shows a
                                // wrong-username-or-password toast; other codes are only logged.
                                // The dialog is hidden in every case.
                                if (e.getCode() == -1) {
                                    ToastUtils.show(e.getMessage());
                                } else if (e.getCode() == 0) {
                                    ToastUtils.show("用户名或密码错误。");
                                } else {
                                    LogUtils.e(e.message);
                                }
                                mView.hideDialog();
                            }

                            public void onComplete() {
                                mView.hideDialog();
                            }
                        });
            }
        }
    }
}
