/*
 * Runs the two feedback requests from ModelRepository_V3 with RxJava, subscribing on the io
 * scheduler and observing on the Android main thread, and forwards each result to the view. Both
 * requests follow the same pattern: on subscribe, the subscription is added to the inherited
 * composite and the loading dialog is shown. The value goes to the view in onNext, and the dialog
 * is hidden on either error or completion. Errors are shown as a toast and never reach the view's
 * result methods.
 */
package com.elvinix.me.settings.feedback;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FeedBackPresenter extends BaseRxPresenter implements FeedBackContract.Presenter {

    private ModelRepository_V3 mModelRepository;

    private FeedBackContract.View mView;

    public FeedBackPresenter(FeedBackContract.View view,ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        // Registers itself with the view as soon as it is built, so the view is wired up before
        // any request starts.
        view.setPresenter(this);
    }

    @Override
    public void fetchAdviceType() {
        mModelRepository.fetchAdviceType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AdviceTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited composite disposable so it can be disposed
                        // together with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AdviceTypeBean>> httpBeanV3) {
                        mView.showFetchAdviceType(httpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Both terminal paths hide the dialog, so each showDialog from onSubscribe
                        // is matched by one hideDialog.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchAdviceAdd(String usercode, int typeid, String message) {
        mModelRepository.fetchAdviceAdd(usercode,typeid,message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Same bookkeeping as the type request: the disposable joins the composite
                        // and the dialog is shown before any result arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showFetchAdviceAdd(s);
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
