/*
 * Runs the backlog's three server requests on the IO scheduler and delivers each result to the
 * view on the main thread. Every subscription is added to mCompositeDisposable and shows the
 * progress dialog when it starts; onComplete hides the dialog, and so does every onError. Order
 * pages go to showServerOrder. The two call requests end in callCustomer with a number to dial,
 * but only when the result is 1. Any other result does nothing beyond hiding the dialog.
 */
package com.elvinix.call.engineer.backlog;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TodayBacklogListPresenter extends BaseRxPresenter implements TodayBacklogListContract.Presenter {

    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;
    private TodayBacklogListContract.View mView;

    public TodayBacklogListPresenter(TodayBacklogListContract.View view) {
        mView = view;
        // Both repositories come from getInstance(); the requests below use only the V3 one.
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registering with the view here lets the fragment create the presenter anywhere and still
        // hold this reference.
        mView.setPresenter(this);
    }

    @Override
    public void fetchTodoOrderList(String userCode, int orderClass, int rowstart, int num) {
        mModelRepository_v3.fetchTodoOrderList(userCode, orderClass, rowstart, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServerOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ServerOrderBean serverOrderBean) {
                        super.onNext(serverOrderBean);
                        mView.showServerOrder(serverOrderBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Error code 0 is treated as "no orders" and clears the list view. Any
                        // other code only shows its message as a toast, leaving the current rows
                        // on screen.
                        if (e.getCode() != 0) {
                            ToastUtils.show(e.getMessage());
                        } else {
                            mView.showNoOrder();
                        }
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
    public void fetchPhoneBinding(ServerOrderData serverOrderData, PhoneBindingBean axbBindingBO) {
        // The bean carries A, X, B and the service number set in showCallDialog.
        mModelRepository_v3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            // Dials the virtual number X from the request bean, not anything from
                            // the response.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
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

    @Override
    public void fetch4008BindEngineer(String srvNo, String telA, String telB) {
        mModelRepository_v3.fetch4008BindEngineer(srvNo, telA, telB)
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
                        if (dataResult.getResult() == 1) {
                            // Dials the number the server returns in the data field.
                            mView.callCustomer(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Unlike fetchPhoneBinding, a failure here shows no message and only hides
                        // the dialog.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
