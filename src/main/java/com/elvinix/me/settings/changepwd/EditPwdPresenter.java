/*
 * Sends a password change to ModelRepository_V3 and reports the outcome to the view. The request
 * runs on the IO scheduler, and its callbacks are delivered on the Android main thread so the view
 * can update widgets. Each subscription's Disposable goes into the inherited mCompositeDisposable.
 * The constructor links itself to the view, so the view needs no separate assignment.
 */
package com.elvinix.me.settings.changepwd;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EditPwdPresenter extends BaseRxPresenter implements EditPwdContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private EditPwdContract.View mView;

    public EditPwdPresenter(EditPwdContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        // mView is set before the callback so the presenter is fully wired when the view receives
        // it.
        view.setPresenter(this);
    }


    @Override
    public void fetchPwdChange(String usercode, String oldpwd, String newpwd) {
        mModelRepository.fetchPwdChange(usercode, oldpwd, newpwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UserBeanV3.UserDetail>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting the Disposable lets the base presenter's composite hold every
                        // in-flight request made here.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UserBeanV3.UserDetail>> bean) {
                        // The bean is forwarded unchanged; success or failure is judged by the
                        // view from its result code.
                        mView.showEditPwd(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showServerResponseError(e.getMessage());
                        // The error is shown before the progress dialog is hidden; onComplete
                        // covers the success path, so both endings dismiss it.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
