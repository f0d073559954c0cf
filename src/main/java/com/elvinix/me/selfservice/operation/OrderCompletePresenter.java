/*
 * Uploads a batch of images, then sends an order-completion request that carries the image URLs
 * the upload returned, and reports progress and outcome to the view. In one RxJava chain, the
 * upload runs on the io scheduler. Its result is checked on the main thread, and the joined URLs
 * are stored in imgPaths. The chain then moves back to io for the completion request and finally
 * to the main thread for the view callbacks. The dialog is shown on subscribe and hidden on
 * completion or error. The subscription joins mCompositeDisposable, which comes from
 * BaseRxPresenter.
 */
package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.operation.bean.CompleteOrderRequestBean;
import com.elvinix.util.StringUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class OrderCompletePresenter extends BaseRxPresenter implements OrderCompleteContract.Presenter {

    private OrderCompleteContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Written by the upload step and read by the completion step of the same chain; it keeps its
     * last value between calls and is overwritten by each successful upload.
     */
    private String imgPaths;

    public OrderCompletePresenter(OrderCompleteContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        // The discover repository comes from its singleton, so only the V3 repository is supplied
        // through the constructor.
        this.mModelRepository_discover = ModelRepository_Discover.getInstance();
        // The presenter registers itself with the view while it is being constructed, so the view
        // holds it as soon as this constructor returns.
        mView.setPresenter(this);
    }

    /* 先上传图片，再提交完成订单
     * @param partList*/
    @Override
    public void fetchCompleteOrder(List<MultipartBody.Part> partList,
                                   CompleteOrderRequestBean completeOrderRequestBean) {
        mModelRepository_discover
                .batch2020UploadImages(partList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> repBean) throws Exception {
                        // imgPaths changes only when the upload result is 1. Otherwise the chain
                        // ends with an error and no completion request is sent.
                        if (repBean.getResult() == 1) {
                            // 获取上传返回的图片url
                            imgPaths = StringUtils.listToString(repBean.getData());
                        } else {
                            throw new IllegalStateException("image upload failed");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3>>() {
                    @Override
                    public ObservableSource<HttpBeanV3> apply(HttpBeanV3<List<String>> listBaseBean) throws Exception {
                        // A null or empty imgPaths is sent as an empty string, so the bean never
                        // carries null for the images field.
                        String img_paths = "";
                        if (!StringUtils.isEmpty(imgPaths)) {
                            img_paths = imgPaths;
                        }
                        // Mutates the bean the caller passed in, so the caller sees the image
                        // field filled after this step runs.
                        completeOrderRequestBean.setFault_result_images(img_paths);
                        return mModelRepository.fetchCompleteOrder(completeOrderRequestBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        //把请求放到队列中
                        mCompositeDisposable.add(d);
                        // The dialog is shown when the chain is subscribed, before the upload
                        // starts.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 result) {
                        super.onNext(result);
                        // Any completion result other than 1 reaches no view method, but
                        // onComplete still hides the dialog.
                        if (result.getResult() == 1) {
                            mView.completeResult();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Covers failures from both requests, including the exception thrown when
                        // the upload result is not 1, so the dialog is closed on every error path.
                        mView.hideDialog();
                    }
                });
    }
}
