/*
 * Loads the button label and the paged device list from the V3 repository on an IO thread and
 * delivers the results on the main thread. Each request shows the view's progress dialog on
 * subscribe, hides it on error or completion, and adds its Disposable to mCompositeDisposable.
 * Only responses with result 1 reach the view, and device pages are first narrowed to devices
 * whose function_machine_service is 1.
 */
package com.elvinix.call.intelligence.device;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * OneKeyDeviceSelectPresenter,一键叫修设备列表Presenter
 */

public class OneKeyDeviceSelectPresenter extends BaseRxPresenter implements OneKeyDeviceSelectContract.Presenter {
    private OneKeyDeviceSelectContract.View mView;
    private ModelRepository_V3 mModelRepository;
    /**
     * One list reused across responses and cleared on each. The view copies its entries with
     * addAll rather than keeping it.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();
    /**
     * Registers itself on the view, so the view's mPresenter points to this instance even before
     * its own assignment returns.
     */
    public OneKeyDeviceSelectPresenter(OneKeyDeviceSelectContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }
    @Override
    public void fetchCancelResignReason(String configCode,String preOrderNo) {
        mModelRepository.fetchCancelResignReason(configCode,preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CancelResignReasonBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // A result other than 1 is ignored silently; onComplete still hides the
                        // dialog.
                        if (1 == httpBeanV3.getResult()) {
                            mView.showUserResignReason(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Request failures are shown to the user as a toast holding the
                        // exception's message.
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMachineRtListForManyDevice(String userCode, String searchContent, int pageNum, int pageSize) {
        mModelRepository.fetchMachineRtListForManyDevice(userCode,searchContent,pageNum, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // A failed result leaves the view untouched, so no page is added and the
                        // refresh indicators aren't stopped here.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> deviceList = machineRtListBean.getData();
                            permissionServiceMachineList.clear();
                            //筛选拥有一键叫修白名单权限的设备
                            for (MachineData data:deviceList) {
                                // Only devices whose function_machine_service equals 1 are kept. A
                                // page of 50 with 10 excluded reaches the view as 40.
                                if(data.getFunction_machine_service() == 1){
                                    permissionServiceMachineList.add(data);
                                }
                            }
                            mView.showDeviceList(permissionServiceMachineList);
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
