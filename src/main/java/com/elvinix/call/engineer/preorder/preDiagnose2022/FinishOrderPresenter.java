/*
 * Sends the request that closes the consult on a pre-diagnosis order and reports the outcome to
 * the view. The request runs on the io scheduler and its callbacks run on the main thread. The
 * subscription is added to the inherited mCompositeDisposable. The progress dialog is shown on
 * subscribe and hidden on either error or completion.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.preDiagnose2022.bean.ConsultPreDiagnoseBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FinishOrderPresenter extends BaseRxPresenter implements FinishOrderContract.Presenter {
    private FinishOrderContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public FinishOrderPresenter(FinishOrderContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view and the presenter hold references to each
        // other.
        mView.setPresenter(this);
    }

    @Override
    public void finishOnekeyOrder(ConsultPreDiagnoseBean consultBean) {
        mModelRepository_v3.finishPreDiagnoseOrder(consultBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the container inherited from BaseRxPresenter.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // A result code of 1 passes the server's boolean through as the outcome,
                        // and any other code is reported to the view as failure.
                        if (httpBeanV3.getResult() == 1) {
                            mView.showCancelOrderResult(httpBeanV3.getData());
                        } else {
                            mView.showCancelOrderResult(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden here as well because the error path and the
                        // completion path are handled separately. The toast shows the
                        // ResponseException message.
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
}
