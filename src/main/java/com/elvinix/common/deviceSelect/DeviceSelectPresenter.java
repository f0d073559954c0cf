/*
 * Fetches the device list for the device picker and hands it to its view. The request runs on the
 * IO scheduler and is observed on the main thread. The progress dialog is shown on subscribe and
 * hidden on error or completion, and only a result code of 1 reaches showDeviceList.
 */
package com.elvinix.common.deviceSelect;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择设备页面
 *
 */
public class DeviceSelectPresenter extends BaseRxPresenter implements DeviceSelectContract.Presenter {

    //选择设备页面 View
    private DeviceSelectContract.View mView;

    private ModelRepository_V3 mModelRepository;


    /**
     * 构造方法
     *
     * @param view 选择设备页面 View
     */
    public DeviceSelectPresenter(DeviceSelectContract.View view) {
        mView = view;
        //创建 ModelRepository_V3类 的对象
        mModelRepository = ModelRepository_V3.getInstance();

        // Registers itself with the view, so the view's presenter field is set during
        // construction.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineRtList(String userCode, int macClass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(userCode, macClass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Tracked with the presenter's other subscriptions before the dialog
                        // appears.
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean response) {
                        // Any other code shows the server message as a toast and leaves the list
                        // unchanged; the dialog is still closed in onComplete.
                        if (response.getResult() == 1) { // 1代表成功
                            mView.showDeviceList(response.getData());
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // An error ends the stream without onComplete, so the dialog must be
                        // hidden here as well.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
