/*
 * Sends a permission update to the repository on the io scheduler and hands the reply to the view
 * on the main thread. Each subscription goes into the mCompositeDisposable inherited from
 * BaseRxPresenter. The view's progress dialog is shown on subscribe and hidden on either error or
 * completion.
 */
package com.elvinix.memenu.authorization.permissions;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PermissionsManagerPresenter extends BaseRxPresenter implements PermissionsManagerContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private PermissionsManagerContract.View mView;

    public PermissionsManagerPresenter(PermissionsManagerContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_V3.getInstance();
        // Registers back with the view, whose setPresenter in PermissionsManagerActivity is empty.
        mView.setPresenter(this);
    }

    @Override
    public void fetchUpdateAuth(String token, String user_uniquecode_follower,String mac_id, Boolean macData, Boolean macService, Boolean macPayment) {
        mModelRepository.fetchUpdateAuth(token, user_uniquecode_follower,mac_id,macData,macService,macPayment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the shared composite before the dialog is shown, so the request
                        // is tracked from its start.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> authData) {
                        // The view decides success or failure from the result code in the reply.
                        mView.showUpdateAuth(authData);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error only this toast appears, because showUpdateAuth is not called
                        // and its failure text is not shown.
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
