/*
 * Connects a forum user-profile screen to the discover data repository. Each public method starts
 * one network request on the RxJava IO scheduler, delivers the result on the Android main thread
 * and then calls back into the view. Every request has the same lifecycle: the subscription goes
 * into the inherited composite disposable and a loading dialog opens on subscribe. A result code
 * of 1 sends the payload or row position to a view update, and any other code is shown as a toast.
 * The dialog closes on error or on completion, and the presenter keeps no state beyond its view
 * and repository references.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class UserPostListPresenter extends BaseRxPresenter implements UserPostListContract.Presenter {

    /**
     * Target of every callback below; it is assigned once in the constructor and never cleared in
     * this class.
     */
    private UserPostListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * Both fields are assigned before setPresenter, so a view that calls back into the presenter
     * from inside setPresenter finds them already set.
     */
    public UserPostListPresenter(UserPostListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchUserPostList(String userCode, String currUserCode, int isMine, int currentPage, int pageSize) {

        // currentPage and pageSize are passed through unchecked, and this presenter does not
        // remember which page was loaded last, so the caller must advance currentPage itself.
        mModelRepository.fetchUserPostList(userCode, currUserCode, isMine, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription in mCompositeDisposable lets it be cancelled
                        // together with the presenter's other requests in flight.
                        mCompositeDisposable.add(d);
                        // The dialog opens before the request runs and is closed only in onError
                        // or onComplete, never in onNext.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // A result of 1 marks success; the list from getData goes to the view as
                        // one page, and an empty list is passed on as-is rather than treated as a
                        // failure.
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            // Failure codes still arrive through onNext, so the server's message
                            // is toasted here and onComplete closes the dialog afterwards.
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Transport or parsing errors arrive as ResponseException, and onComplete
                        // does not follow an error, so the dialog must be hidden here as well.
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
     * Uses the same lifecycle as fetchUserPostList; the response is typed as a list of PostBean
     * and reaches the view through the same showPostList entry point as posts.
     */
    @Override
    public void fetchUserReplyList(String userCode, String currUserCode, int isMine, int currentPage, int pageSize) {
        mModelRepository.fetchUserReplyList(userCode, currUserCode, isMine, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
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

    /**
     * thumbUp is forwarded as given; position is never sent to the server but is held by the
     * observer, so on success the view can update just that row.
     */
    @Override
    public void postThumbUp(String userCode, String postCode, int thumbUp, int position) {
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
                            mView.updateUpResult(position);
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

    /**
     * Mirrors postThumbUp: tread is sent to postThumbDown, and on success updateDownResult
     * receives the captured position.
     */
    @Override
    public void postThumbDown(String userCode, String postCode, int tread, int position) {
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
                            mView.updateDownResult(position);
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

    /**
     * Builds the request body here instead of passing raw text: the content is URL-encoded as
     * UTF-8, then the post and user codes are set.
     */
    @Override
    public void replyPost(String userCode, String postCode, String replyContent, int position) {

        UserReplyBean bean = new UserReplyBean();
        try {
            // URLEncoder applies form encoding, so spaces become plus signs and non-ASCII
            // characters become percent-escaped UTF-8 bytes, e.g. "a b" becomes "a+b" and "é"
            // becomes "%C3%A9".
            bean.setContent(URLEncoder.encode(replyContent, "utf-8"));
        } catch (Exception e) {
            // An exception while encoding does not abort the reply; the request is still sent,
            // with empty content.
            bean.setContent("");
        }
        bean.setPostCode(postCode);
        bean.setUserCode(userCode);

        mModelRepository.replyPost(bean)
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
                            // Only the row position goes back to the view; the reply text and the
                            // server data are not passed on.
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

    /**
     * Deletion sends only the post code; the row index stays on the client and is given to
     * updateDeletedList on success so the view can drop that one row.
     */
    @Override
    public void deletePost(String postCode, int position) {
        mModelRepository.deletePost(postCode)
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
                            mView.updateDeletedList(position);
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
