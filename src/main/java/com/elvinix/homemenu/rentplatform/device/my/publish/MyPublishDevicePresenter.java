/*
 * Fetches one page of the user's published devices from the rent-platform API and hands the
 * response to the view. The request runs on an RxJava io thread, and its callbacks run on the
 * Android main thread, where the view is updated. Each subscription is added to the inherited
 * mCompositeDisposable. The view's loading dialog is shown on subscribe and hidden on completion
 * or error.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyPublishDevicePresenter extends BaseRxPresenter implements MyPublishDeviceContract.Presenter {

    private MyPublishDeviceContract.View mView;
    private RentPlatformApiService mApiService;

    public MyPublishDevicePresenter(MyPublishDeviceContract.View mView) {
        this.mView = mView;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getMyPublishDevice(String userUniquecode, int pageNo, int pageSize) {
        mApiService.getMyPublishDevice(userUniquecode, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MyPublishDeviceBean>>>() {



                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the disposable in the shared composite lets the presenter
                        // dispose of all of its requests together.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MyPublishDeviceBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        // The whole response goes to the view, including non-success result codes,
                        // and the view decides how to display it.
                        mView.showMyPublishDevice(listHttpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only show the message as a toast and hide the dialog, so the
                        // view's list and paging state stay as they were.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                });
    }

}
