/*
 * Connects the points-mall order payment screen to the data repository. Each public method starts
 * one network request, runs it on the IO scheduler and delivers the result to the view on the
 * Android main thread. Every request follows the same lifecycle: on subscribe, the disposable is
 * added to the inherited composite and a loading dialog is shown; onNext hands the payload to a
 * view method; onError or onComplete hides the dialog. RxJava ends a stream with exactly one of
 * those two terminal calls, so the dialog is hidden once per request. The view and repository are
 * fixed at construction and shared by all four requests.
 */
package com.elvinix.homemenu.pointsMall;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.pointsMall.bean.OrderBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderPayPresenter extends BaseRxPresenter implements OrderPayContract.Presenter {
    private OrderPayContract.View mView;
    private ModelRepository_V3  mModelRepository;

    public OrderPayPresenter(OrderPayContract.View  view, ModelRepository_V3  modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        // Registers itself with the view before any request can run, so the view can call back
        // into the four request methods. The view must already be non-null here, or this line
        // throws.
        view.setPresenter(this);
    }

    @Override
    public void addressList(String uid) {
        // subscribeOn moves the repository call off the main thread. observeOn brings every
        // callback below back to the main thread, where touching mView is allowed.
        this.mModelRepository.fetchShippingAddressList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable to the composite lets all in-flight requests be
                        // cancelled together through the one container held by the base presenter.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AddressBean>> bean) {
                        // The whole wrapper is passed on, not just its data, so the view decides
                        // how to read the status and the payload. The dialog stays visible until
                        // onComplete.
                        mView.showAddressList(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // For this request a failure only appears as a toast of the exception
                        // message; the view gets no error callback.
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
    public void fetchOrderDetail(String uid, String orderNo) {
        this.mModelRepository.fetchOrderDetail(uid,orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OrderBean> bean) {
                        mView.showOrderDetail(bean);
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
    public void orderPay(String uid, String outtradeno, String title, String desc, Integer platform, float amount, Integer integral, Integer totalnum, String username, String mobile, String address) {
        // Forwards all eleven order arguments to the repository in the same order. platform,
        // integral and totalnum are boxed Integer and may be null, while amount is a primitive
        // float.
        this.mModelRepository.orderPay(uid, outtradeno, title, desc, platform, amount, integral, totalnum, username, mobile, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // The view receives the server's string response and starts payment from
                        // it. The dialog is hidden only later, by onComplete.
                        mView.doPay(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Unlike the other three requests, the error is handed to the view through
                        // showError instead of a toast, after the dialog is hidden.
                        mView.hideDialog();
                        mView.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPointMallTips(int id) {
        this.mModelRepository.fetchPointMallTips(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // Only the inner data string reaches showTips, so the view never sees the
                        // wrapper's other fields.
                        mView.showTips(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
