/*
 * Sends the customer's resolved or unresolved answer for a feedback entry through
 * ModelRepository_V3 and reports back to the detail view. The request runs on the io scheduler and
 * the callbacks on the Android main thread; the progress dialog is shown on subscribe and hidden
 * on error or completion.
 */
package com.elvinix.devices.errorReport.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ErrorFeedbackDetailPresenter extends BaseRxPresenter implements ErrorFeedbackDetailContract.Presenter {

    private ErrorFeedbackDetailContract.View mView;

    private ModelRepository_V3 mModelRepository;

    public ErrorFeedbackDetailPresenter(ErrorFeedbackDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }


    @Override
    public void customerConfirmFeedback(ErrorReportRequestBean request) {
        mModelRepository.customerConfirmFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable joins the inherited composite, so this request is tracked
                        // with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The bean is not inspected, so every emitted response triggers
                        // showConfirmFeedbackResult. Failures arrive through onError instead,
                        // which shows the message and leaves the action row visible.
                        mView.showConfirmFeedbackResult();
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
}
