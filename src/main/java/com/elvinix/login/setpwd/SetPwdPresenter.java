/*
 * Runs the network flows behind the password screen with RxJava. Requests start on the io
 * scheduler, each Disposable goes into mCompositeDisposable, and each flow shows progress on
 * subscribe and hides it on error or completion. Both registration flows send an MD5 hex digest of
 * the password, then log in with the same phone and password read back from the View.
 * registerAndLoginAndGetConfig additionally stores credentials and profile data in Hawk and then
 * fetches the user config. The reset flow sends the hashed new password for a user code and hands
 * the response to the View.
 */
package com.elvinix.login.setpwd;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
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

import java.net.ConnectException;

import retrofit2.HttpException;

public class SetPwdPresenter extends BaseRxPresenter implements SetPwdContract.Presenter {

    private SetPwdContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepositoryDiscover;


    public SetPwdPresenter(SetPwdContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        // Registering with the view here is what lets the activity call back into this instance.
        mView.setPresenter(this);
    }

    @Override
    public void registerAndAutoLogin() {
        // SecureUtil.md5 turns the trimmed password into an MD5 hex digest, so the plain password
        // is never sent.
        mModelRepository.fetchRegisterPWD(mView.getPhone(), SecureUtil.md5(mView.getPassword()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    @Override
                    public void accept(UserBeanV3 userBeanV3) throws Exception {
                        // The toast runs on the main thread because of the observeOn just above;
                        // the switch back to io afterwards moves the login request off it.
                        ToastUtils.show(userBeanV3.getMessage());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<UserBeanV3>>() {
                    @Override
                    public ObservableSource<UserBeanV3> apply(UserBeanV3 userBeanV3) throws Exception {

                        String phone = mView.getPhone();
                        String password = mView.getPassword();
                        // If the phone or password is empty, the mapper returns null, and RxJava
                        // reports that to onError as a NullPointerException.
                        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)) {
                            return mModelRepository.fetchLogin(phone, SecureUtil.md5(password), EVIUtils.getPhoneNo(), 1, 0,1);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(UserBeanV3 userBeanV3) {
                        // The response must hold at least one data entry, otherwise get(0) throws;
                        // the first entry's unique code and the full list are saved.
                        Hawk.put("uniquecode", userBeanV3.getData().get(0).getUser_uniquecode());
                        Hawk.put("user_info_v3", userBeanV3.getData());
                        mView.showUserBean(userBeanV3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and connection failures produce a user-facing toast; other
                        // errors are just logged.
                        if (e instanceof HttpException || e instanceof ConnectException) {
                            ToastUtils.show("连接失败，请检查网络。");
                        } else {
                            LogUtils.e(e.getMessage());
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
    public void registerAndLoginAndGetConfig() {
        mModelRepository.fetchRegisterPWD(mView.getPhone(), SecureUtil.md5(mView.getPassword()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    @Override
                    public void accept(UserBeanV3 userBeanV3) throws Exception {
                        ToastUtils.show(userBeanV3.getMessage());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<UserBeanV3>>() {
                    @Override
                    public ObservableSource<UserBeanV3> apply(UserBeanV3 userBeanV3) throws Exception {
                        // The code of the first registered user is used for login tracking and
                        // stored below; an empty data list throws here and ends in onError.
                        String userCode = userBeanV3.getData().get(0).getUser_uniquecode();
                        SensorTrackUtils.sensorLogin(userCode);

                        //注册成功之后保存登录信息
                        Hawk.put("login_name", mView.getPhone());
                        // Both the trimmed plain password and its MD5 digest are kept, under
                        // separate keys.
                        Hawk.put("user_pwd", mView.getPassword());
                        Hawk.put("user_pwd_md5", SecureUtil.md5(mView.getPassword()));
                        Hawk.put("uniquecode", userBeanV3.getData().get(0).getUser_uniquecode());
                        Hawk.put("user_info_v3", userBeanV3.getData());

                        // This mapper runs on io, so the view callback is posted to the main
                        // thread instead of being called directly.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> mView.showUserBean(userBeanV3));

                        String phone = mView.getPhone();
                        String password = mView.getPassword();
                        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)) {
                            // Logs in with the credentials just registered; the null branch below
                            // leads to onError, as in registerAndAutoLogin.
                            return mModelRepository.fetchLogin(mView.getPhone(), SecureUtil.md5(mView.getPassword()), EVIUtils.getPhoneNo(), 1, 0,1);
                        }
                        return null;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 userBean) throws Exception {
                        // The config is requested with the unique code from the login response,
                        // not the registration one.
                        return mModelRepository.fetchUserConfig(userBean.getData().get(0).getUser_uniquecode());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        // Config is accepted only when the result is 1 and the data is non-null;
                        // it is saved as "user_config" before the view navigates home, and
                        // otherwise the server message is toasted.
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            Hawk.put("user_config", bean.getData());

                            mView.showUserConfigBean(bean.getData());
                        }else {
                            ToastUtils.show(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike registerAndAutoLogin, every error here is only logged, with no
                        // message to the user.
                        LogUtils.e(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchForgetPWDSetPwd(String usercode, String newpassword) {
        // The new password is hashed the same way as at registration; the user code comes from the
        // launching intent.
        mModelRepository.fetchForgetPWDSetPwd(usercode,SecureUtil.md5(newpassword),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPwdUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       mCompositeDisposable.add(d);
                       mView.showDialog();
                    }

                    @Override
                    public void onNext(SetPwdUserBean bean) {
                        // The response is passed on unchecked; the view decides success from its
                        // result field.
                        mView.showSetPwdResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideDialog();
                        // On failure the exception message itself is shown as the toast text.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
