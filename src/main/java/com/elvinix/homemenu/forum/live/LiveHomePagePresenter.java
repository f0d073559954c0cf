/*
 * Requests a ValvoZa token from the discover repository and hands the result to the view. The
 * request runs on the io scheduler and its callbacks on the main thread, so the view can build its
 * web view directly inside them. The progress dialog is shown on subscribe and hidden on error or
 * completion, and loginToValvoZa is called on both success and failure, so the page loads either
 * way.
 */
package com.elvinix.homemenu.forum.live;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.live.bean.ValvoZaRequestBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaResponseBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the ValvoZa token. Subscriptions are added to mCompositeDisposable.
 */
public class LiveHomePagePresenter extends BaseRxPresenter implements LiveHomePageContract.Presenter {

    private ModelRepository_Discover mModelRepositoryDiscover;
    private LiveHomePageContract.View mView;

    public LiveHomePagePresenter(LiveHomePageContract.View homeView) {
        mView = homeView;

        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();

        // Hands this instance back to the view; the activity also stores the constructor result in
        // the same field, so both refer to this presenter.
        mView.setPresenter(this);
    }



    @Override
    public void fetchValvoZaToken(ValvoZaRequestBean requestBean) {

        mModelRepositoryDiscover.fetchValvoZaToken(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ValvoZaResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ValvoZaResponseBean> valvoZaResponse) {
                        super.onNext(valvoZaResponse);

                        // getData may be null, in which case the view builds the web view without
                        // syncing a token.
                        mView.loginToValvoZa(valvoZaResponse.getData());

                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Passing null still makes the view build and load the page, only without
                        // a token.
                        mView.loginToValvoZa(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();

                    }
                });
    }
}
