/*
 * Runs each special inspection request through ModelRepository_V3 on the io scheduler and delivers
 * results on the Android main thread. Each subscription's disposable goes into
 * mCompositeDisposable from BaseRxPresenter. Data reaches the view only when the response result
 * is 1. The list, phone-binding and number-binding requests show the progress dialog on subscribe
 * and hide it on completion or error. The engineer-info request shows no dialog.
 */
package com.elvinix.call.engineer.specialInspection;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialInspectionPresenter extends BaseRxPresenter implements SpecialInspectionContract.Presenter {
    private SpecialInspectionContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    /**
     * Keeps the view and hands itself back through setPresenter.
     */
    public SpecialInspectionPresenter(SpecialInspectionContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchSpecialInspectionOrderParameters(int currentPage, int pageSize) {
        mModelRepositoryV3.fetchSpecialInspectionOrderBean(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreCallOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreCallOrderBean>> beanHttpBeanV3) {
                        // Result 1 passes the rows on. Any other result only shows the server
                        // message as a toast, and the list is left unchanged.
                        if (beanHttpBeanV3.getResult() == 1) {
                            mView.showSpecialInspectionOrderBean(beanHttpBeanV3.getData());
                        } else {
                            ToastUtils.show(beanHttpBeanV3.getMessage());
                        }
                    }

                    // Hides the progress dialog here as well, since onComplete does not run after
                    // an error.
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
    public void fetchPhoneBinding(PhoneBindingBean phoneBindingBean) {
        mModelRepositoryV3.fetchPhoneBinding(phoneBindingBean)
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
                            // Success dials TelX, the virtual number from the same bean that was
                            // bound. Other results show nothing.
                            mView.callCustomer(phoneBindingBean.getTelX());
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
    public void fetch4008BindEngineer(String OrderId, String CallerTelNo, String CalledTelNo) {
        mModelRepositoryV3.fetch4008BindEngineer(OrderId, CallerTelNo, CalledTelNo)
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
                            // The response data is the number to dial.
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepositoryV3.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No progress dialog is shown for this request, so onComplete and onError
                        // have none to hide.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {

                        // Only a result of 1 reaches showServiceInfo, and that call is what starts
                        // the first order-list request.
                        if (bean.getResult() == 1) {
                            mView.showServiceInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }
}
