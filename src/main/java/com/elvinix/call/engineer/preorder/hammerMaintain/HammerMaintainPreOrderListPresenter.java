/*
 * Fetches one page of hammer check pre-orders from ModelRepository_V3 and hands it to the view.
 * The request runs on the io scheduler and its results are observed on the Android main thread, so
 * view calls happen on the UI thread. The dialog is shown on subscribe and hidden on completion or
 * error. Each subscription is added to mCompositeDisposable, inherited from BaseRxPresenter.
 */
package com.elvinix.call.engineer.preorder.hammerMaintain;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HammerMaintainPreOrderListPresenter extends BaseRxPresenter implements HammerMaintainPreOrderListContract.Presenter {

    private HammerMaintainPreOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    /**
     * Registers itself with the view during construction, so the view must be ready to accept
     * setPresenter at that point.
     */
    public HammerMaintainPreOrderListPresenter(HammerMaintainPreOrderListContract.View view) {
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        // The view passes an empty serialNo for normal list loads.
        mModelRepository_v3.fetchHammerCheckPreOrderList(currentPage, pageSize, serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the shared disposable container so the request can be disposed
                        // along with the presenter.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CheckPreOrderBean>> checkPreOrderBeanData) {
                        // Only result 1 reaches the view. Other results leave the list as it was,
                        // and hideDialog on completion finishes the refresh indicators.
                        if (checkPreOrderBeanData.getResult() == 1) {
                            mView.showCheckPreOrderList(checkPreOrderBeanData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the dialog and the refresh indicators are closed; the view
                        // receives no data and no error.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The base observer's completion runs first, then the dialog and refresh
                        // indicators close.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
