/*
 * Fetches the user's real-time device list on an IO thread, keeps only devices whose
 * function_machine_service equals 1, and hands them to the view on the main thread. The view's
 * progress dialog is shown on subscribe and hidden on error or on completion. A response whose
 * result is not 1 only produces a toast of its message.
 */
package com.elvinix.memenu.complain;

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

public class MyComplainPresenter extends BaseRxPresenter implements MyComplainContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private MyComplainContract.View mView;

    public MyComplainPresenter(MyComplainContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_V3.getInstance();
    }


    /**
     * 过滤条件：function_machine_service==1
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();

    @Override
    public void fetchMachineRtList(String userCode, int macClass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(userCode, macClass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the base presenter's composite disposable, so this request is
                        // tracked with the others.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Result 1 marks success here. Any other value skips the filter and leaves
                        // the previous list contents untouched.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> machineDataList = machineRtListBean.getData();
                            permissionServiceMachineList.clear();
                            for (MachineData md : machineDataList) {
                                // Example: of three devices with flags 1, 0, 1, the first and
                                // third are passed on. If none has flag 1, the view gets an empty
                                // list and shows its toast.
                                if (md.getFunction_machine_service() == 1) {
                                    permissionServiceMachineList.add(md);
                                }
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
