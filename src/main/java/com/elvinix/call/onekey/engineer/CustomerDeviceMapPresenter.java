/*
 * Loads device data for the customer-device screen from ModelRepository_V3 and hands it to the
 * view. Each fetch runs its request on the io scheduler and delivers results on the main thread.
 * It adds its disposable to the inherited mCompositeDisposable and shows the loading dialog on
 * subscribe, then hides it on completion or error. The list fetch keeps only devices flagged for
 * fault repair, and the detail fetch forwards the first detail record.
 */
package com.elvinix.call.onekey.engineer;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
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
 * 用户二级界面：客户的设备
 */

public class CustomerDeviceMapPresenter extends BaseRxPresenter implements CustomerDeviceMapContract.Presenter {

    private CustomerDeviceMapContract.View mView;

    private ModelRepository_V3 mModelRepositoryV3;

    private ModelRepository_Discover mModelRepository;

    /**
     * Both repositories are singletons; setPresenter is called last, so the view receives this
     * presenter only after its fields are assigned.
     */
    public CustomerDeviceMapPresenter(CustomerDeviceMapContract.View view) {
        mView = view;
        // 初始化
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // 发现
        mModelRepository = ModelRepository_Discover.getInstance();
        // 放到最后
        mView.setPresenter(this);
    }

    /**
     * 【设备】设备列表
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {

        mModelRepositoryV3.fetchMachineRtList(usercode, macclass, isFuzzy)// 获取数据
                .subscribeOn(Schedulers.io()) // 被观察者所在的线程,在子线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者所在的线程，在主线程
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable in the shared composite ties this request to
                        // that container's disposal, and the loading dialog appears before any
                        // data arrives.
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean data) {
                        // A result of 1 marks success, and the list is rebuilt keeping only
                        // machines whose function_machine_service equals 1. For example, flags 1,
                        // 0, 1 yield two machines. If none qualify, the view still receives an
                        // empty list.
                        if (data.getResult() == 1) {
                            ArrayList<MachineData> machineDataArrayList = new ArrayList<>();
                            List<MachineData> dataList = data.getData();
                            for (MachineData machineData : dataList) {
                                int function_machine_service = machineData.getFunction_machine_service();// Function_machine_service==1即该设备支持故障报修
                                if (function_machine_service == 1) {
                                    machineDataArrayList.add(machineData);
                                }
                            }
                            mView.showDeviceList(machineDataArrayList);
                        } else {
                            // On any result other than 1, only the server message is toasted and
                            // no list reaches the view.
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An observer gets no onComplete after onError, so the dialog must be
                        // hidden here as well.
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
    public void fetchMachineDetail(String macId) {

        mModelRepositoryV3.fetchMachineDetail(macId)// 获取数据
                .subscribeOn(Schedulers.io()) // 被观察者所在的线程,在子线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者所在的线程，在主线程
                .subscribe(new BaseObserver<DeviceDetailBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean data) {
                        if (data.getResult() == 1) {
                            // Only the first element of the returned data list is passed to the
                            // view; a result other than 1 just toasts the message.
                            mView.showMachineDetail(data.getData().get(0));
                        } else {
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
}
