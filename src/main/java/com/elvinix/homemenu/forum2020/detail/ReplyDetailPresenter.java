/*
 * Presenter for a reply-detail screen. It forwards each request from ReplyDetailContract.View to
 * the singleton ModelRepository_Discover and reports the results back to the view. Every method
 * follows the same pattern: the repository call runs on the io scheduler, and its results arrive
 * on the Android main thread. The Disposable is collected in the inherited mCompositeDisposable,
 * and an HttpBeanV3 envelope is checked for result == 1 before the view is updated. Several
 * methods toast the envelope message on failure. Most calls show a dialog when they subscribe and
 * hide it when they complete or fail; fetchIsFollow shows none.
 */
package com.elvinix.homemenu.forum2020.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReplyDetailPresenter extends BaseRxPresenter implements ReplyDetailContract.Presenter
{
    private ReplyDetailContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * The view gets this presenter through setPresenter in the constructor, as soon as the object
     * exists, so view must not be null here.
     */
    public ReplyDetailPresenter(ReplyDetailContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchReply2020Detail(int currentPage, int pageSize, String postCode) {
        mModelRepository.fetchReply2020Detail(currentPage, pageSize, postCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<List<ReplyDataBean>>>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the subscription to the inherited composite lets it be disposed together
                // with the presenter's other requests. The dialog is shown at subscription time,
                // before any response arrives.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<ReplyDataBean>> replyListBean) {
                // A result of 1 is the success code. Any other value leaves the view's list
                // untouched and shows the server's message instead.
                if(replyListBean.getResult() == 1)
                {
                    mView.showReplyDetail(replyListBean.getData());
                }
                else
                {
                    ToastUtils.show(replyListBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
                // A stream ends with either onError or onComplete, never both. That is why the
                // dialog is hidden on both paths in every method here; dropping either call would
                // leave it on screen.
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
    public void postThumb(String postCode, String replyCode, String postReplyCode, int thumbType, String replyUserCode, int position) {
        // thumbType and the adapter position are captured by the observer, so the view can update
        // that row once the server confirms.
        mModelRepository.post2020Thumb(postCode, replyCode, postReplyCode, thumbType, replyUserCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> topicListBean) {
                // The result code must be 1 and the Boolean payload must be true. An envelope with
                // result 1 that carries false is treated as a failure and its message is toasted.
                if(topicListBean.getResult() == 1 && topicListBean.getData())
                {
                    mView.updateThumbResult(position, thumbType);
                }
                else
                {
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
    public void postThumbCancel(String postCode, String replyCode, String postReplyCode, int thumbType, String replyUserCode, int position) {
        // Mirror of postThumb that calls the cancel endpoint and reports success through
        // updateThumbCancelResult instead.
        mModelRepository.post2020ThumbCancel(postCode, replyCode, postReplyCode, thumbType, replyUserCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> topicListBean) {
                if(topicListBean.getResult() == 1 && topicListBean.getData())
                {
                    mView.updateThumbCancelResult(position, thumbType);
                }
                else
                {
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
    public void replyReply(ReplyBean replyBean, int position) {
        // Sends the whole ReplyBean as a reply to a reply. Only the result code decides success
        // here; the Boolean payload is not checked before the row at position is refreshed.
        mModelRepository.reply2020Reply(replyBean).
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
                if(httpBeanV3.getResult() == 1)
                {
                    mView.updateReplyCommentResult(position);
                }
                else
                {
                    ToastUtils.show(httpBeanV3.getMessage());
                }
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
                mView.hideDialog();
            }
        });
    }

    @Override
    public void fetchIsFollow(String replyUserCode) {
        // Silent background check: no dialog is shown, and both completion and errors are ignored.
        mModelRepository.fetchIsFollow(replyUserCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>()
                {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Still registered in the composite so it can be disposed with the other
                        // requests, even though no dialog goes with it.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // The result code is not checked here; the payload goes straight to
                        // showIsFollow.
                        mView.showIsFollow(httpBeanV3.getData());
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
    public void followUser(String replyUserCode, int followType) {
        // The repository takes followType before the user code, the reverse of this method's
        // parameter order.
        mModelRepository.userFollow(followType, replyUserCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> postNumBean) {
                // On any other outcome nothing is toasted; the view only sees the dialog being
                // hidden.
                if(postNumBean.getResult() == 1 && postNumBean.getData())
                {
                    mView.followSuccess(followType);
                }
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
                mView.hideDialog();
            }
        });
    }

    @Override
    public void deletePostOrReply(String postCode, String replyCode, String postReplyCode, int position) {
        // As in replyReply, only the result code decides success and the Boolean payload is
        // ignored.
        mModelRepository.deletePostOrReply(postCode, replyCode, postReplyCode).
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
                        if(httpBeanV3.getResult() == 1)
                        {
                            mView.updateDeleteReplyResult(position);
                        }
                        else
                        {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void needVerify() {
        // Always gives the view a Boolean through isNeedVerify: the payload when the result is 1,
        // and false for a failed result or an error.
        mModelRepository.needVerify().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> topicListBean) {
                if(topicListBean.getResult() == 1)
                {
                    mView.isNeedVerify(topicListBean.getData());
                }
                else
                {
                    mView.isNeedVerify(false);
                }
            }

            @Override
            public void onError(ResponseException e) {
                // A failed request is treated as not needing verification rather than being
                // toasted, so the view always gets an answer.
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
