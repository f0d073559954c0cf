/*
 * Runs three repository requests with RxJava, subscribing on the IO scheduler and delivering on
 * the Android main thread. Each result is forwarded to the view only when its result field equals
 * 1. Every subscription's Disposable is added to mCompositeDisposable from BaseRxPresenter. Only
 * fetchMachineRtList shows the progress dialog; it and fetchMaintenanceInfo hide it when they end.
 */
package com.elvinix.fittings.maintenance;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FittingsMaintenanceCodePresenter extends BaseRxPresenter implements FittingsMaintenanceCodeContract.Presenter {
    private FittingsMaintenanceCodeContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Registering through setPresenter hands this instance to the view, which already holds the
     * same object after its own assignment.
     */
    public FittingsMaintenanceCodePresenter(FittingsMaintenanceCodeContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMaintainCode(String macId, String rCode, String uid) {
        // The last three arguments are fixed as an empty string and two zeros.
        mModelRepository.fetchMaintainCode(macId, rCode, uid, "", 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> beanV3) {
                        // Any other result is dropped with no toast, unlike the machine list call,
                        // which shows the server message.
                        if (beanV3.getResult() == 1) {
                            mView.showMaintainCode(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only the error message is shown; this request never opened the progress
                        // dialog.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int mclass, int fuzzy) {
        mModelRepository.fetchMachineRtList(usercode, mclass, fuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog opens when the subscription starts and closes in onError or
                        // onComplete, one of which ends the stream.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Result 1 passes the list to the view; any other result shows the
                        // server's message, and onComplete still closes the dialog.
                        if (machineRtListBean.getResult() == 1) {
                            mView.showDeviceList(machineRtListBean.getData());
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

    @Override
    public void fetchMaintenanceInfo(int macType, double totalWorkTime) {
        // The first argument is fixed as an empty string, so only macType and totalWorkTime vary
        // between calls.
        mModelRepository.fetchMaintenanceStep("", macType, totalWorkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> dataResult) {
                        // The map is passed to showMaintenanceStep, which requires a
                        // "currentMaintenanceStep" entry holding an integer string.
                        if (dataResult.getResult() == 1) {
                            mView.showMaintenanceStep(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Both end callbacks hide the dialog, in the same way as the machine list
                        // request.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
