/*
 * Presenter built on RxJava. Each fetch method subscribes to a repository observable on the io
 * scheduler and observes on the main thread. Each subscription is added to the inherited
 * mCompositeDisposable, and the outcome is passed to the View. The constructor registers itself
 * with the View through setPresenter. Error handling differs by method: some show a toast and hide
 * the loading dialog, while others ignore failures.
 */
package com.elvinix.memenu.device;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineDevicePresenter extends BaseRxPresenter implements MineDeviceContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private MineDeviceContract.View mView;

    /**
     * setPresenter is the last step, so the View receives a presenter whose repository and view
     * fields are already set.
     */
    public MineDevicePresenter(MineDeviceContract.View view, ModelRepository_V3 repository){
        this.mView = view;
        this.mModelRepository = repository;
        mView.setPresenter(this);
    }


    @Override
    public void fetchUserMachine(String userCode,String macClass,int page,int per_page) {
        // The loading dialog is shown on subscribe and hidden on either completion or error. On
        // error the View receives null, so showUserMachine must handle a null response.
        mModelRepository.fetchUserMachine(userCode,macClass,page,per_page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MachineListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MachineListBean>> carHttpBean) {
                        mView.showUserMachine(carHttpBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                        mView.showUserMachine(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchUserMachineLockAuthority(String userCode) {
        mModelRepository.fetchUserMachineLockAuthority(userCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> carHttpBean) {
                        // Only result 1 with a non-null count above zero reaches the View. A zero
                        // count, a null count, any other result and any error all pass silently.
                        if(1==carHttpBean.getResult()){
                            if(carHttpBean.getData()!=null&&carHttpBean.getData()>0){
                                mView.showUserMachineLock();
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchBatchCancelFocus(BatchCancelRequestBean batchCancelRequestBean) {
        // Uses a plain Observer, so onError receives the raw Throwable and its message is shown as
        // a toast. The response reaches the View without a result check.
        mModelRepository.fetchBatchCancelFocus(batchCancelRequestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpBeanV3<Object> objectHttpBeanV3) {
                        mView.showCancelFocus(objectHttpBeanV3);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
    public void fetchHideOrShowMachine(String serialNo, int macclass, int opnType) {
        // Only result 1 notifies the View; every other result and every error is dropped without
        // feedback.
        mModelRepository.fetchHideOrShowMachine(serialNo,macclass,opnType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if(1==httpBeanV3.getResult()){
                            mView.showMachineSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchDevicePermission(DevicePermissionBean deviceGroupBean) {
        mModelRepository.fetchDevicePermission(deviceGroupBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DevicePermissionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<DevicePermissionBean> devicePermissionBeanHttpBeanV3) {
                        if(1==devicePermissionBeanHttpBeanV3.getResult()){
                            // The watch list is forwarded only when result is 1, data is present
                            // and the list has at least one entry; in every other case, including
                            // errors, the View hears nothing.
                            if(devicePermissionBeanHttpBeanV3.getData()!= null&& null != devicePermissionBeanHttpBeanV3.getData().getWatchList() && !devicePermissionBeanHttpBeanV3.getData().getWatchList().isEmpty()){
                                mView.showMachineContacts(devicePermissionBeanHttpBeanV3.getData().getWatchList());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
