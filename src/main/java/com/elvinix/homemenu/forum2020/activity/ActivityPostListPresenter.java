package com.elvinix.homemenu.forum2020.activity;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the activity-post screen. It turns view requests into ModelRepository_Discover
 * calls that run on the IO scheduler and deliver on the main thread, and adds each subscription to
 * the shared composite disposable from BaseRxPresenter. A response counts as a success only when
 * its result code is 1; the presenter then calls the matching view method, otherwise it usually
 * shows the server message as a toast. Post loading, replies, likes and the verification check
 * show the progress dialog on subscribe and hide it on completion or error; topic info and sharing
 * run without a dialog and without error feedback.
 */
public class ActivityPostListPresenter extends BaseRxPresenter implements ActivityPostListContract.Presenter {

    private ActivityPostListContract.View mView;
    private ModelRepository_Discover mModelRepository;


    /**
     * Gets the repository singleton and registers with the view, which completes the
     * view–presenter link.
     */
    public ActivityPostListPresenter(ActivityPostListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetch2020PostList(int currentPage, int pageSize, int topicGroupId,Integer topicId) {
        mModelRepository.fetch2020PostList(currentPage,pageSize,topicGroupId,topicId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is shown on subscribe, before any network result, so each
                        // path must hide it again.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> httpBeanV3) {
                        // Only result code 1 passes the list on; any other code shows the message
                        // and leaves the current list unchanged.
                        if (httpBeanV3.getResult() == 1) {
                            mView.showPostList(httpBeanV3.getData());
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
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
    public void replyPost(ReplyBean replyData,int position) {
        mModelRepository.reply2020Post(replyData).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            // Hands back the position the caller gave, so the view can update that
                            // row's comment state.
                            mView.updateCommentResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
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
    public void postThumb(String uniqueCode, String replyUniqueCode, String replyReplayUniqueCode, int flag, String userCode,int position) {
        mModelRepository.post2020Thumb(uniqueCode, replyUniqueCode, replyReplayUniqueCode, flag, userCode)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // A like needs both result code 1 and a data value of true; result 1 with
                        // data false still shows the server message.
                        if (httpBeanV3.getResult() == 1 && httpBeanV3.getData()) {
                            mView.updateUpResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the error text and closes the dialog, since onComplete does not
                        // follow an error.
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
    public void postThumbCancel(String uniqueCode, String replyUniqueCode, String replyReplayUniqueCode, int flag, String userCode,int position) {
        mModelRepository.post2020ThumbCancel(uniqueCode, replyUniqueCode, replyReplayUniqueCode, flag, userCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // Uses the same rule as postThumb: result 1 and data true, otherwise the
                        // server message is shown.
                        if (httpBeanV3.getResult() == 1 && httpBeanV3.getData()) {
                            mView.updateCancelResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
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
    public void getTopicInfo(int topicGroupId) {
        // Runs without a dialog; a non-1 result or an error leaves the view untouched and gives
        // the user no feedback.
        mModelRepository.getTopicInfo(topicGroupId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<TopicInfo>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<TopicInfo> topicTypeBean) {
                        if (topicTypeBean.getResult() == 1) {
                            mView.updateTopicInfo(topicTypeBean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void shareDetails(String sourceCode,int position) {
        mModelRepository.shareDetails(sourceCode).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Only result code 1 reaches the view; other codes and errors are dropped,
                        // so the share count updates only on success.
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateShareResult(position);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void needVerify() {
        // The view always gets an answer: the server's flag on result 1, and false on any other
        // result or on error.
        mModelRepository.needVerify().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            // Passes the server's Boolean data straight to isNeedVerify.
                            mView.isNeedVerify(httpBeanV3.getData());
                        } else {
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure counts as "no verification needed", and the dialog is closed
                        // here because onComplete does not follow.
                        mView.isNeedVerify(false);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
