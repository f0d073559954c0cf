/*
 * Drives the splash-screen network calls through the shared ModelRepository_V3 instance, running
 * each on the io scheduler and reporting to the view on the main thread. Successful responses are
 * cached in Hawk under "user_config", "uniquecode", "user_info_v3" and "server_info" for later
 * screens. fetchLogin chains login and config loading into one stream, while fetchUserConfig,
 * fetchServerInfo and checkIsChangeTerminal are independent requests. Every subscription adds its
 * Disposable to the inherited mCompositeDisposable. Unlike EditRemarkPresenter, the constructor
 * does not call setPresenter on the view.
 */
package com.elvinix.splash;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashPresenter extends BaseRxPresenter implements SplashContract.Presenter {

    private SplashContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public SplashPresenter(SplashContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
    }

    /**
     * 获取用户配置信息
     */
    @Override
    public void fetchUserConfig(String userCode) {
        // isFetchCompleted is called from both onComplete and onError, so the view gets its
        // completion signal whether or not the config loads.
        mModelRepositoryV3.fetchUserConfig(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.isFetchCompleted();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                        mView.isFetchCompleted();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> res) {
                        // Config is stored only when result is 1; any other result shows the
                        // server's message and leaves the cached "user_config" as it was.
                        if (res.getResult() == 1) {
                            Hawk.put("user_config", res.getData());
                        } else {
                            ToastUtils.show(res.getMessage());
                        }
                    }
                });
    }

    @Override
    public void checkIsChangeTerminal(String userCode, String macCode) {
        // Uses the raw HttpBeanV3 type, so the response reaches showTerminalBean without a typed
        // payload.
        mModelRepositoryV3.checkIsChangeDevice(userCode, macCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 xw) {
                        super.onNext(xw);
                        mView.showTerminalBean(xw);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.message);
                        // An error code of 0 asks the view to log in again; any other code is only
                        // logged.
                        if (e.getCode() == 0) {
                            mView.doLogin();
                        }
                    }
                });
    }

    /**
     * 重新登录
     */
    @Override
    public void fetchLogin(String userName, String userPwd) {
        mModelRepositoryV3.fetchLogin(userName, userPwd, EVIUtils.getPhoneNo(), 1, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserBeanV3>() {
                    @Override
                    public void accept(UserBeanV3 userBean) throws Exception {
                        // Runs on the main thread before flatMap sees the same item, so
                        // "uniquecode" and the user list are already in Hawk when the config
                        // request starts; the code is read from the first entry of the data list.
                        if (userBean.getResult() == 1) {
                            Hawk.put("uniquecode", userBean.getData().get(0).getUser_uniquecode());
                            Hawk.put("user_info_v3", userBean.getData());
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 userBean) throws Exception {
                        // The earlier observeOn(Schedulers.io()) moves this step off the main
                        // thread, so the config request is subscribed from a background thread
                        // before the final observeOn returns results to the main thread.
                        if (userBean.getResult() == 1) {
                            return mModelRepositoryV3.fetchUserConfig(userBean.getData().get(0).getUser_uniquecode());
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Any error in the chain, whether from the login or the config request,
                        // ends here as a login failure.
                        mView.showLoginFailed();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> res) {
                        // Success is reported for any config response, before and independently of
                        // storing it; a null data field leaves the cached "user_config" untouched.
                        mView.showLoginSuccess();
                        if (res.getData() != null) {
                            Hawk.put("user_config", res.getData());
                        }
                    }
                });
    }

    /**
     * 获取服务器信息
     */
    @Override
    public void fetchServerInfo() {
        // The empty onError means nothing is shown or stored when this request fails.
        mModelRepositoryV3.fetchServerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ServerInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ServerInfoBean>> res) {
                        // A result other than 1 leaves any previously cached "server_info" in
                        // place.
                        if (res.getResult() == 1) {
                            //存储服务器配置
                            Hawk.put("server_info", res.getData());
                        }
                    }
                });
    }
}
