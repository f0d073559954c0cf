/*
 * Loads an existing used-machine post for editing and submits the edited post, with or without new
 * images, through ModelRepository_Discover, reporting back to the view. Each request runs on the
 * io scheduler and reports on the Android main thread. Its Disposable goes into the inherited
 * mCompositeDisposable, and the view's dialog is shown on subscribe and hidden on complete or
 * error. The image path chains two requests: a batch upload whose returned paths are merged into
 * the picture list and into imgPaths, then the edit submit built from that string. A server result
 * other than 1 is toasted only in the detail fetch.
 */
package com.elvinix.homemenu.forum.used.edit;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.homemenu.forum.used.edit.bean.EditUsedMachineDetailBean;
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

public class EditUsedMachinePresenter extends BaseRxPresenter implements EditUsedMachineContract.Presenter {

    private EditUsedMachineContract.View mView;

    private ModelRepository_V3 mModelRepositoryV3;
    private ModelRepository_Discover mModelRepository;

    /**
     * Both repositories come from their getInstance calls. The presenter registers itself on the
     * view before the constructor returns, so the view holds it as soon as construction ends.
     */
    public EditUsedMachinePresenter(EditUsedMachineContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchEditUsedMachineDetail(String detailUrl) {

        // A response with result 1 hands its data to the view, and any other result toasts the
        // server message. In both cases the dialog closes in onComplete.
        mModelRepository.fetchEditUsedMachineDetail(detailUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EditUsedMachineDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is added to the inherited mCompositeDisposable, so this
                        // request is held with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<EditUsedMachineDetailBean> usedHttpBean) {
                        if (usedHttpBean.getResult()==1){
                            mView.showUsedMachineDetail(usedHttpBean.getData());
                        }else {
                            ToastUtils.show(usedHttpBean.getMessage());
                        }


                    }

                    @Override
                    public void onError(ResponseException e) {
                        // onComplete does not run after an error, so the dialog has to be closed
                        // here as well.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();

                    }
                });
    }

    /**
     * This field is shared across calls and written only when an upload returns result 1. A failed
     * upload leaves any value from an earlier call in place. A first call that fails leaves it
     * null, which the submit step turns into an empty string.
     */
    private String imgPaths;//图片的地址
    @Override
    public void submitEditUsedMachinePostWithImages(List<String> picList, List<MultipartBody.Part> images,
                                                    NewUsedMachineBean newUsedMachineBean) {
        // The upload runs first. The first observeOn puts the doOnNext merge on the main thread,
        // the second moves the flatMap and the submit it returns back to io, and the last returns
        // the results to main.
        mModelRepository.batchUploadImages(images).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> listHttpBeanV3) throws Exception {
                        if (listHttpBeanV3.getResult() == 1) {
                            // This mutates the caller's list, appending the returned paths after
                            // those already in it. For example, [old.jpg] plus an upload of
                            // [new.jpg] gives [old.jpg, new.jpg], which listToString then joins
                            // into imgPaths.
                            picList.addAll(listHttpBeanV3.getData());
                            imgPaths = StringUtils.listToString(picList);
                        }
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<Boolean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<Boolean>> apply(HttpBeanV3<List<String>> listHttpBeanV3)
                            throws Exception {
                        // A null or empty imgPaths becomes an empty string, so the replaceAll
                        // below always has a non-null receiver.
                        String pics = StringUtils.isEmpty(imgPaths) ? "" : imgPaths;
                        // strip the storage host so only relative paths are submitted
                        newUsedMachineBean.setPics(pics.replaceAll("https://data-bucket.example",""));
                        // The returned Observable replaces the upload response, so the observer
                        // below only ever sees the submit result.
                        return mModelRepository.submitEditUsedMachine(newUsedMachineBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This observer calls the BaseObserver super methods in onSubscribe,
                        // onNext and onComplete. The other two observers in this class do not.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);
                        // showPostResult runs for any submit response that arrives, without its
                        // result code being checked.
                        mView.showPostResult();
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                         // An error from either the upload or the submit ends up here and closes
                         // the dialog opened in onSubscribe.
                         mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

    @Override
    public void submitEditUsedMachinePostWithNoImages(NewUsedMachineBean newUsedMachineBean) {


        // This is a single request with no upload. The bean's pics value is sent as the caller
        // left it.
        mModelRepository.submitEditUsedMachine(newUsedMachineBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                       // As in the image path, any response leads to showPostResult without a
                       // result-code check.
                       mView.showPostResult();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is closed here because onComplete is not called after an
                        // error.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
