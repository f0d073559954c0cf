/*
 * Loads one page of search results from the ModelRepository_Discover singleton on an IO thread and
 * hands the outcome to the view on the main thread. Subscribing adds the request to the inherited
 * mCompositeDisposable and shows the dialog. A result code of 1 passes the posts to showPostList,
 * and any other code toasts the server message. Errors toast and hide the dialog, and so does
 * normal completion.
 */
package com.elvinix.homemenu.forum.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.search.bean.SearchBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultPresenter extends BaseRxPresenter implements SearchResultContract.Presenter {

    private SearchResultContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public SearchResultPresenter(SearchResultContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registering here sets the view's presenter reference to this instance; the activity also
        // assigns the same object from its constructor call.
        mView.setPresenter(this);
    }

    @Override
    public void fetchResultList(SearchBean searchBean) {
        mModelRepository.fetchResultList(searchBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> httpBean) {
                        // Only a result of exactly 1 counts as success; for any other value,
                        // showPostList is not called.
                        if (httpBean.getResult() == 1) {
                            mView.showPostList(httpBean.getData());
                        } else {
                            ToastUtils.show(httpBean.getMessage());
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
