/*
 * Loads the live list for the fragment with RxJava, running the request on the IO scheduler and
 * delivering every callback on the Android main thread, where it touches views. The view shows a
 * dialog on subscribe and receives data only when the response result is 1. The dialog is hidden
 * on error or on completion.
 */
package com.elvinix.homemenu.forum2020.video.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForumLiveListPresenter extends BaseRxPresenter implements ForumLiveListContract.Presenter {

    private ForumLiveListContract.View mView;
    private ModelRepository_Discover mModelRepository;


    public ForumLiveListPresenter(ForumLiveListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view so the fragment's mPresenter points here before the
        // constructor even returns.
        mView.setPresenter(this);
    }


    @Override
    public void fetchForumLiveList() {
        mModelRepository.fetchForumLiveList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<LiveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the inherited CompositeDisposable, where this
                        // presenter holds its subscriptions.
                        ForumLiveListPresenter.this.mCompositeDisposable.add(d);
                        ForumLiveListPresenter.this.mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<LiveBean>> postListBean) {
                        // Any result other than 1 shows the server message as a toast and leaves
                        // the displayed list unchanged.
                        if (postListBean.getResult() == 1) {
                            ForumLiveListPresenter.this.mView.showLiveList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        ForumLiveListPresenter.this.mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is hidden here and in onError rather than in onNext, so it
                        // also closes after a non-1 result.
                        ForumLiveListPresenter.this.mView.hideDialog();
                    }
                });
    }
}
