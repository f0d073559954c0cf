/*
 * Sends forum post requests through the shared discover repository and reports the outcomes to a
 * single view. Each public method builds one request, runs it on the io scheduler, delivers its
 * events on the Android main thread and registers the subscription with the inherited
 * mCompositeDisposable. A response whose result code is 1 counts as success and goes to a view
 * callback, while any other code shows the server message as a toast. The list, vote and reply
 * requests show a dialog when subscribed and hide it on completion or error; the topic lookup runs
 * without a dialog.
 */
package com.elvinix.homemenu.forum.home;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class PostListPresenter extends BaseRxPresenter implements PostListContract.Presenter {

    private PostListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * The view and repository are stored before setPresenter is called, so a view that calls back
     * into the presenter straight away finds both fields set.
     */
    public PostListPresenter(PostListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Passes every filter and paging argument to the repository unchanged; topicID is a boxed
     * Integer, so unlike the paging values it can arrive as null. On success the whole data list
     * goes to showPostList in one call.
     */
    @Override
    public void fetchPostList(String userCode,
                              Integer topicID,
                              int pageNum,
                              int pageSize,
                              int sortOrder, String tag,
                              String title,
                              String machineTypeCode) {
        mModelRepository
                .fetchPostList(userCode, topicID, pageNum, pageSize, sortOrder, tag, title, machineTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable before any result arrives lets the request be
                        // disposed while it is still in flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            // A failed result only toasts here; hiding the dialog is left to
                            // onComplete or onError.
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is closed here as well because onComplete is not called after
                        // onError.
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
     * The up value is sent as given, but position never reaches the server; the observer captures
     * it so updateUpResult can tell the view which item position the result belongs to.
     */
    @Override
    public void postThumbUp(String userCode, String postCode, int up,final int position) {
        mModelRepository.postThumbUp(userCode, postCode, up)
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
                        if (httpBeanV3.getResult() ==1 ) {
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
     * Same flow as postThumbUp, but sends the down value through postThumbDown and reports success
     * with updateDownResult for the captured position.
     */
    @Override
    public void postThumbDown(String userCode, String postCode, int down, final int position) {
        mModelRepository.postThumbDown(userCode, postCode, down)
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
     * Wraps the reply in a UserReplyBean with its content URL-encoded as UTF-8, so "a b&c" is sent
     * as "a+b%26c", then reports success through updateCommentResult for the captured position.
     */
    @Override
    public void replyPost(String userCode, String postCode, String replyContent, final int position) {
        UserReplyBean userReplyBean = new UserReplyBean();
        // Any exception from encoding, including a null replyContent, leaves the content as an
        // empty string, and the request is still sent.
        try {
            userReplyBean.setContent(URLEncoder.encode(replyContent,"utf-8"));
        }catch (Exception e){
            userReplyBean.setContent("");
        }
        userReplyBean.setPostCode(postCode);
        userReplyBean.setUserCode(userCode);
        mModelRepository.replyPost(userReplyBean)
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
     * Only a result code of 1 reaches updateTopicInfo; other codes, errors and completion produce
     * no toast and no view call.
     */
    @Override
    public void getTopicInfo(int topicId) {
        mModelRepository
                .getTopicInfo(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<TopicInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog is shown for this lookup, so no terminal callback has one to
                        // hide.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<TopicInfo> httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateTopicInfo(httpBeanV3.getData());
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
}
