/*
 * Loads grab-order pages and phone bindings from the shared ModelRepository_V3 on an IO thread and
 * hands the results to the view on the Android main thread. Each request's Disposable goes into
 * mCompositeDisposable as soon as the request is subscribed. A result code of 1 marks success in
 * both requests. The progress dialog is hidden both on completion and on error.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GrabOrderRecordPresenter extends BaseRxPresenter implements GrabOrderRecordContract.Presenter {
    private ModelRepository_V3 mModelRepositoryV3;
    private GrabOrderRecordContract.View mView;

    /**
     * Registers itself with the view, so the view needs no separate setPresenter call after
     * construction.
     */
    public GrabOrderRecordPresenter(GrabOrderRecordContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchGrabOrder(int currentPage, int pageSize) {

        mModelRepositoryV3.fetchGrabOrder(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GrabOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GrabOrderBean>> preCallOrderResult) {
                        // Only result code 1 passes data to the view; any other code leaves the
                        // list and its refresh spinners as they are.
                        if (preCallOrderResult.getResult() == 1) {
                            mView.showGrabRecord(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are shown as a toast and the list is not touched, so the view
                        // keeps its previous contents.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();

                    }
                })
        ;
    }

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        mModelRepositoryV3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Unlike fetchGrabOrder, this request shows the progress dialog as soon as
                        // it is subscribed.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            // A successful binding places the call through the binding's X number.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // If binding fails, the view still places the call, falling back to the
                        // binding's B number.
                        mView.hideDialog();
                        mView.callCustomer(axbBindingBO.getTelB());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                })
        ;
    }
}
