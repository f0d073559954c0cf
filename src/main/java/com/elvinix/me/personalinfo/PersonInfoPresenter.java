/*
 * Runs the certification and user-config requests of PersonInfoContract against a repository
 * supplied by the caller. The three certification methods differ only in which repository call
 * they make; each passes its result to subscribeCetity with a type code that picks the view method
 * to receive it. Every request shows the progress dialog on subscribe, hides it on error or
 * completion, and toasts the error message.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonInfoPresenter extends BaseRxPresenter implements PersonInfoContract.Presenter {

    private PersonInfoContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public PersonInfoPresenter(PersonInfoContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        // Unlike the other presenters here, this one has its repository injected, so callers
        // choose which ModelRepository_V3 instance is used.
        mModelRepository = modelRepository;
        mView.setPresenter(this);
    }

    //操作手认证
    @Override
    public void fetchOperatorCetity(String usercode, String realname, String usercard, String region, int update) {
        subscribeCetity(mModelRepository.fetchOperatorCetity(usercode, realname, usercard, region, update), 1);
    }

    //个人机主认证
    @Override
    public void fetchPmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {
        subscribeCetity(mModelRepository.fetchPmasterCetity(usercode, realname, usercard, macid, region, update), 2);
    }

    //企业机主认证
    @Override
    public void fetchCmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {
        subscribeCetity(mModelRepository.fetchCmasterCetity(usercode, realname, usercard, macid, region, update), 3);
    }

    /**
     * type：1 操作手，2 个人机主，3 企业机主
     */
    private void subscribeCetity(Observable<UserBeanV3> observable, final int type) {
        // The type is final so the anonymous observer can capture it; each call creates its own
        // observer holding its own type.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(UserBeanV3 data) {
                        // For example, fetchPmasterCetity passes 2, so its user arrives in
                        // showPmasterCetity; 3, or any value other than 1 and 2, falls through to
                        // showCmasterCetity.
                        if (type == 1) {
                            mView.showOperatorCetity(data);
                        } else if (type == 2) {
                            mView.showPmasterCetity(data);
                        } else {
                            mView.showCmasterCetity(data);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The toast comes first, then the dialog is hidden; onComplete does not
                        // follow an error, so this is the only place the dialog closes on failure.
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
        mModelRepository.fetchUserConfig(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        // The whole response, including the result code and message, goes to the
                        // view without a result check, so the view decides what counts as success.
                        mView.showUserConfig(bean);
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
