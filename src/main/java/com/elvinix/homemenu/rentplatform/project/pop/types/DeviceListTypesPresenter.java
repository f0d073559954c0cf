/*
 * Loads machine types and their models from RentPlatformApiService as Rx streams, running each
 * request on the io scheduler and delivering results to the given view on the Android main thread.
 * Each subscription is added to mCompositeDisposable from BaseRxPresenter. Loading machine types
 * is wrapped in showDialog and hideDialog, while model lookups are not, and a failed model lookup
 * sends null so the view clears its models.
 */
package com.elvinix.homemenu.rentplatform.project.pop.types;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceListTypesPresenter extends BaseRxPresenter implements DeviceListTypesContract.Presenter {

    public DeviceListTypesContract.View mView;
    public RentPlatformApiService mApiService;

    public DeviceListTypesPresenter(DeviceListTypesContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getAllMachinerys() {
        mApiService.getAllMachinerys()//所有机械种类
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<Machine>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // showDialog runs here, on the thread that called subscribe, before any
                        // data arrives.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<Machine>> o) {
                        // Passes the HttpBean payload on as it is; a null payload reaches
                        // showAllMachinerys, which then only clears its list.
                        mView.showAllMachinerys(o.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The class name is added to the message before it is shown; onError and
                        // onComplete each call hideDialog, because a stream ends through only one
                        // of them.
                        ToastUtils.show(e.getMessage()+"---DeviceListTypesPresenter");
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void getMachineryModelsByMachineryNum(String machineryNumber) {
        mApiService.getMachineryModelsByMachineryNum(machineryNumber)//车型
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<MachineModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBean<List<MachineModel>> o) {
                        mView.showMachineryModels(o.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Sending null makes the view empty the models grid, so the models of a
                        // previously chosen machine do not stay on screen after a failed lookup.
                        mView.showMachineryModels(null);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
