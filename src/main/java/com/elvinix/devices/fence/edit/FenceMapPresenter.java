/*
 * Sends fence create and update requests and device-list queries for the fence map screen, and
 * delivers successful replies to the view. Each method subscribes on the io scheduler, observes on
 * the Android main thread and stores its Disposable in the container inherited from
 * BaseRxPresenter. It also shows the dialog on subscribe and hides it on either terminal event,
 * onError or onComplete. A reply reaches the view only when its result is 1; otherwise its message
 * is toasted. updateFence and fetchMachineRtList behave like the fence detail presenter's methods
 * of the same names.
 */
package com.elvinix.devices.fence.edit;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FenceMapPresenter extends BaseRxPresenter implements FenceMapContract.Presenter{
    private FenceMapContract.View mView;
    /**
     * Create and update calls go to this repository; device lists use mModelRepository_v3.
     */
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public FenceMapPresenter(FenceMapContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();

        // Registers this presenter with the view as the last step of construction, after both
        // repositories are set.
        mView.setPresenter(this);
    }

    @Override
    public void addNewFence(FenceBean newFenceBean) {
        mModelRepository.addNewFence(newFenceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FenceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the inherited container with every other subscription this
                        // presenter opens.
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FenceBean> data) {
                        // Result 1 means the fence was created, and the server's returned bean is
                        // passed on. Any other value toasts the server message while the dialog
                        // stays up until the stream terminates.
                        if (data.getResult()==1){
                            mView.addFenceSuccess(data.getData());
                        } else{
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());

                        // onError ends the stream without onComplete, so the dialog has to be
                        // closed here too.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after an accepted or rejected reply alike, so the dialog closes in
                        // both cases.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void updateFence(FenceBean newFenceBean) {
        mModelRepository.updateFence(newFenceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FenceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FenceBean> data) {
                        // Same check as addNewFence; success goes to updateFenceSuccess with the
                        // server's copy of the fence.
                        if (data.getResult()==1){
                            mView.updateFenceSuccess(data.getData());
                        } else{
                            ToastUtils.show(data.getMessage());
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

    @Override
    public void fetchMachineRtList(String code, int macclass, int rtData) {
        // code, macclass and rtData go unchanged to the V3 repository, which returns a
        // MachineRtListBean rather than an HttpBeanV3 wrapper.
        mModelRepository_v3.fetchMachineRtList(code, macclass, rtData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // A result of 1 hands the device list to the view; any other value only
                        // shows a toast.
                        if (machineRtListBean.getResult()==1){
                            mView.showDeviceList(machineRtListBean.getData());
                        } else{
                            ToastUtils.show(machineRtListBean.getMessage());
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
