/*
 * Loads the trace of one service order and hands it to a view. fetchOrderTrace runs the repository
 * call on the IO scheduler and delivers results on the Android main thread. A loading dialog is
 * shown on subscribe and hidden on completion or error. Any failed or empty reply reaches the view
 * as null, so the view has a single "no trace" path.
 */
package com.elvinix.memenu.serverorder.trace;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.trace.bean.OrderTraceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderTracePresenter extends BaseRxPresenter implements OrderTraceContract.Presenter {

    private ModelRepository_V3 mModelRepository_v3;
    private OrderTraceContract.View mView;

    /**
     * Registers itself with the view during construction, so the view must be able to take
     * setPresenter before this constructor returns.
     */
    public OrderTracePresenter(OrderTraceContract.View view){
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchOrderTrace(String srv_no) {
        mModelRepository_v3.fetchOrderTrace(srv_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OrderTraceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into mCompositeDisposable, inherited from
                        // BaseRxPresenter, so the request can be disposed together with the
                        // presenter's other work.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OrderTraceBean> bean) {
                        // Data is passed on only when the result code equals 1 and data is
                        // non-null; any other code, or a null payload with code 1, sends null.
                        if ((1 == bean.getResult()) && (null != bean.getData())) {
                            mView.showOrderTrace(bean.getData());
                        } else {
                            mView.showOrderTrace(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden here as well, because under RxJava's contract
                        // onComplete is not called after onError.
                        mView.showOrderTrace(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
