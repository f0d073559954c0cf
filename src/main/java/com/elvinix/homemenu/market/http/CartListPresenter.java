/*
 * Implements the cart contract by forwarding each call to ModelRepository_M and routing the reply
 * back to the view. Each method follows one pattern: the request runs on the RxJava io scheduler
 * and results arrive on the Android main thread. onSubscribe registers the Disposable in the
 * inherited mCompositeDisposable and shows the dialog, onNext hands the ResultObject to the
 * matching show method, and either onError or onComplete hides the dialog. The constructor gives
 * the view this presenter, which is how the view gets a handle for the fetch methods.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartListPresenter extends BaseRxPresenter implements CartListContract.Presenter{
    private CartListContract.View mView;
    private ModelRepository_M mModelRepository;

    /**
     * Both fields are assigned before setPresenter, so a view that calls back into the presenter
     * from setPresenter finds them already set.
     */
    public CartListPresenter(CartListContract.View mView, ModelRepository_M mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchCartList(String userId) {
        // subscribeOn moves the repository request onto the io pool, and observeOn brings every
        // callback back so the view methods are called on the Android main thread.
        mModelRepository.fetchCartList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<List<CartGoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored in the mCompositeDisposable inherited from
                        // BaseRxPresenter, which every request of this presenter shares.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }


                    @Override
                    public void onNext(ResultObject<List<CartGoodsBean>> result) {
                        mView.showCartList(result);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the dialog must also be hidden here or it would stay up after a failed
                        // request.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    /**
     * Sends userId and cartId to mModelRepository.fetchDeleteCart, with the same threading, dialog
     * and disposal steps as fetchCartList, and passes the reply to showDeleteCart.
     */
    @Override
    public void fetchDeleteCart(String userId, String cartId) {
        mModelRepository.fetchDeleteCart(userId, cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<String> object) {
                        mView.showDeleteCart(object);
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

    /**
     * Forwards all four strings unchanged to the repository, and showCartAdd receives the reply. A
     * failure toasts the exception message before the dialog is hidden.
     */
    @Override
    public void fetchCartAdd(String goodsId, String spec_id, String quantity, String pageSession) {
        mModelRepository.fetchCartAdd(goodsId, spec_id, quantity, pageSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<CartAddResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<CartAddResponseBean> object) {
                        mView.showCartAdd(object);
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
