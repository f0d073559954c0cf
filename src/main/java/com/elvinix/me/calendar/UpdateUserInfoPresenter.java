/*
 * Submits name, birthday, sex and birthday type through the ModelRepository_Discover singleton,
 * runs the request on the IO scheduler and delivers results on the Android main thread. The
 * constructor registers itself with the view, so the view can call fetchUpdateUserInfo. Each
 * subscription goes into the inherited mCompositeDisposable, and progress is shown on subscribe
 * and hidden on error or completion.
 */
package com.elvinix.me.calendar;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateUserInfoPresenter extends BaseRxPresenter implements UpdateUserInfoContract.Presenter {

    private UpdateUserInfoContract.View mView;
    private ModelRepository_Discover mModelRepository_Discover;

    public UpdateUserInfoPresenter(UpdateUserInfoContract.View mView) {
        this.mView = mView;
        mModelRepository_Discover = ModelRepository_Discover.getInstance();
        // Hands this instance back to the view so the view's mPresenter points here.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchUpdateUserInfo(String realName, String birthday, int sex, int birthdayType) {
        mModelRepository_Discover.fetchUpdateUserInfo(realName, birthday, sex, birthdayType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the Disposable lets the base presenter cancel the request, and the
                // progress dialog opens as the request starts.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                // Success needs both result code 1 and a true data flag; otherwise the server
                // message is toasted and the screen stays open.
                if (httpBeanV3.getResult() == 1 && httpBeanV3.getData()) {
                    mView.showUpdateResult();
                } else {
                    ToastUtils.show(httpBeanV3.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
                // The stream ends in either onError or onComplete, so both hide the dialog.
                mView.hideDialog();
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }
}
