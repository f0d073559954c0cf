/*
 * Drives the post detail screen. Each method asks the shared discover repository for a request,
 * runs it on the IO scheduler and handles the result on the Android main thread. Every
 * subscription follows the same cycle. On subscribe, the disposable joins the inherited
 * mCompositeDisposable and the loading dialog opens. A response whose result is 1 triggers the
 * matching View update, and any other result only toasts the server message. onError toasts and
 * closes the dialog, while onComplete closes it after a normal response. Reply texts are
 * URL-encoded as UTF-8 before sending, and reply-level calls carry the list position through to
 * the View callback.
 */
package com.elvinix.homemenu.forum.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.detail.bean.UserActionRequestBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

/**
 * Function:帖子详情
 */

public class PostDetailPresenter extends BaseRxPresenter implements PostDetailContract.Presenter{

    /**
     * The screen this presenter reports to. It is set once in the constructor, and every observer
     * callback below uses it.
     */
    private PostDetailContract.View mView;
    /**
     * Obtained through getInstance, so every request from this presenter goes through the same
     * repository instance.
     */
    private ModelRepository_Discover mModelRepository;
    /**
     * Hands itself to the view through setPresenter during construction. The view therefore has
     * its presenter before any request can be started.
     */
    public PostDetailPresenter(PostDetailContract.View view){
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }
    // 获取帖子详情
    @Override
    public void fetchPostDetail(String userCode, String postId, int currentPage, int pageSize) {
        // Passes currentPage and pageSize straight to the repository. On result 1, the whole
        // PostBean goes to showPostDetail. On any other result there is only a toast, and the view
        // keeps whatever it showed before.
        mModelRepository.fetchPostDetail(userCode, postId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PostBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited composite so that this request is cancelled
                        // whenever that composite is disposed together with the presenter's other
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        // The dialog opens only once the request is actually subscribed, and it is
                        // closed again in onError or onComplete.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PostBean> postBean) {
                        // Only result 1 counts as success. Values such as 0, -1 or 2 all fall
                        // through to the toast with the server's message.
                        if (postBean.getResult() == 1) {
                            mView.showPostDetail(postBean.getData());
                        } else {
                            ToastUtils.show(postBean.getMessage());
                        }
                    }

                    // The dialog is closed here as well because a stream that errors never calls
                    // onComplete. Without this line, a failed request would leave the dialog open.
                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Also runs after a non-1 result, because a failure code still arrives as
                        // a normal emission followed by completion.
                        mView.hideDialog();
                    }
                });
    }
    // 帖子点赞
    @Override
    public void postThumbUp(String userCode, String postCode, int thumbUp) {
        // Sends thumbUp as given. On success, updateUpResult takes no argument, so the screen must
        // itself track which vote it requested.
        mModelRepository.postThumbUp(userCode, postCode, thumbUp)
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
                            mView.updateUpResult();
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
    // 帖子点踩
    @Override
    public void postThumbDown(String userCode, String postCode, int tread) {
        // Same flow as postThumbUp, passing tread instead and reporting success through
        // updateDownResult.
        mModelRepository.postThumbDown(userCode, postCode, tread)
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
                            mView.updateDownResult();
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
    // 帖子回复
    @Override
    public void replyPost(String userCode, String postCode, String replyContent) {
        // The request body is assembled here from content, post code and user code rather than
        // being passed as separate parameters.
        UserReplyBean replyBean = new UserReplyBean();
        try {
            // Encoding as UTF-8 URL form turns a space into "+" and turns each Chinese character
            // into three %XX escapes before the repository sends the text.
            replyBean.setContent(URLEncoder.encode(replyContent, "utf-8"));
        } catch (Exception e) {
            // encode throws on a null replyContent. The reply is then still sent, but with empty
            // content.
            replyBean.setContent("");
        }
        replyBean.setPostCode(postCode);
        replyBean.setUserCode(userCode);
        mModelRepository.replyPost(replyBean)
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
                            // The response body is not read. updateCommentResult only signals that
                            // the server accepted the reply.
                            mView.updateCommentResult();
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
    // 回复评论的回复点赞
    @Override
    public void replyThumbUp(String postCode, String replyCode, String userCodeOriginal, String userCodeRely,
                             String replyReplyCode, int thumbUp, final int position) {
        // All six identifiers go to the repository unchanged. position is final so that the
        // anonymous observer below can capture it and hand it back.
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
                            // Returns the same position the screen passed in, so the vote lands on
                            // the row that triggered it.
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
    //回复评论的回复点踩
    @Override
    public void replyThumbDown(String postCode, String replyCode, String userCodeOriginal, String userCodeRely,
                               String replyReplyCode, int tread, final int position) {
        // Same flow as replyThumbUp, passing tread and reporting success through
        // updateReplyDownResult with the captured position.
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
    // 回复回复
    @Override
    public void replyReply(String postCode, String replyCode, String userCodeOriginal, String userCodeRely,
                           String content, final int position) {
        // Unlike replyPost, this body carries the reply code and both the original and the
        // replying user codes, and sets no plain user code.
        UserReplyBean replyBean = new UserReplyBean();
        try {
            // Uses the same UTF-8 URL encoding as replyPost. A null content likewise falls back to
            // an empty string instead of aborting the request.
            replyBean.setContent(URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            replyBean.setContent("");
        }
        replyBean.setPostCode(postCode);
        replyBean.setReplyCode(replyCode);
        replyBean.setUserCodeOriginal(userCodeOriginal);
        replyBean.setUserCodeReply(userCodeRely);
        mModelRepository.replyReply(replyBean)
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
                            // The position lets the screen update only the reply row it replied
                            // under, not the whole list.
                            mView.updateReplyCommentResult(position);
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
    // 删除回复
    @Override
    public void deleteReply(String postCode, String replyCode, String replyReplyCode, final int position) {
        // Only the post, reply and nested-reply codes are sent, with no user code. position is
        // captured for the success callback.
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
                           // Called only on result 1, so a refused deletion leaves the row as it
                           // is and shows the server message.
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
    // 用户反馈
    @Override
    public void userActionImpeach(UserActionRequestBean userActionRequestBean) {
        // A success shows a fixed toast and calls no View method, so the screen is not told that
        // the report went through.
        mModelRepository.userActionImpeach(userActionRequestBean)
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
                            ToastUtils.show("反馈成功");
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
    // 用户屏蔽
    @Override
    public void userActionShield(UserActionRequestBean userActionRequestBean) {
        // Same flow as userActionImpeach. Success shows the same fixed toast text, and the screen
        // receives no callback for a block.
        mModelRepository.userActionShield(userActionRequestBean)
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
                            // The text is fixed, so the toast for a block reads the same as the
                            // toast for a report.
                            ToastUtils.show("反馈成功");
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
