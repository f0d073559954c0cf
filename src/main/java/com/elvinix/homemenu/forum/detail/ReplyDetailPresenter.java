/*
 * Drives the reply-detail screen: each public method sends one request through the discover
 * repository, runs it on the IO scheduler and delivers the response to the view on the Android
 * main thread. Every request uses the same observer shape. On subscribe, the disposable joins the
 * inherited composite and a progress dialog is shown. A response with result code 1 goes to one
 * view update method, and any other code shows the server message as a toast. The dialog is hidden
 * on completion or on error. The constructor registers this presenter with its view, so the view
 * holds it from construction on.
 */
package com.elvinix.homemenu.forum.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class ReplyDetailPresenter extends BaseRxPresenter implements ReplyDetailContract.Presenter {

    /**
     * Shared repository instance from getInstance(); all five requests go through it.
     */
    private ModelRepository_Discover mModelRepository;
    private ReplyDetailContract.View mView;

    public ReplyDetailPresenter(ReplyDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registration comes last, after both fields are assigned, so a view that calls back into
        // the presenter at once finds it ready.
        mView.setPresenter(this);
    }

    @Override
    public void fetchReplyDetail(String userCode, String postId, String replyId, int currentPage, int pageSize) {
        mModelRepository.fetchReplyList(userCode, postId, replyId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ReplyReplyBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable in the shared composite lets it be disposed
                        // together with the other requests collected there.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ReplyReplyBean>> replyListBean) {
                        // Only result 1 counts as success; for any other code the server message
                        // is toasted and the view is not updated. The dialog is not hidden here
                        // but in onComplete.
                        if (replyListBean.getResult() == 1) {
                            mView.showReplyDetail(replyListBean.getData());
                        } else {
                            ToastUtils.show(replyListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // In RxJava, onComplete never runs after onError, so the dialog has to be
                        // hidden in both places or it would stay on screen after a failure.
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
    public void replyThumbUp(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String replyReplyCode, int thumbUp, int position) {
        mModelRepository.replyThumbUp(postCode, replyCode, userCodeOriginal, userCodeRely, replyReplyCode, thumbUp)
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
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateReplyUpResult(position);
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
    public void replyThumbDown(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String replyReplyCode, int tread, int position) {
        mModelRepository.replyThumbDown(postCode, replyCode, userCodeOriginal, userCodeRely, replyReplyCode, tread)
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
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateReplyDownResult(position);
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
    public void replyReply(String postCode, String replyCode, String userCodeOriginal, String userCodeRely, String content, int position) {
        // Builds the request body here rather than passing arguments, and no reply-reply code is
        // set on it.
        UserReplyBean bean = new UserReplyBean();
        try {
            // Content is URL-encoded as UTF-8 before sending, so a space becomes "+" ("a b" is
            // sent as "a+b").
            bean.setContent(URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            // If encoding throws, the request still goes out with empty content.
            bean.setContent("");
        }
        bean.setPostCode(postCode);
        bean.setReplyCode(replyCode);
        bean.setUserCodeOriginal(userCodeOriginal);
        bean.setUserCodeReply(userCodeRely);

        mModelRepository.replyReply(bean)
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
                        if (httpBeanV3.getResult() == 1) {
                            // Unlike the other updates, the view gets no row position here.
                            mView.updateReplyCommentResult();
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
    public void deleteReply(String postCode, String replyCode, String replyReplyCode, int position) {
        mModelRepository.deleteReply(postCode, replyCode, replyReplyCode)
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
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateDeleteReplyResult(position);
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
}
