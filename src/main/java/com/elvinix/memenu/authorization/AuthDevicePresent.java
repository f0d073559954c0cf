/*
 * Loads the authorized-device list for the view through ModelRepository_V3. The repository call
 * runs on the IO scheduler and its callbacks are delivered on the Android main thread. A progress
 * dialog is shown when the subscription starts and hidden when it completes or fails. Each
 * subscription is added to the inherited mCompositeDisposable, which the activity's onDestroy
 * releases through unsubscribe().
 */
package com.elvinix.memenu.authorization;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 授权-设备授权
 */

public class AuthDevicePresent extends BaseRxPresenter implements AuthDeviceContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private AuthDeviceContract.View mView;


    /**
     * The presenter registers itself with the view through setPresenter. MineAuthDeviceActivity
     * ignores that callback and keeps its own reference instead.
     */
    public AuthDevicePresent(AuthDeviceContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        mView.setPresenter(this);
    }

    @Override
    public void fetchAuthDeviceList(String userCode) {
        // Fetching needs no earlier state. Each call starts a new, independent request, so calling
        // it from both onResume and onActivityResult gives two requests in flight.
        mModelRepository.fetchAuthDevice(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AuthDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered before the dialog is shown, so a request
                        // cancelled during teardown is still tracked.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AuthDeviceBean>> bean) {
                        // The envelope is passed on unchanged, even when its result code is not 1.
                        mView.getAuthDeviceList(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors show their message as a toast and hide the dialog here, because
                        // the completion callback is not relied on after a failure.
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
