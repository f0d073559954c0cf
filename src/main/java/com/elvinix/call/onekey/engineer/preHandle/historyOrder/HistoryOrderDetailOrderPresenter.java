/*
 * Runs the three network requests for the order-history detail screen and hands their results to
 * the view. Each request comes from the shared ModelRepository_V3 instance, runs on the RxJava io
 * scheduler and is observed on the Android main thread, so the view callbacks run on the UI
 * thread. When it subscribes, each request adds its Disposable to the inherited composite and
 * shows the progress dialog; completion or an error hides the dialog. Detail and binding results
 * reach the view only when their result code is 1, while the track result is passed on whatever
 * its code.
 */
package com.elvinix.call.onekey.engineer.preHandle.historyOrder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HistoryOrderDetailOrderPresenter  extends BaseRxPresenter implements HistoryOrderDetailOrderContract.Presenter {
    private HistoryOrderDetailOrderContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    /**
     * Registers itself with the view, and this is how the activity's mPresenter field gets set.
     */
    public HistoryOrderDetailOrderPresenter(HistoryOrderDetailOrderContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchCallOrderDetail(String srvNo,String usercode) {
        mModelRepositoryV3.fetchCallOrderDetail(srvNo,usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CallerOrderData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CallerOrderData> callerOrderData) {
                        // Any other result code is dropped without a message, and the dialog still
                        // closes in onComplete.
                        if (1 == callerOrderData.getResult()) {
                            mView.showOrderDetail(callerOrderData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error shows its message and closes the dialog here, because
                        // onComplete is not called after onError.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchGetOrderTrack(String srvno) {
        mModelRepositoryV3.fetchGetOrderTrack(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        // Passed on unfiltered; the view checks the result code itself and shows
                        // the server's message when it is not 1.
                        mView.showOrderTrack(orderTrackBean);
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

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        mModelRepositoryV3.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        // On success the data field carries the number the view should dial.
                        if (dataResult.getResult() == 1) {
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed binding only closes the dialog, with no message, unlike the
                        // other two requests.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
