/*
 * Runs settings requests for a SettingContract.View through two repository singletons and reports
 * the results back to that view. Each request subscribes on the io scheduler, delivers on
 * Android's main thread and adds its Disposable to the mCompositeDisposable inherited from
 * BaseRxPresenter. Logout and the version check show a dialog when they subscribe and hide it on
 * completion or error. The time-format and personal-setting calls discard every result. The
 * constructor registers itself with the view, so building the presenter is what links the two.
 */
package com.elvinix.me.settings;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BaseRxPresenter implements SettingContract.Presenter {
    private SettingContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository_discover;

    public SettingPresenter(SettingContract.View settingView) {
        mView = settingView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        // settingView is dereferenced here, so passing null throws before any request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void doLogOut(String userCode, String loginLocationCode, int sysType) {
        mModelRepository_v3.doLogOut(userCode, loginLocationCode, sysType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is tracked before the dialog appears, so the shared
                        // composite holds the request from its start.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 response) {
                        // The raw response goes straight to the view, which decides what a
                        // successful logout means.
                        mView.logOutAction(response);
                    }

                    @Override
                    public void onError(ResponseException responseE) {
                        // On failure the message is toasted and the dialog is closed, and
                        // logOutAction is never called.
                        ToastUtils.show(responseE.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete after onNext, so the view gets the response
                        // before the dialog is hidden.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void setTimeFormat(int timeFormat) {
        // The observer methods are empty, so the caller gets no success or error feedback for this
        // request.
        mModelRepository_discover.setTimeFormat(timeFormat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 response) {}

                    @Override
                    public void onError(ResponseException responseE) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    public void setPersonalSetting(UserPersonalSettingBean settingBean) {
        // Same pattern as setTimeFormat: the disposable is tracked, but the response and any error
        // are dropped.
        mModelRepository_v3.setPersonalSetting(settingBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 response) {}

                    @Override
                    public void onError(ResponseException responseE) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    public void fetchCheckAppVersion(String appVersion) {
        mModelRepository_v3.fetchCheckAppVersion(appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(AppVersionBean response) {
                        // The result reaches the view while the dialog is still showing, and
                        // onComplete hides it afterwards.
                        mView.showAppVersion(response);
                    }

                    @Override
                    public void onError(ResponseException responseE) {
                        mView.hideDialog();
                        // The dialog is hidden first, then null tells the view that the check
                        // failed.
                        mView.showAppVersion(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
