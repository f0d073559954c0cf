/*
 * Fetches agreement content for the protocol screens through the ModelRepository_V3 singleton.
 * Each request subscribes on the io scheduler and delivers on the main thread. It tracks its
 * Disposable in the inherited mCompositeDisposable and shows the view's progress dialog on
 * subscription. Data reaches the view only when the result field equals 1, and the dialog is
 * hidden on error or completion.
 */
package com.elvinix.login;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.UserProtocolBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProtocolPresenter extends BaseRxPresenter implements ProtocolContract.Presenter {

    private ProtocolContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    /**
     * Registers with the view immediately, so callers need not call setPresenter themselves.
     */
    public ProtocolPresenter(ProtocolContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchUserProtocolInfo() {
        mModelRepositoryV3.fetchUserProtocolInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UserProtocolBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Shown at subscription time, before any network result, so the dialog
                        // covers the whole request.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UserProtocolBean>> bean) {
                        // A result of 0, or any value other than 1, skips the view; completion
                        // still hides the dialog.
                        if (1 == (bean.getResult())) {
                            mView.showProtocolDialog(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error ends the request without completing, so the dialog is hidden
                        // here as well.
                        mView.hideDialog();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Same flow as fetchUserProtocolInfo, but the payload is a single string passed to
     * showAIProtocol, and onComplete skips the base class call.
     */
    @Override
    public void fetchAIProtocol() {
        mModelRepositoryV3.fetchAIProtocol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postTypeBean) {
                        if (1 == (postTypeBean.getResult())) {
                            mView.showAIProtocol(postTypeBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

}
