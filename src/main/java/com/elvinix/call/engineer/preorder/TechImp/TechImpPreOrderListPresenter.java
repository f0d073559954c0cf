/*
 * Presenter for the TechImp pre-order list: each method starts a repository request on an IO
 * thread, receives it on the Android main thread, and hands the payload to the view only when the
 * response result equals 1. Every subscription is added to mCompositeDisposable, which comes from
 * BaseRxPresenter. Only the list request drives the view's progress dialog, while the CRM-name and
 * SIS-URL requests ignore errors.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TechImpPreOrderListPresenter extends BaseRxPresenter implements TechImpPreOrderListContract.Presenter {
    private TechImpPreOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    /**
     * Registers itself with the view through setPresenter. The V3 repository serves the list, and
     * the Discover repository serves the CRM name and the SIS URL.
     */
    public TechImpPreOrderListPresenter(TechImpPreOrderListContract.View mView) {
        this.mView = mView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchTechImpPreOrderList(int page, int rows, String fuzzy) {
        // page and rows pass through unchanged, and the fragment sends a page number starting at 1
        // and a size of 10.
        mModelRepository_v3.fetchTechImpPreOrderList(page, rows, fuzzy).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                // The dialog appears as soon as the request is subscribed, before any response
                // arrives.
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<CheckPreOrderBean>> listHttpBeanV3) {
                // Only result 1 reaches the view. Any other result leaves the list as it was, and
                // hideDialog on completion still closes the dialog and the refresh indicators.
                if (listHttpBeanV3.getResult() == 1) {
                    mView.showTechImpPreOrderList(listHttpBeanV3.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                // Closes the dialog and stops the refresh indicators, and the list stays as it
                // was.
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
    public void fetchCRMUserName(String bnumber,String deviceNo) {
        // Only bnumber is sent to the server, while deviceNo is captured and handed back to the
        // view together with the name.
        mModelRepository.fetchCRMUserName(bnumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        // A result other than 1, or an error, leads to no view call at all.
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(),deviceNo);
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
    public void fetchSISNewH5Url(String userCode, String machineFactoryCode, int machineFactoryVersion, String callinId) {
        mModelRepository.fetchSISNewH5Url(userCode, machineFactoryCode, machineFactoryVersion, callinId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<String> httpBeanV3) {
                if (httpBeanV3.getResult() == 1) {
                    // The returned data string goes to goToSisSystem as the SIS path.
                    mView.goToSisSystem(httpBeanV3.getData());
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
