/*
 * Drives the create-feedback screen with RxJava. Each request runs on the io scheduler and is
 * observed on the main thread. It shows the view's dialog when subscribed, hides it on completion
 * or error, and adds its Disposable to mCompositeDisposable inherited from BaseRxPresenter. The
 * two fetches pass data to the view only when the server result equals 1. Submitting with images
 * chains an upload through the discover repository into the create call, carrying the upload
 * outcome between the two steps in the imgPaths field.
 */
package com.elvinix.call.engineer.feedback.create;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.call.engineer.feedback.bean.MachineModelBean;
import com.elvinix.call.engineer.feedback.bean.SubmitEngineerFeedbackBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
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

public class CreateFeedbackPresenter extends BaseRxPresenter implements CreateFeedbackContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private CreateFeedbackContract.View mView;
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Set on each upload: the joined paths when it returns result 1, otherwise null.
     */
    private String imgPaths;

    public CreateFeedbackPresenter(
            CreateFeedbackContract.View view) {
        mView = view;
        // Both repositories are obtained through getInstance. The view reference is kept for the
        // presenter's whole lifetime.
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }


    @Override
    public void fetchMachineModel() {
        mModelRepository
                .fetchMachineModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MachineModelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MachineModelBean>> bean) {
                        // Any other result code is dropped silently: the view gets no list, though
                        // onComplete still hides the dialog.
                        if (1 == bean.getResult()) {
                            mView.showMachineModel(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure only hides the dialog. No message reaches the user, unlike in
                        // createFeedback.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetchFeedbackType() {
        mModelRepository
                .fetchFeedbackType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FeedbackTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FeedbackTypeBean>> bean) {
                        // Same result-equals-1 gate as fetchMachineModel. Other codes leave the
                        // type list unshown.
                        if (1 == bean.getResult()) {
                            mView.showFeedbackType(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void createFeedback(SubmitEngineerFeedbackBean bean) {
        mModelRepository
                .createEngineerFeedback(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {
                        // Unlike the fetches, the result code is not checked here. The view gets
                        // the whole response and decides success from it.
                        mView.showCreateResult(data);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error text is toasted before the dialog closes, so a failed submit
                        // is reported to the user.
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
    public void createFeedbackWithImages(List<MultipartBody.Part> parts, final SubmitEngineerFeedbackBean newPostBean) {
        mModelRepository_discover
                .batch2020UploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> beanV3) throws Exception {
                        if (beanV3.getResult() == 1) {
                            // listToString joins all returned paths into one string. Two returned
                            // paths, for example, end up together in one feedback_images value,
                            // split by the separator StringUtils uses.
                            imgPaths = StringUtils.listToString(beanV3.getData());
                        } else {
                            imgPaths = null;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3>>() {
                    @Override
                    public ObservableSource<HttpBeanV3> apply(HttpBeanV3<List<String>> beanV3) throws Exception {
                        String newImgPath = imgPaths;
                        // A failed upload, meaning a result other than 1, leaves imgPaths null,
                        // which becomes an empty string here. The feedback is then still created
                        // without images rather than aborted.
                        if (StringUtils.isEmpty(imgPaths)) {
                            newImgPath = "";
                        }
                        // This mutates the caller's bean, which afterwards holds the image string
                        // that was sent.
                        newPostBean.setFeedback_images(newImgPath);

                        // The create response replaces the upload response downstream, so the
                        // subscriber below sees only the create result.
                        return mModelRepository.createEngineerFeedback(newPostBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Unlike the other observers in this class, this one calls super in
                        // onSubscribe, onNext and onComplete, so BaseObserver's own handling also
                        // runs. onError does not call super.
                        super.onSubscribe(disposable);
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 postBean) {
                        super.onNext(postBean);

                        mView.showCreateResult(postBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // An error from either the upload or the create call ends here and only
                        // hides the dialog, with no toast, unlike createFeedback.
                        mView.hideDialog();
                    }
                });


    }
}
