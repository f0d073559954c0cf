/*
 * Drives the authorized-person screen with two repository calls, one to load the people on a
 * device and one to stop a follower's authorization. Both use the same pattern: the request runs
 * on the IO scheduler, and callbacks arrive on the Android main thread. The subscription is added
 * to the inherited mCompositeDisposable and the progress dialog is shown on subscribe. The raw
 * envelope is forwarded to the matching view method, and the dialog is hidden on either completion
 * or error. No state is kept between calls other than the view and the repository.
 */
package com.elvinix.memenu.authorization;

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

public class AuthPersonManagerPresent extends BaseRxPresenter implements AuthPersonManagerContract.Presenter {

    private AuthPersonManagerContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * The presenter registers itself with the view through setPresenter. AuthPersonManagerActivity
     * ignores that callback and keeps its own reference.
     */
    public AuthPersonManagerPresent(AuthPersonManagerContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        mView.setPresenter(this);
    }

    @Override
    public void fetchStopAuth(String userCode, String fUserCode, String macId, int cancelCode) {
        // The parameter names differ from the interface's, but the arguments are forwarded to the
        // repository in the same order.
        mModelRepository.fetchStopAuth(userCode, fUserCode, macId, cancelCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every request adds its disposable to the shared container, so one
                        // unsubscribe() call from the activity covers both kinds of request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // The view decides success from the result code. This presenter does not
                        // inspect it.
                        mView.showStopAuth(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the error message is shown as a toast and the dialog is
                        // hidden. showStopAuth is not called, so its failure toast does not appear
                        // as well.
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
    public void fetchAuthPerson(String userCode, String machineId) {
        // Each call issues a fresh request for the device's people. The view replaces the whole
        // list with the response rather than merging it.
        mModelRepository.fetchAuthPerson(userCode, machineId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AuthPersonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AuthPersonBean>> bean) {
                        // Passes the envelope through without any null or result-code check.
                        mView.showAuthPerson(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed load leaves the current list as it is, because showAuthPerson
                        // is not called.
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
