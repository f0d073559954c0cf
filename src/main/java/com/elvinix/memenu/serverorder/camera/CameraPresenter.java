/*
 * Uploads the image parts through the discover repository on the io scheduler and delivers the
 * results on the main thread. The subscription is added to the inherited composite disposable, and
 * the view's progress dialog is shown on subscribe and hidden on completion.
 */
package com.elvinix.memenu.serverorder.camera;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class CameraPresenter extends BaseRxPresenter implements CameraContract.Presenter{

    private CameraContract.View mView;
    private ModelRepository_Discover mModelRepository_discover;
    public CameraPresenter(CameraContract.View view){
        this.mView = view;
        this.mModelRepository_discover = ModelRepository_Discover.getInstance();
    }

    @Override
    public void submitNewPostWithImages(List<MultipartBody.Part> images) {
        mModelRepository_discover.batch2020UploadImages(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> httpBeanV3) {
                        // getData is passed through unchanged; the view uses only its first entry.
                        mView.postImageUrl(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are reported as a null list, which the view treats as having no
                        // path before it finishes. hideDialog is called only from onComplete.
                        mView.postImageUrl(null);

                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }
}
