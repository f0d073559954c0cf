/*
 * Runs the three network requests behind the trail-combining screen: finished orders for a date, a
 * distance check between two orders, and the combine itself. Each request is subscribed on the IO
 * scheduler and observed on the Android main thread, so view callbacks run on the UI thread. Every
 * subscription is added to the inherited mCompositeDisposable and shows the view's progress dialog
 * when it starts. The dialog is hidden in onError or onComplete, and only a response whose result
 * is 1 reaches the view with data.
 */
package com.elvinix.memenu.serverorder.combine;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CombineTrailPresenter extends BaseRxPresenter implements CombineTrailContract.Presenter {

    /**
     * Receives every result and progress callback; it is set once in the constructor and never
     * replaced.
     */
    private CombineTrailContract.View mView;

    /**
     * Shared repository obtained from getInstance; all three requests go through it.
     */
    private ModelRepository_Discover mModelRepository_discover;

    public CombineTrailPresenter(CombineTrailContract.View view) {
        this.mView = view;
        mModelRepository_discover = ModelRepository_Discover.getInstance();

    }

    @Override
    public void fetchFinishedServerOrder(String orderDate) {
        mModelRepository_discover.fetchFinishedServerOrder(orderDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<FinishedOrderBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription with the inherited composite lets it be disposed
                // together with this presenter's other requests.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<FinishedOrderBean>> serverOrderBean) {
                super.onNext(serverOrderBean);
                // Any result other than 1 leaves the list untouched, although onComplete still
                // hides the dialog.
                if (serverOrderBean.getResult() == 1) {
                    mView.showServerOrder(serverOrderBean.getData());

                }
            }

            @Override
            public void onError(ResponseException e) {
                // An error code of 0 is shown as the empty state rather than a toast; for example,
                // code 0 calls showNoOrder, while code 500 shows the message.
                if (e.getCode() != 0) {
                    ToastUtils.show(e.getMessage());
                } else {
                    mView.showNoOrder();
                }
                // In RxJava onError and onComplete never both fire, so the dialog must be hidden
                // here as well.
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
    public void fetchOrderDistance(String orderNo, String targetOrderNo) {
        mModelRepository_discover.fetchOrderDistance(orderNo, targetOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> data) {
                // With result 1, a true value opens the view's distance dialog for the pair, while
                // false sends the same pair straight to doCombineOrder.
                if (data.getResult() == 1)
                    if (data.getData()) {
                        mView.showDistanceDialog(orderNo, targetOrderNo);
                    } else {
                        mView.doCombineOrder(orderNo, targetOrderNo);
                    }
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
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
    public void combineOrder(String orderNo, String targetOrderNo) {
        mModelRepository_discover.combineOrder(orderNo, targetOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> data) {
                // Success needs both result 1 and a true payload; any other response leaves the
                // view as it was, apart from hiding the dialog.
                if (data.getResult() == 1 && data.getData()) {
                    mView.combineSuccess();
                }
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
                mView.hideDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });

    }

}
