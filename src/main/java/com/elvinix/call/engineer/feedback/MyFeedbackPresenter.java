/*
 * Fetches a user's machines from ModelRepository_V3 on an IO thread and delivers the results to
 * the feedback view on the main thread. Only machines whose service-function flag is 1 are kept.
 * They are collected in one list field that is cleared and refilled on each successful response.
 * The view's dialog is shown on subscribe and hidden on error or completion.
 */
package com.elvinix.call.engineer.feedback;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyFeedbackPresenter extends BaseRxPresenter implements MyFeedbackContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private MyFeedbackContract.View mView;
    /**
     * The view receives this same list instance, so a later successful fetch clears and refills
     * the list it was given earlier.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();

    public MyFeedbackPresenter(MyFeedbackContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    /**
     * Description:拉取设备信息
     */
    @Override
    public void fetchMachineRtList(String userCode, int macClass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(userCode, macClass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the inherited composite holds this request
                        // together with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Any result other than 1 counts as a failure: its message is shown in a
                        // toast and the view gets no list.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> data = machineRtListBean.getData();
                            permissionServiceMachineList.clear();

                            // getData must not be null when result is 1. For machines with flags
                            // 1, 0 and 1, the view gets a list of two.
                            for (MachineData machine : data) {
                                if (machine.getFunction_machine_service() == 1)
                                    permissionServiceMachineList.add(machine);
                            }
                            mView.showDeviceList(permissionServiceMachineList);
                        } else {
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
