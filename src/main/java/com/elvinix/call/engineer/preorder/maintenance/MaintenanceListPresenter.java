/*
 * Loads maintenance pre-order lists and a device's maintenance detail list, and sends a
 * maintenance-step confirmation, handing results to the MaintenanceListContract.View passed in.
 * Each request comes from ModelRepository_V3 as an observable that runs on the io scheduler and
 * delivers on the Android main thread, so every view call happens on the UI thread. Each
 * subscription's disposable goes into the inherited mCompositeDisposable, which all three requests
 * share. The view receives data only when the response result equals 1, and any other result
 * leaves it untouched.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainDetailBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainPreOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MaintenanceListPresenter extends BaseRxPresenter implements MaintenanceListContract.Presenter{
    private MaintenanceListContract.View mView;
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public MaintenanceListPresenter(MaintenanceListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself with the view inside the constructor, so the view holds this presenter
        // as soon as construction returns.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMaintainList(String uid, int rowStart, int pageSize) {
        mModelRepository_v3.fetchMaintainList(uid,rowStart,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MaintainPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the shared composite so this request can be disposed together
                        // with the presenter's other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MaintainPreOrderBean>> httpBeanV3) {
                        // A result of 1 is the success case; for any other value the list is not
                        // shown and nothing reaches the view.
                        if(httpBeanV3.getResult() == 1){
                            mView.showMaintainDeviceList(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchMaintainDetailList(String serialno, int i) {
        mModelRepository_v3.fetchMaintainDetailList(serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MaintainDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MaintainDetailBean>> httpBeanV3) {
                        if(httpBeanV3.getResult() == 1){
                            mView.showMaintainDetailList(httpBeanV3.getData(),i);
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchConfirmMaintain(String userCode, String serialno, String maintainStep, String srvNo) {
        mModelRepository_v3.fetchConfirmMaintain(userCode, serialno, maintainStep,srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The progress dialog opens as soon as the request is subscribed and
                        // closes in onError or onComplete, whichever ends the stream.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if(httpBeanV3.getResult() == 1){
                           // On success only a reload is requested, and no data from the response
                           // is used here.
                           mView.reLoadList();
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        mView.hideDialog();
                        // Errors close the dialog first and then show the exception message as a
                        // toast; of the three requests, only this one reports failures to the
                        // user.
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

}
