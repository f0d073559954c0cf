/*
 * Runs the order points payment and the points-total lookup through ModelRepository_M and hands
 * each result to the OrderPayContract view. Both methods follow the same pattern. The request runs
 * on an IO thread and the callbacks return on the Android main thread. The subscription is tracked
 * in the inherited composite disposable, and a dialog is shown on subscribe and hidden on error or
 * completion. Errors never reach the view; only a toast with the exception message is shown.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 商城订单积分支付Presenter
 * </pre>
 */
public class OrderPayPresenter extends BaseRxPresenter implements OrderPayContract.Presenter {

    private ModelRepository_M mModelRepository;
    private OrderPayContract.View mView;

    /**
     * Registers itself with the view during construction, so the view must already exist and can
     * call the presenter as soon as this returns.
     */
    public OrderPayPresenter(OrderPayContract.View view, ModelRepository_M mModelRepository) {
        mView = view;
        this.mModelRepository = mModelRepository;
        mView.setPresenter(this);
    }
    /**
     *  显示积分支付
     * @param orderId
     */
    @Override
    public void PointPay(String orderId) {
        // subscribeOn moves the repository call off the main thread, and observeOn brings the
        // callbacks back to the main thread so they can touch the view.
        mModelRepository.fetchOrderPay(orderId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ResultObject<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            mView.showDialog();
                        }

                        @Override
                        public void onNext(ResultObject<String> result) {
                            mView.showPayResult(result);
                        }

                        @Override
                        public void onError(ResponseException e) {
                            ToastUtils.show(e.getMessage());
                            // An RxJava stream ends with either onError or onComplete, so the
                            // dialog opened in onSubscribe is hidden on exactly one of these two
                            // paths.
                            mView.hideDialog();
                        }

                        @Override
                        public void onComplete() {
                            mView.hideDialog();
                        }
                    });
    }
    /**
     *  请求显示积分总和
     */
    @Override
    public void integralToal(String uid) {

        mModelRepository.integralTotal(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<IntegralTotalBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<IntegralTotalBean> result) {
                        mView.showIntegralTotal(result);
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
