/*
 * Fetches the completion result for a pre-order code and hands it to the view. The request runs on
 * the IO scheduler and its callbacks on the main thread. The constructor registers the presenter
 * with the view through setPresenter.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.selfService.bean.OrderResultBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderCompleteDetailPresenter extends BaseRxPresenter implements OrderCompleteDetailContract.Presenter {

    private OrderCompleteDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;
    private String imgPaths;

    public OrderCompleteDetailPresenter(OrderCompleteDetailContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchCompleteOrderDetail(String preOrderId) {
        mModelRepository.fetchCompleteOrderDetail(preOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OrderResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mView.showDialog();
                        // Added to the inherited composite, which holds this presenter's
                        // subscriptions.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(HttpBeanV3<OrderResultBean> moduleListHttpBeanV3) {
                        // Only a result of 1 reaches the view; any other value shows nothing, and
                        // onComplete still closes the dialog.
                        if (moduleListHttpBeanV3.getResult() == 1) {
                            mView.showOrderResult(moduleListHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors show the exception message as a toast and close the dialog here,
                        // because onComplete is not called after an error.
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
