/*
 * Runs the four add-authorization requests against ModelRepository_V3 and routes each reply to the
 * view. Every request follows the same pattern: the call runs on the io scheduler, results arrive
 * on the Android main thread, and the subscription goes into the inherited composite disposable.
 * The view's progress dialog is shown on subscribe and hidden on completion or error. Errors are
 * shown as a toast, except in the phone check, which turns a code-0 failure into a normal result.
 */
package com.elvinix.memenu.authorization.add;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddAuthorizationPresenter extends BaseRxPresenter implements AddAuthorizationContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private AddAuthorizationContract.View mView;

    public AddAuthorizationPresenter(AddAuthorizationContract.View view, ModelRepository_V3 modelRepository_v3) {
        this.mView = view;
        this.mModelRepository = modelRepository_v3;
        // Registers itself with the view; AuthFragment leaves this callback empty and keeps the
        // instance it created instead.
        view.setPresenter(this);
    }

    //添加授权
    @Override
    public void fetchAddAuth(String userCode, String fUserCode, String macid, boolean macdata, boolean macservice, boolean macpayment) {
        mModelRepository.fetchAddAuth(userCode, fUserCode, macid, macdata, macservice, macpayment)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UserBeanV3.UserDetail>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request keeps its subscription in the shared composite disposable
                        // rather than in a field of its own, so several requests can be in flight
                        // and be held together.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UserBeanV3.UserDetail>> bean) {
                        // The view gets the whole response bean, including failures reported in
                        // its result field, and checks the result itself.
                        mView.showAddAuth(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure has to hide the dialog here because onComplete is never called
                        // after onError.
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
    public void fetchTransfer(String usercode_old, String userphone_new, String macid, Boolean mactranster) {
        // Unlike the add and phone-check requests, this one uses a plain Observer, so onError
        // receives the raw Throwable.
        mModelRepository.fetchTransfer(usercode_old, userphone_new, macid, mactranster)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        mView.showTransfer(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void fetchUserConfig(String usercode) {
        mModelRepository.fetchUserConfig(usercode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        mView.showUserConfig(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void checkTel(String phone) {
        mModelRepository.fetchTelExist(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> httpBeanV3) {
                        // The server's result code goes straight to the view, which uses it to
                        // decide whether submitting is allowed.
                        mView.showCheckTel(httpBeanV3.getResult());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // An error carrying code 0 is handed to the view as the check result,
                        // which makes submit clickable there. Any other error code is only shown
                        // as a toast and leaves the submit button as it was.
                        if (e.getCode() == 0) {
                            mView.showCheckTel(e.getCode());
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
