/*
 * Fetches one page of home video posts for the fragment with RxJava, running the request on the IO
 * scheduler and delivering callbacks on the Android main thread. A dialog is shown on subscribe,
 * and the page reaches the view only when the response result is 1. The dialog is hidden on error
 * or on completion.
 */
package com.elvinix.homemenu.forum2020.video.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForumVideoListPresenter extends BaseRxPresenter implements ForumVideoListContract.Presenter {

    private ForumVideoListContract.View mView;
    private ModelRepository_Discover mModelRepository;


    public ForumVideoListPresenter(ForumVideoListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view so the fragment's mPresenter points here before the
        // constructor even returns.
        mView.setPresenter(this);
    }


    @Override
    public void fetchVideoList(int currentPage, int pageSize) {
        mModelRepository.fetchHomeVideoList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the inherited CompositeDisposable, where this
                        // presenter holds its subscriptions.
                        ForumVideoListPresenter.this.mCompositeDisposable.add(d);
                        ForumVideoListPresenter.this.mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // Any other result shows the server message as a toast. showVideoPostList
                        // is then not called, so the fragment's rowStart and its list stay as they
                        // were.
                        if (postListBean.getResult() == 1) {
                            ForumVideoListPresenter.this.mView.showVideoPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        ForumVideoListPresenter.this.mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        ForumVideoListPresenter.this.mView.hideDialog();
                    }
                });
    }
}
