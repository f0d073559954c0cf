/*
 * Loads a machine's smash working condition and the list of feedback types, uploads a feedback
 * record and uploads images, and hands each result to the view. Every call runs the repository
 * work on the IO scheduler and delivers callbacks on the Android main thread. Each subscription is
 * added to the inherited mCompositeDisposable and shows the view's dialog. The dialog is hidden
 * again in onError or onComplete. The constructor registers this presenter with the view, so the
 * view can call these methods once it is built.
 */
package com.elvinix.devices.detail.feedback;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackBOBean;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackTypeBean;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class DiggerDetailFeedBackPresenter extends BaseRxPresenter implements DiggerDetailFeedBackContract.Presenter {

    /**
     * Set once in the constructor; every callback below calls it on the main thread, so it must
     * stay valid for as long as a request is pending.
     */
    DiggerDetailFeedBackContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;


    /**
     * Both repositories come from getInstance; setPresenter is called last, so the view gets a
     * presenter whose fields are already filled.
     */
    public DiggerDetailFeedBackPresenter(DiggerDetailFeedBackContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineSmash(String serialNo) {
        // subscribeOn(io) keeps the request off the main thread; observeOn(mainThread) makes the
        // view and toast calls below safe to touch UI.
        mModelRepository.fetchMachineSmash(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SmashWorkingConditionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel the request;
                        // the dialog opens before any result can arrive.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SmashWorkingConditionBean> httpBeanV3) {
                        // Only a result code of 1 reaches showSmashWorkInfo; any other code is
                        // dropped without a message, and the dialog still closes in onComplete.
                        if (httpBeanV3.getResult() == 1) {//获取数据成功
                            mView.showSmashWorkInfo(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request shows the exception message and must close the dialog
                        // here as well, because this path ends the stream.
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
    public void uploadMachineSmashFeedBack(SmashFeedbackBOBean smashFeedbackBO) {
        mModelRepository.uploadMachineSmashFeedBack(smashFeedbackBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Unlike the fetches, the response is passed on whatever its result code,
                        // so the view must check success itself.
                        mView.uploadFeedbackRespond(httpBeanV3);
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
    public void fetchAllMachineSmashFeedBackStyle() {
        mModelRepository.fetchAllMachineSmashFeedBackStyle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SmashFeedbackTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SmashFeedbackTypeBean>> httpBeanV3) {
                        // The list is forwarded as received, with no null or empty check, so the
                        // view must handle both.
                        if (httpBeanV3.getResult() == 1) {//获取数据成功
                            mView.fetchFeedbackStyle(httpBeanV3.getData());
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
    public void uploadSingleImage(List<MultipartBody.Part> images) {
        // All parts go up in one batch call, but only the first returned path is used; for three
        // parts and three returned paths, getImagePath receives just the first.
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
                        // All three checks are needed before get(0): a null list or an empty one
                        // would throw here.
                        if (httpBeanV3.getResult() == 1 && httpBeanV3.getData() != null
                                && !httpBeanV3.getData().isEmpty()) {//获取数据成功
                            mView.getImagePath(httpBeanV3.getData().get(0));
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                         // Unlike the other three requests, a failed upload only closes the dialog
                         // and shows no toast.
                         mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Only this observer calls the base onComplete before hiding the dialog;
                        // the other three override it without calling super.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });

    }

}
