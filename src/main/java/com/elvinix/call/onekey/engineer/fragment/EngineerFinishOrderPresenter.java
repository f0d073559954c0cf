/*
 * Presenter behind the consultation-close screen; it loads reason options and submits the
 * filled-in ConsultBean. Both requests run on the IO scheduler, and their results are delivered on
 * the Android main thread to the view. Each subscription is added to the inherited
 * mCompositeDisposable so it can be disposed with the presenter's others. onSubscribe shows the
 * progress dialog, which stays open until onError or onComplete hides it. A result code of 1 is
 * treated as success, and other codes are reported to the view as failure or ignored.
 */
package com.elvinix.call.onekey.engineer.fragment;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ConsultBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EngineerFinishOrderPresenter extends BaseRxPresenter implements EngineerFinishOrderContract.Presenter {

    private EngineerFinishOrderContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Calls back into the view immediately, so the view must be non-null when passed in.
     */
    public EngineerFinishOrderPresenter(EngineerFinishOrderContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void finishOnekeyOrder(ConsultBean consultBean) {
        // The bean goes to the repository as built by the view, with preOrderNo, reason and detail
        // already set.
        mModelRepository.finishOnekeyOrder(consultBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> cancelOrderResultHttpBeanV3) {
                // Result code 1 forwards the server's Boolean. Any other code is passed on as
                // false.
                if (cancelOrderResultHttpBeanV3.getResult() == 1) {
                    mView.showCancelOrderResult(cancelOrderResultHttpBeanV3.getData());
                } else {
                    mView.showCancelOrderResult(false);
                }
            }

            @Override
            public void onError(ResponseException e) {
                // onComplete does not follow an error, so the dialog is closed here and the error
                // message is shown as a toast.
                mView.hideDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });
    }

    @Override
    public void fetchCancelResignReason(String configCode, String preOrderNo) {
        mModelRepository.fetchCancelResignReason(configCode,preOrderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<CancelResignReasonBean>> basicHttpBean) {
                super.onNext(basicHttpBean);
                // Non-1 codes are dropped silently, leaving the view's reason list empty.
                if(1==basicHttpBean.getResult()){
                    mView.showCancelReason(basicHttpBean.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                ToastUtils.show(e.message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });
    }

}
