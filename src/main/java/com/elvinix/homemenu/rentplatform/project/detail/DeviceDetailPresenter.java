/*
 * Runs the device detail and collect requests for a DeviceDetailContract.View. Each request runs
 * on the io scheduler and reports on the main thread. Each Disposable is added to the inherited
 * mCompositeDisposable, so unsubscribing can stop the request. The progress dialog is shown on
 * subscribe and hidden on completion or error. A response with null data is treated as a failure,
 * and its message is shown as a toast.
 */
package com.elvinix.homemenu.rentplatform.project.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceDetailPresenter extends BaseRxPresenter implements DeviceDetailContract.Presenter {

    public RentPlatformApiService mApiService;
    private DeviceDetailContract.View mView;

    public DeviceDetailPresenter(DeviceDetailContract.View view) {
        mView = view;
        // The API service comes from a shared instance and not from the caller.
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getDeviceDetail(long id, String userUniquecode) {
        mApiService.getDeviceDetail(id, userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DeviceDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so that a request still in flight can be stopped when the
                        // presenter unsubscribes.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DeviceDetailBean> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        // A response with null data never reaches the view; only its message is
                        // shown.
                        if (listHttpBeanV3.getData() != null) {
                            mView.showDeviceDetail(listHttpBeanV3.getData());
                        } else {
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // After an error onComplete does not run, so the dialog has to be hidden
                        // here as well.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void collectDevice(Object id, String status, String userUniquecode, String type, String collectId) {
        mApiService.collectAction(id, status, userUniquecode, type, collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The content of data is not read; a non-null value is taken as success,
                        // and the view reloads the detail to learn the new state.
                        if (httpBeanV3.getData() != null) {
                            mView.updateCollectionStatus();
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // The error's message is shown as is, and the view is not told that the
                        // collect request failed.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
