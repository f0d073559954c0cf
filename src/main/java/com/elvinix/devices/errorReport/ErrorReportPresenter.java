/*
 * Runs the two network calls of the error-report screen: a batch image upload and the submission
 * of the report itself. Each request runs on the io scheduler and delivers its callbacks on the
 * Android main thread, so the view methods run on the UI thread. Both follow the same lifecycle:
 * subscribing registers the Disposable with the inherited mCompositeDisposable and shows the
 * progress dialog, and either onError or onComplete hides it again.
 */
package com.elvinix.devices.errorReport;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ErrorReportPresenter extends BaseRxPresenter implements ErrorReportContract.Presenter {

    private ErrorReportContract.View mView;
    /**
     * Fetched once in the constructor through getInstance and reused for both requests.
     */
    private ModelRepository_Discover mModelRepository_discover;

    public ErrorReportPresenter(ErrorReportContract.View view) {
        mView = view;
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }


    @Override
    public void uploadImage(List<MultipartBody.Part> images, int imageType) {
        mModelRepository_discover.batchUploadImages(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable in the inherited composite keeps the request
                        // reachable, so it can be disposed together with the presenter's other
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> bean) {
                        // Only a result of 1 reaches the view; any other result is dropped without
                        // a toast, and onComplete then just hides the dialog. The returned list of
                        // strings is joined into one string by StringUtils.listToString, and
                        // imageType is handed back unchanged, so the view receives the same type
                        // it asked to upload.
                        if (bean.getResult() == 1) {
                            mView.imageUploadSuccess(StringUtils.listToString(bean.getData()), imageType);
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

    @Override
    public void createErrorReport(ErrorReportRequestBean requestBean) {
        mModelRepository_discover.createErrorReport(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The whole response goes to the view whatever its result code, so any
                        // check for success happens in showCreateOrderResult.
                        mView.showCreateOrderResult(bean);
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
