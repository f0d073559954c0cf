/*
 * Runs the two rental emptiness queries from RentPlatformApiService on the io scheduler and
 * delivers results on the main thread. Each call shows the progress dialog on subscribe, forwards
 * the response to the view, and hides the dialog on completion or error, toasting the error
 * message. Every subscription is added to the inherited mCompositeDisposable so it can be released
 * along with the view.
 */
package com.elvinix.homemenu.rentplatform;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RentPlatformPresenter extends BaseRxPresenter implements RentPlatformContract.Presenter {

    private RentPlatformContract.View mView;

    private RentPlatformApiService mApiService;

    /**
     * Holds the view directly; every callback below calls into it.
     */
    public RentPlatformPresenter(RentPlatformContract.View view) {
        this.mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getMachineIsEmpty(String userUniquecode) {
        mApiService.getMachineIsEmpty(userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable here ties the request to the presenter's
                        // composite, which the view tears down through unsubscribe in onDestroy.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Runs on the main thread because of observeOn, so the view can start
                        // activities directly.
                        mView.showMachineIsEmpty(httpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is hidden only on complete or error; onNext alone leaves it
                        // showing.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Hides the dialog here because an Observable that errors never calls
                        // onComplete.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void getProjectIsEmpty(String userUniquecode) {
        // Same flow as getMachineIsEmpty, differing only in the endpoint and the view callback.
        mApiService.getProjectIsEmpty(userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.showProjectIsEmpty(httpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
