/*
 * Fetches one page of payments from ModelRepository_V3 off the main thread and reports it to the
 * view. Each call makes a new subscription and adds its Disposable to the inherited
 * mCompositeDisposable. The progress dialog stays shown until the stream completes or fails.
 */
package com.elvinix.memenu.balance;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineBalanceHisPresenter extends BaseRxPresenter implements MineBalanceHisContract.Presenter{

    private ModelRepository_V3 mModelRepository;
    private MineBalanceHisContract.View mView;

    public MineBalanceHisPresenter(MineBalanceHisContract.View view, ModelRepository_V3 modelRepository_v3) {
        this.mView = view;
        this.mModelRepository = modelRepository_v3;
    }


    @Override
    public void getPayments(String bank_uniquecode, int rowstart, int rowend) {
        // Work runs on the io scheduler and the callbacks run on the main thread, so the view can
        // touch its widgets in each of them.
        mModelRepository.fetchPayments(bank_uniquecode,rowstart,rowend).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PaymentBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PaymentBean>> listData) {
                        // The payload may be null or empty; showPaymentList handles both cases.
                        mView.showPaymentList(listData.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the error message and hides the dialog that was opened in
                        // onSubscribe.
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
