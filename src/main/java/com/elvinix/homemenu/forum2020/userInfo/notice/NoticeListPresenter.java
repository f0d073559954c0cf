/*
 * Carries out the notice screen's requests against ModelRepository_Discover and forwards the
 * outcomes to the view. Each method runs the repository's observable on the io scheduler, delivers
 * on the Android main thread and adds the subscription to mCompositeDisposable. On a response with
 * result 1 it passes the data or position to the view; otherwise it toasts the server message. The
 * two fetch calls and replyPost show the progress dialog on subscribe and hide it on completion or
 * error. messageClean shows no dialog and leaves the response and errors unhandled.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 消息列表
 */
public class NoticeListPresenter extends BaseRxPresenter implements NoticeListContract.Presenter {
    private NoticeListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public NoticeListPresenter(NoticeListContract.View view) {
        // Both fields are set before setPresenter, so the view can already call into this
        // presenter from inside that callback.
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchReplyNoticeList(int currentPage, int pageSize) {
        // subscribeOn moves the network call onto the io scheduler, and observeOn brings the
        // callbacks back to the main thread, where the view may touch its widgets.
        mModelRepository.fetchReplyNoticeList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ReplyNoticeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in mCompositeDisposable so it can be disposed together with the
                        // presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ReplyNoticeBean>> postListBean) {
                        // Only result 1 counts as success; any other value shows the server's
                        // message, and the dialog is still hidden in onComplete.
                        if (postListBean.getResult() == 1) {
                            mView.showReplyNoticeList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A stream that ends in error never reaches onComplete, so the dialog must
                        // be hidden here as well.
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
    public void fetchThumbUpNoticeList(int currentPage, int pageSize) {
        // Same flow as fetchReplyNoticeList, with the thumb-up endpoint and view callback.
        mModelRepository.fetchThumbUpNoticeList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ThumbUpNoticeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ThumbUpNoticeBean>> postListBean) {
                        if (postListBean.getResult() == 1) {
                            mView.showThumbUpNoticeList(postListBean.getData());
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

    @Override
    public void replyPost(ReplyBean replyData, int position) {
        // On success only the position reaches the view; the Boolean payload in the response is
        // not read.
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
    public void messageClean(int type) {
        // Runs without a progress dialog, and both the response and any error are dropped, so the
        // caller gets no signal of whether cleaning worked.
        mModelRepository.msgClean(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
