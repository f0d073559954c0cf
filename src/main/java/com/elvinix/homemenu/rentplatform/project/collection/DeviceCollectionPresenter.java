/*
 * Runs the device collection requests for a DeviceCollectionContract.View. Each call takes an
 * Observable from RentPlatformApiService, runs it on the io scheduler and delivers results on the
 * Android main thread. On subscribe it adds the subscription to mCompositeDisposable from
 * BaseRxPresenter and shows the dialog. A list page goes to showDeviceCollectionList, and a
 * successful delete goes to updateCollectionList. The dialog is hidden when a request completes or
 * fails.
 */
package com.elvinix.homemenu.rentplatform.project.collection;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description 机械关注Presenter
 */

public class DeviceCollectionPresenter extends BaseRxPresenter implements DeviceCollectionContract.Presenter {

    /**
     * Taken from the shared singleton, so this presenter uses the same service object as every
     * other caller of getInstance.
     */
    public RentPlatformApiService mApiService;
    private DeviceCollectionContract.View mView;

    public DeviceCollectionPresenter(DeviceCollectionContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    /**
     * 获取二手设备收藏列表
     */
    @Override
    public void getMyDeviceCollectList(String userUniquecode, String type, int pageNow, int pageSize) {
        mApiService.getMyDeviceCollection(userUniquecode, type, pageNow, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added to the composite inherited from BaseRxPresenter, which holds this
                        // presenter's subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceDetailBean>> listHttpBeanV3) {
                        // The data list is passed on as it is; the view decides how to handle an
                        // empty result and whether to append.
                        mView.showDeviceCollectionList(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Errors close the dialog here as well, because onComplete, the other
                        // place that hides it, does not run after a failure.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

    @Override
    public void batchDelMyCollect(String idArr) {
        mApiService.delMyDeviceCollection(idArr)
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
                    public void onNext(HttpBeanV3 response) {
                        // The response's data is read as a Boolean success flag. True makes the
                        // view reload from page one; false shows the server's message and leaves
                        // the list unchanged.
                        if ((boolean) response.getData()) {
                            mView.updateCollectionList();
                        } else {
                            //删除失败
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.hideDialog();
                        // The error's message is shown as a toast, and the list is left as it was.
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
