/*
 * Drives the post list screen by turning each view request into a repository call that runs on an
 * IO thread and reports back on the main thread. Every subscription is added to the inherited
 * composite disposable so the presenter's requests can be disposed together. Five of the seven
 * calls show the progress dialog when subscribed and hide it on completion or error. A response
 * counts as successful only when its result code is 1. Topic info and share requests run silently,
 * with no dialog and no toast. The constructor registers the presenter with the view before any
 * request can be made.
 */
package com.elvinix.homemenu.forum2020.list;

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

public class PostListPresenter extends BaseRxPresenter implements PostListContract.Presenter {

    private PostListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public PostListPresenter(PostListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Hands this presenter to the view during construction, so the view can issue requests
        // through it from then on.
        mView.setPresenter(this);
    }

    @Override
    public void fetch2020PostList(int currentPage, int pageSize, int topicGroupId, Integer topicId) {
        mModelRepository.fetch2020PostList(currentPage, pageSize, topicGroupId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited composite disposable so this request can be
                        // disposed along with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // A result code of 1 marks success; any other code drops the data and
                        // toasts the server's message instead, and onComplete still hides the
                        // dialog in both branches.
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An Rx stream ends in either onError or onComplete, never both, so the
                        // dialog has to be hidden here as well.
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
        mModelRepository.reply2020Post(replyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // Only the result code is checked; the Boolean data is ignored here,
                        // unlike the thumb calls, which also require it to be true.
                        if (topicListBean.getResult() == 1) {
                            mView.updateCommentResult(position);
                        } else {
                            ToastUtils.show(topicListBean.getMessage());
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
    public void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType,String userCodeOriginal,int position) {
        mModelRepository.post2020Thumb(postCode, replyCode, replyReplyCode, thumbType,userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // Success needs both result 1 and data true; a result of 1 with false data
                        // falls into the toast branch, so updateUpResult is not called for that
                        // position.
                        if (topicListBean.getResult() == 1 && topicListBean.getData()) {
                            mView.updateUpResult(position);
                        } else {
                            ToastUtils.show(topicListBean.getMessage());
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
    public void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType,String userCodeOriginal,int position) {
        mModelRepository.post2020ThumbCancel(postCode, replyCode, replyReplyCode, thumbType,userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        if (topicListBean.getResult() == 1 && topicListBean.getData()) {
                            mView.updateCancelResult(position);
                        } else {
                            ToastUtils.show(topicListBean.getMessage());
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
    public void getTopicInfo(int topicId) {
        mModelRepository.getTopicInfo(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<TopicInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<TopicInfo> httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateTopicInfo(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void shareDetails(String code, int position) {
        mModelRepository.shareDetails(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateShareResult(position);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void needVerify() {
        mModelRepository.needVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        if (topicListBean.getResult() == 1) {
                            mView.isNeedVerify(topicListBean.getData());
                        } else {
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
