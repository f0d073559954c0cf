/*
 * Serves the goods detail contract by turning each of its three calls into a ModelRepository_M
 * request. Each request is subscribed on the io scheduler and observed on the Android main thread,
 * and registers its Disposable in the inherited mCompositeDisposable. It shows the dialog on
 * subscribe, forwards the ResultObject to the matching view method, and hides the dialog on
 * completion or error. Nothing here serializes the requests, and each one calls showDialog and
 * hideDialog on its own.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CustomServiceMobileBean;
import com.elvinix.homemenu.market.bean.GoodsInfoBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GoodsDetailPresenter extends BaseRxPresenter implements GoodsDetailContract.Presenter{
    private GoodsDetailContract.View mView;
    private ModelRepository_M mModelRepository;

    /**
     * Fields are assigned before setPresenter hands this presenter to the view.
     */
    public GoodsDetailPresenter(GoodsDetailContract.View mView, ModelRepository_M mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        this.mView.setPresenter(this);
    }

    /**
     * The id argument is passed unchanged to mModelRepository.fetchGoodsDetail, and the reply goes
     * to showGoodsDetail.
     */
    @Override
    public void fetchGoodsDetail(String goodId) {
        // subscribeOn and observeOn split the work: the request runs on the io pool, and the view
        // callbacks run on the main thread.
        mModelRepository.fetchGoodsDetail(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<GoodsInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<GoodsInfoBean> result) {
                        mView.showGoodsDetail(result);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only the message is shown and the exception is not rethrown. hideDialog
                        // is needed here because onComplete does not follow an error.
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
     * Takes no arguments, so the repository call alone decides what is fetched, and
     * showServiceMobile gets the ResultObject.
     */
    @Override
    public void fetchServiceMobile() {
        mModelRepository.fetchServiceMobile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<CustomServiceMobileBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext( ResultObject<CustomServiceMobileBean> object) {
                        mView.showServiceMobile(object);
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
     * Makes the same repository call as CartListPresenter.fetchCartAdd, with the reply sent to
     * this view's showCartAdd.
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
