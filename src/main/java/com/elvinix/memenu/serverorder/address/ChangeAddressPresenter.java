/*
 * Loads a device's detail and submits a new order-track destination through the repository
 * returned by ModelRepository_V3.getInstance(), then reports each outcome to the view given to the
 * constructor. Both methods use one pattern: the request runs on the RxJava IO scheduler and its
 * callbacks arrive on the Android main thread. Each subscription's Disposable is added to the
 * inherited mCompositeDisposable so the two can be disposed together. A progress dialog is shown
 * on subscribe and hidden on either completion or error, because RxJava ends a stream with only
 * one of those two events.
 */
package com.elvinix.memenu.serverorder.address;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangeAddressPresenter extends BaseRxPresenter implements ChangeAddressContract.Presenter {
    private ChangeAddressContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ChangeAddressPresenter(ChangeAddressContract.View mView) {
        this.mView = mView;
        mModelRepository=ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchMachineDetail(String macid) {
        // The request runs on an IO thread, and observeOn moves every callback to the main thread
        // so the view can be updated from them.
        mModelRepository.fetchMachineDetail(macid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                    // A result of 1 counts as success, and only the first entry of the data list
                    // is passed to the view.
                    if(deviceDetailBean.getResult()==1){
                        mView.showMachineDetail(deviceDetailBean.getData().get(0));
                    }else {
                        // Any other result only shows the server's message as a toast, and the
                        // dialog is still closed later by onComplete.
                        ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error ends the stream without onComplete being called, so the dialog
                        // has to be hidden here as well.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                    });
    }

    @Override
    public void fetchOrderTrackDestination(String srv_no_copy, String call_serialno, double longitude, double latitude, String address) {
        mModelRepository.fetchOrderTrackDestination(srv_no_copy,call_serialno,longitude,latitude,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        // The whole bean goes to the view, including its result and message, and
                        // its result is not checked in this method.
                        mView.showOrderTrack(orderTrackBean);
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
