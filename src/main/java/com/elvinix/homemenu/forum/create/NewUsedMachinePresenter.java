/*
 * Uploads a batch of images and then submits a used-machine post whose pics field holds the
 * uploaded image paths, reporting progress to the view. The upload runs on an io thread, its
 * result is turned into a path string on the main thread, and the submit request is made back on
 * io. The result returns to the main thread, where the view's dialog, post result and error toast
 * are shown.
 */
package com.elvinix.homemenu.forum.create;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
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

public class NewUsedMachinePresenter extends BaseRxPresenter implements NewUsedMachineContract.Presenter {

    private NewUsedMachineContract.View mView;
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepositoryV3;
    /**
     * Written by the doOnNext callback and read by the flatMap function of the same chain, so it
     * carries the upload result across the thread switch between them.
     */
    private String imgPaths;

    public NewUsedMachinePresenter(NewUsedMachineContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registers this presenter with the view so the view can call submitNewPostWithImages.
        mView.setPresenter(this);
    }

    @Override
    public void submitNewPostWithImages(List<MultipartBody.Part> images, final NewUsedMachineBean newUsedMachineBean) {
        // Upload the images first, then submit the post with the returned image paths
        mModelRepository.batchUploadImages(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
            @Override
            public void accept(HttpBeanV3<List<String>> listHttpBean) throws Exception {
                // Reset on every upload response so paths from an earlier submission are never
                // reused.
                imgPaths = null;
                // Only a result code of 1 yields paths; any other code still lets the post be
                // submitted, just without pictures.
                if (listHttpBean.getResult() == 1) {
                    List<String> data = listHttpBean.getData();
                    imgPaths = StringUtils.listToString(data);
                }
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<Boolean>>>() {
            @Override
            public ObservableSource<HttpBeanV3<Boolean>> apply(HttpBeanV3<List<String>> listHttpBean) {
                // A null or empty imgPaths becomes the empty string, so setPics never receives
                // null.
                String imagePaths = "";
                if (!StringUtils.isEmpty(imgPaths)) {
                    imagePaths = imgPaths;
                }
                newUsedMachineBean.setPics(imagePaths);
                return mModelRepository.submitNewUsedMachine(newUsedMachineBean);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked in mCompositeDisposable alongside the presenter's other subscriptions.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> postBean) {
                super.onNext(postBean);
                // Shown for any emitted response; the Boolean payload is not inspected here.
                mView.showPostResult();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }

            @Override
            public void onError(ResponseException responseThrowable) {
                // After an error onComplete is not called, so the dialog must be hidden here as
                // well.
                mView.hideDialog();
                ToastUtils.show(responseThrowable.getMessage());
            }
        });
    }

}
