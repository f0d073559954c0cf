/*
 * Loads one machine's detail from ModelRepository_V3 and pushes it to the view. The request runs
 * on the io scheduler and delivers on the Android main thread, so each view call happens on the UI
 * thread. A progress dialog opens when the subscription starts and closes on completion or error.
 * The subscription is added to the inherited mCompositeDisposable.
 */
package com.elvinix.call.onekey.engineer.address;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangeAddressPresenter extends BaseRxPresenter implements ChangeAddressContract.Presenter {
    private ChangeAddressContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ChangeAddressPresenter(ChangeAddressContract.View view) {
        this.mView = view;
        // The repository is the shared instance from getInstance, not one created for each
        // presenter.
        this.mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable first lets the inherited composite cancel the
                        // request; the dialog then opens before any result arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean responseData) {
                        // Result 1 means success. Only the first record is shown, and only when
                        // data holds at least one entry.
                        if (responseData.getResult() == 1) {
                            if (!responseData.getData().isEmpty()) {
                                mView.showMachineDetail(responseData.getData().get(0));
                            }
                        } else {
                            // A non-success result only shows the server message as a toast;
                            // closing the dialog is left to onComplete or onError.
                            ToastUtils.show(responseData.getMessage());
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
