/*
 * Loads one machine's detail from the shared V3 repository off the main thread and delivers the
 * result to its view on the main thread. A loading dialog opens at subscription and closes on
 * either completion or error. Each subscription's disposable joins the inherited composite, so the
 * base presenter can cancel pending requests.
 */
package com.elvinix.devices.detail.base;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceDetailPresenter extends BaseRxPresenter implements DeviceDetailContract.Presenter {

    private ModelRepository_V3 mModelRepository;

    private DeviceDetailContract.View mView;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this object exists.
     */
    public DeviceDetailPresenter(DeviceDetailContract.View DeviceView) {
        mView = DeviceView;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchMachineDetail(String macidList) {
        mModelRepository.fetchMachineDetail(macidList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceListHttpBean) {
                        // A result of 1 marks success; only the first element of the data list is
                        // shown, so a successful response needs at least one element.
                        if(deviceListHttpBean.getResult() == 1){
                            mView.showMachineDetail(deviceListHttpBean.getData().get(0));
                        }else {
                            ToastUtils.show(deviceListHttpBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is hidden here as well as in onComplete because a stream ends
                        // with exactly one of the two.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
