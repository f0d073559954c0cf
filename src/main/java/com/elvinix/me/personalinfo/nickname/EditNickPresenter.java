/*
 * Sends a nickname change through ModelRepository_V3 and reports the reply back to the view. The
 * request runs on the io scheduler and its callbacks run on the Android main thread, so the view
 * is only touched from the UI thread. Each subscription is added to mCompositeDisposable so it can
 * be released when the screen is destroyed.
 */
package com.elvinix.me.personalinfo.nickname;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 修改昵称
 */

public class EditNickPresenter extends BaseRxPresenter implements EditNickNameContract.Presenter {

    private EditNickNameContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public EditNickPresenter(EditNickNameContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        // Hands itself to the view during construction, so the view must be able to accept this
        // call before its own presenter field is assigned.
        mView.setPresenter(this);
    }

    @Override
    public void fetchEditNick(String unique_code, String nick_name) {
        mModelRepository.ferchChangeNick(unique_code, nick_name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UserBeanV3.UserDetail>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that the view's onDestroy, through unsubscribe, can stop a
                        // pending request.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UserBeanV3.UserDetail>> userBean) {
                        mView.showEditNick(userBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors show the exception message and close the progress dialog without
                        // calling showEditNick.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }



}
