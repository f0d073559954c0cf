/*
 * Loads feedback types and submits feedback through RxJava, running requests on the io scheduler
 * and delivering results to the view on the main thread. Every subscription's Disposable goes into
 * mCompositeDisposable, and the view's dialog shows on subscribe and hides on complete or error.
 * The multipart path chains two requests: an image upload through RentPlatformApiService, then the
 * advice commit through ModelRepository_V3 using the paths the upload returned.
 */
package com.elvinix.me.vip;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class VIPPresenter extends BaseRxPresenter implements VIPContract.Presenter {
    private ModelRepository_V3 mModelRepositoryV3;
    private RentPlatformApiService mApiService;

    private VIPContract.View mView;
    /**
     * Set by the upload step and read by the commit step of the same chain. It keeps its value
     * between calls, but each successful upload overwrites it before the commit reads it.
     */
    private String imgPaths;

    public VIPPresenter(VIPContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        this.mApiService = RentPlatformApiService.getInstance();
        // Registers itself with the view, so the view's presenter field points to this instance.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchVIPAdviceType() {
        mModelRepositoryV3
                .fetchVIPAdviceType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<VIPAdviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added so the request can be disposed together with the presenter's other
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<VIPAdviceBean>> bean) {
                        super.onNext(bean);
                        // Passes the type list straight to the view, which turns it into tags.
                        mView.showVIPAdviceBean(bean.getData());
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // onComplete does not run after an error, so the dialog is hidden here as
                        // well.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchCommitAdvice(String usercode, int typeid, String message, String picture) {
        mModelRepositoryV3
                .fetchCommitAdvice(usercode, typeid, message, picture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        super.onNext(bean);
                        // The view decides success from the result code in bean.
                        mView.showCommitAdvice(bean);
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 上传图片接口(多个图片)
     */
    @Override
    public void fetchCommitAdvice(List<MultipartBody.Part> body, final String usercode, final int typeid, final String message, final String picture) {
        // The upload goes through RentPlatformApiService, not the repository used by the other
        // calls.
        mApiService.uploadImgs(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> bean) {
                        // Only result 1 stores the paths. Any other result ends the chain with an
                        // error, so nothing is submitted.
                        if (bean.getResult() == 1) {
                            imgPaths = StringUtils.listToString(bean.getData());
                        } else {
                            // Throwing here skips the commit request and ends the chain in
                            // onError.
                            throw new IllegalStateException("Image upload failed");
                        }
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<Boolean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<Boolean>> apply(HttpBeanV3<List<String>> bean) {
                        // Falls back to picture only when imgPaths is still null.
                        return mModelRepositoryV3.fetchCommitAdvice(usercode, typeid, message, imgPaths == null ? picture : imgPaths);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        // A single dialog covers both the upload and the commit.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        super.onNext(bean);
                        // Receives only the commit response; the upload response is used up in
                        // doOnNext and flatMap.
                        mView.showCommitAdvice(bean);
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Failures from either request, and a rejected upload, all end here and
                        // hide the dialog.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

}
