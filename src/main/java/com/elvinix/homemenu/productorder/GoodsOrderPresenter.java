/*
 * Sends a purchase intention through ModelRepository on the IO scheduler and delivers the result
 * to the view on the Android main thread. Each subscription is added to the inherited composite
 * disposable, so unsubscribe from the activity's onDestroy can cancel a pending request. The
 * view's showDialog is called on subscribe, and hideDialog is called on either error or
 * completion.
 */
package com.elvinix.homemenu.productorder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GoodsOrderPresenter extends BaseRxPresenter implements GoodsOrderContract.Presenter {
    private GoodsOrderContract.View mView;
    private ModelRepository mModelRepository;


    public GoodsOrderPresenter(GoodsOrderContract.View mView, ModelRepository repository) {
        this.mView = mView;
        this.mModelRepository = repository;
        // Hands this presenter back to the view as part of construction, so the view is wired up
        // before any request is made.
        mView.setPresenter(this);
    }

    @Override
    public void BuyIntention(String userName, String phone, String classicationIds, String areas, String remark) {

        // Arguments are passed in the contract's order: name, phone, machine type, address,
        // remark.
        mModelRepository.BuyIntention(userName, phone, classicationIds, areas, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<Object>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<Object> in) {

                        // The whole response, including non-success codes, is passed to the view,
                        // which decides what counts as success.
                        mView.BuyIntention(in);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are only logged and the view gets no BuyIntention call, so the
                        // activity shows no toast and stays open.
                        LogUtils.e(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }
}
