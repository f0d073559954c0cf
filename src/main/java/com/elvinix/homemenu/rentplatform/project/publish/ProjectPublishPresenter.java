/*
 * Sends a new project listing to the rental platform API and reports progress back to the view.
 * addProject runs the request on the IO scheduler and delivers its callbacks on the main thread.
 * The subscription is added to the composite disposable inherited from BaseRxPresenter. The view's
 * progress dialog is shown on subscribe and hidden on completion or error, and a received response
 * triggers the view's success callback.
 */
package com.elvinix.homemenu.rentplatform.project.publish;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProjectPublishPresenter extends BaseRxPresenter implements ProjectPublishContract.Presenter {
    private ProjectPublishContract.View mView;
    private RentPlatformApiService mApiService;

    public ProjectPublishPresenter(ProjectPublishContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void addProject(String userUniquecode, String realName, String mobileTel, String machineryNumber,
                           String modelNumber, String payMonthly, String workPlaceProvince, String workPlaceCity, String workPlaceDistrict, String profile) {
        // Each call starts a new request, so the activity runs check() before calling this.
        mApiService.addProject(userUniquecode, realName, mobileTel, machineryNumber, modelNumber, payMonthly,
                workPlaceProvince, workPlaceCity, workPlaceDistrict, profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracking the subscription in the inherited composite lets it be disposed
                        // together with the presenter's other work.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The success callback fires for any response delivered to onNext; the
                        // dialog is hidden later in onComplete.
                        mView.showAddProject();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // This override skips super and hides the dialog itself, then toasts the
                        // exception's message.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
