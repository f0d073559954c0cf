/*
 * Fetches the monthly bill list from the ModelRepository_V3 singleton on the IO scheduler and
 * handles the response on the Android main thread. Progress is shown when the subscription starts
 * and hidden on error or completion. Successful data goes to the view, and failures become a
 * toast. Each subscription is added to mCompositeDisposable from BaseRxPresenter.
 */
package com.elvinix.me.selfServiceBill;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfServiceBill.bean.SelfServiceMonthBillBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelfServiceBillPresenter extends BaseRxPresenter implements SelfServiceBillContract.Presenter {

    private SelfServiceBillContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public SelfServiceBillPresenter(SelfServiceBillContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers with the view during construction, so the view must be able to take
        // setPresenter by this point.
        mView.setPresenter(this);
    }

    @Override
    public void submitSelfServiceBillParameters() {
        mModelRepository.fetchSelfServiceMonthBillBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SelfServiceMonthBillBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the shared composite lets it be disposed
                        // along with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SelfServiceMonthBillBean>> selfServiceMonthBillBean) {
                        // Only result == 1 counts as success. Any other result shows the server
                        // message as a toast and leaves the view's data unchanged.
                        if (selfServiceMonthBillBean.getResult() == 1) {
                            mView.fetchSelfServiceBillBean(selfServiceMonthBillBean.getData());
                        } else {
                            ToastUtils.show(selfServiceMonthBillBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // RxJava does not call onComplete after onError, so the dialog must also
                        // be hidden here or it would stay on screen.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
