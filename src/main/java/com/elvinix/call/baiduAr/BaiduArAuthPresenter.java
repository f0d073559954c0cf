/*
 * Loads third-party app data and authorization codes from ModelRepository_V3 and passes the
 * results to a BaiduArAuthContract.View. Each fetch method runs its repository call on the io
 * scheduler and handles the results on the Android main thread. It adds the subscription's
 * Disposable to the inherited mCompositeDisposable, shows the view's dialog on subscribe, and
 * hides it on error or completion. When fetchAuthCode fails with a message containing "401",
 * loginAndGetUserConfig logs in again with credentials cached in Hawk, saves the returned user
 * data, and repeats the auth-code request.
 */
package com.elvinix.call.baiduAr;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.baiduAr.bean.ThirdAppAuthCodeBean;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.EVIUtils;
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

public class BaiduArAuthPresenter extends BaseRxPresenter implements BaiduArAuthContract.Presenter {

    /**
     * Singleton repository that all four fetch paths and the re-login path share.
     */
    private ModelRepository_V3 mModelRepository;
    private BaiduArAuthContract.View mView;

    /**
     * The presenter registers itself with the view here, so the view must be ready to accept
     * setPresenter during construction.
     */
    public BaiduArAuthPresenter(BaiduArAuthContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchThirdAppBaseByAuthCode(String authCode, String deviceCode) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it, because every callback below touches the view.
        mModelRepository
                .fetchThirdAppBaseByAuthCode(authCode, deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ThirdAppBaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscription in this class goes into the shared composite, so all
                        // of them can be disposed together.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ThirdAppBaseBean> bean) {
                        // Only result code 1 reaches the view; any other code produces no view
                        // call, and onComplete still hides the dialog.
                        if (bean.getResult() == 1) {
                            mView.showThirdAppBaseData(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // In RxJava, onError and onComplete are mutually exclusive terminal
                        // events, so the dialog has to be hidden here as well as in onComplete.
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

    @Override
    public void fetchThirdAppBaseByAppKey(String appKey) {
        // Same flow as fetchThirdAppBaseByAuthCode, but the app is looked up by its app key alone,
        // with no device code.
        mModelRepository
                .fetchThirdAppBaseByAppKey(appKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ThirdAppBaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ThirdAppBaseBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showThirdAppBaseData(bean.getData());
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

    @Override
    public void fetchThirdAppAuthCode(String appKey, String deviceCode) {
        mModelRepository
                .fetchThirdAppAuthCode(appKey, deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<ThirdAppAuthCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ThirdAppAuthCodeBean> httpBeanV3) {
                        // Unlike the other paths, the data is forwarded without checking the
                        // result code.
                        mView.showAuthResult(httpBeanV3.getData());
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
     * 获取eviw用户授权码
     */
    @Override
    public void fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        // The same arguments are captured by the error handler so they can be passed unchanged to
        // the re-login retry.
        mModelRepository
                .fetchAuthCode(appKey, bOnlyCode, platform, deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult() == 1) {
                            mView.showThirdAuthResult(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A substring test on the message picks the branch. For example, a message
                        // "HTTP 401" gives indexOf 5, which is greater than -1, so re-login runs.
                        // The dialog is left showing because the re-login path hides it.
                        if (e.getMessage().indexOf("401") > -1) {
                            // The original message is passed along so it can still be shown if no
                            // cached credentials exist.
                            loginAndGetUserConfig(e.getMessage(), appKey, bOnlyCode, platform, deviceCode);
                        } else {
                            ToastUtils.show(e.getMessage());
                            mView.hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 401
     * 登录并获取用户配置信息, 进行eviw授权
     */
    public void loginAndGetUserConfig(String msg, String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        // Both values are read from Hawk storage and are expected to have been saved at an earlier
        // login.
        String loginName = Hawk.get("login_name");
        String userPwdMd5 = Hawk.get("user_pwd_md5");
        // If either credential is missing, re-login is skipped and the original error message is
        // shown instead.
        if (StringUtils.isEmpty(loginName)
                || StringUtils.isEmpty(userPwdMd5)) {
            ToastUtils.show(msg);
            mView.hideDialog();
        } else {
            // The login request runs on io, and its response is observed on the main thread for
            // the doOnNext below.
            mModelRepository
                    .fetchLogin(loginName, userPwdMd5, EVIUtils.getPhoneNo(), 1, 0, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<UserBeanV3>() {
                        @Override
                        public void accept(UserBeanV3 userBean) throws Exception {
                            if (userBean.getResult() == 1) {
                                Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                                Hawk.put("user_info_v3", userBean.getData());
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<String>>>() {
                        @Override
                        public ObservableSource<HttpBeanV3<String>> apply(UserBeanV3 userBean) throws Exception {
                            // The auth-code request is repeated only when the login reports result
                            // code 1.
                            if (userBean.getResult() == 1) {
                                return mModelRepository.fetchAuthCode(appKey, bOnlyCode, platform, deviceCode);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            // showDialog is called again even though the first fetchAuthCode
                            // attempt already showed it.
                            mView.showDialog();
                        }

                        @Override
                        public void onNext(HttpBeanV3<String> bean) {
                            // The result handling matches fetchAuthCode: only result code 1 is
                            // shown as the auth result.
                            if (bean.getResult() == 1) {
                                mView.showThirdAuthResult(bean.getData());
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
    }
}
