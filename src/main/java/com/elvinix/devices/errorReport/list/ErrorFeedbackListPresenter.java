/*
 * Fetches one page of feedback reports from the shared repository and hands it to the view. The
 * request runs on the IO scheduler and its result is delivered on the Android main thread, so the
 * view can update widgets directly. Success and failure both end in showFeedbackList, with a null
 * list standing for failure.
 */
package com.elvinix.devices.errorReport.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ErrorFeedbackListPresenter extends BaseRxPresenter implements ErrorFeedbackListContract.Presenter {

    private ErrorFeedbackListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ErrorFeedbackListPresenter(ErrorFeedbackListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchCustomerFeedbackList(String serialNo, int currentPage, int pageSize) {
        mModelRepository.fetchCustomerFeedbackList(serialNo, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ErrorFeedbackBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the base presenter's composite so the subscription can be
                        // disposed together with the others it holds.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ErrorFeedbackBean>> bean) {
                        // Only a result code of 1 passes the data on; any other code makes no view
                        // call at all.
                        if(bean.getResult() == 1) {
                            mView.showFeedbackList(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors reach the view as a null list, which it treats as a failed page
                        // and handles by current page.
                        mView.showFeedbackList(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
