/*
 * Runs the two network steps of an abnormal-arrival report with RxJava: a batch image upload, then
 * the submission of the order's exception state. Each request subscribes on the io scheduler and
 * is observed on the main thread. The disposable goes into the base presenter's
 * mCompositeDisposable, and the view's progress dialog opens when the request starts and closes on
 * error or completion. Only a response result of 1 is passed on to the view, and the upload's
 * success callback is what triggers the submit.
 */
package com.elvinix.memenu.serverorder.exception;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ExceptionArrivePresenter extends BaseRxPresenter implements ExceptionArriveContract.Presenter {
    private ExceptionArriveContract.View mView;
    private ModelRepository_Discover mModelRepository_discover;
    private ModelRepository_V3 mModelRepository_v3;

    public ExceptionArrivePresenter(ExceptionArriveContract.View view) {
        this.mView = view;

        // Both repositories are obtained through getInstance rather than passed in.
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
    }


    @Override
    public void submitExceptionArrive(OrderStateRequestBean orderStateRequestBean) {
        mModelRepository_v3.uploadOrderExceptionState(orderStateRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription for disposal with the presenter and shows the
                        // progress dialog as the request starts.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // Only a result of 1 counts as success; any other result shows nothing,
                        // and the dialog is simply hidden on completion.
                        if (bean.getResult() == 1) {
                            mView.showUpdateResult();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error message is toasted and the dialog hidden, leaving the screen
                        // open for another attempt.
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
    public void uploadImage(List<MultipartBody.Part> image) {
        // Uploads all parts in one batch call; on result 1 the returned path list goes to
        // imageUploadSuccess, which calls submitExceptionArrive, so the two requests run one after
        // the other.
        mModelRepository_discover.batchUploadImages(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> bean) {
                        // With any result other than 1, the view gets no callback and the report
                        // is not submitted.
                        if (bean.getResult() == 1) {
                            mView.imageUploadSuccess(bean.getData());
                        }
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
