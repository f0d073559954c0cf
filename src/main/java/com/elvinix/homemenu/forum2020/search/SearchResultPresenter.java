/*
 * Runs the search request for the result screen. The repository call executes on an IO thread, its
 * result is delivered on the main thread, and the subscription is kept in the inherited composite
 * disposable. A progress dialog is shown when the subscription starts and hidden on completion or
 * error.
 */
package com.elvinix.homemenu.forum2020.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.search.bean.SearchBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultPresenter extends BaseRxPresenter implements SearchResultContract.Presenter{

    private SearchResultContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public SearchResultPresenter(SearchResultContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchResultList(SearchBean searchBean) {
        mModelRepository.fetchSearchResultList(searchBean)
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
                        // Only result 1 passes the page to the view; any other code toasts the
                        // server message, and showPostList is not called for that response.
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An Rx stream ends in either onError or onComplete, never both, so the
                        // dialog is hidden on each path.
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
