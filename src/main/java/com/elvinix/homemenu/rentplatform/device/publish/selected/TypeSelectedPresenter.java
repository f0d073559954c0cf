/*
 * Fetches machinery types and the models of one type from RentPlatformApiService on the io
 * scheduler, then hands each result to the view on the main thread. Each subscription's Disposable
 * is added to mCompositeDisposable from BaseRxPresenter. Only the type request drives the progress
 * dialog, showing it on subscribe and hiding it on error or completion. Both requests toast the
 * error message on failure, and the model request also passes null to the view so the model grid
 * is emptied.
 */
package com.elvinix.homemenu.rentplatform.device.publish.selected;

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

public class TypeSelectedPresenter extends BaseRxPresenter implements TypeSelectedContract.Presenter {

    public RentPlatformApiService mApiService;
    public TypeSelectedContract.View mView;

    /**
     * The view is held to receive results; the constructor does not register itself back through
     * setPresenter.
     */
    public TypeSelectedPresenter(TypeSelectedContract.View view) {
        this.mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getAllMachinerys() {
        mApiService.getAllMachinerys()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<Machine>>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The Disposable is added before the dialog is shown, and it remains in
                        // the composite even if the view call then throws.
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<Machine>> dataListHttpBean) {
                        // The data may be null; showAllMachinerys treats null like an empty list.
                        mView.showAllMachinerys(dataListHttpBean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Under the RxJava contract, onError and onComplete are mutually exclusive
                        // terminal events, so the dialog has to be hidden here as well as in
                        // onComplete.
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
        mApiService.getMachineryModelsByMachineryNum(machineryNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<MachineModel>>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // This request shows no progress dialog, so none needs hiding later.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(HttpBean<List<MachineModel>> dataListHttpBean) {
                        mView.showMachineryModels(dataListHttpBean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Passing null clears the model list, so the grid does not keep showing
                        // the previous type's models.
                        mView.showMachineryModels(null);

                    }
                    @Override
                    public void onComplete() {
                    }

                });
    }

}
