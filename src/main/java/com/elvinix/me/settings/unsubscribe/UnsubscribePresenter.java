/*
 * Runs the three network calls of account deletion for UnsubscribeContract.View: deleting the
 * account, logging the device out and sending the deletion code. Each call takes an Observable
 * from ModelRepository_V3, runs it on the io scheduler and delivers results on the main thread.
 * Each also keeps its Disposable in mCompositeDisposable and brackets the request with showDialog
 * and hideDialog. A successful deletion calls back userLogOff, which the view answers by calling
 * doLogOut, whose result reaches logOutAction.
 */
package com.elvinix.me.settings.unsubscribe;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注销账号
 */
public class UnsubscribePresenter extends BaseRxPresenter implements UnsubscribeContract.Presenter {
    private UnsubscribeContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public UnsubscribePresenter(UnsubscribeContract.View view) {
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself with the view through setPresenter, so constructing the presenter wires
        // both directions.
        mView.setPresenter(this);
    }

    @Override
    public void fetchUserLogOff(String phone, String password, String uid, String vcode) {
        mModelRepository_v3.fetchUserLogOff(phone, password, uid, vcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> response) {
                        // Only result 1 counts as success. Any other result shows the server
                        // message; the dialog is hidden in onComplete.
                        if (response.getResult() == 1) {
                            mView.userLogOff();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        ToastUtils.show(responseException.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 注销登录
     */
    @Override
    public void doLogOut(String uid, String channelid, int systype) {
        mModelRepository_v3.doLogOut(uid, channelid, systype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // doLogOut reuses the same dialog hooks, so the view's showDialog and
                        // hideDialog bracket the logout call too.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        mView.logOutAction(bean);
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        ToastUtils.show(responseException.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取注销验证码
     */
    @Override
    public void fetchLogOffVCode(String phone) {
        mModelRepository_v3.fetchLogOffVCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 response) {
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        ToastUtils.show(responseException.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
