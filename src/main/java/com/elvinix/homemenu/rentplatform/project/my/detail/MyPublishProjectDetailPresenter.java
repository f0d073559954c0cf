/*
 * Sends update and delete requests for one published project and hands each response back to the
 * detail view. Both methods take the same path: the API call is subscribed on the io scheduler,
 * results are observed on the main thread, the subscription is added to the inherited
 * mCompositeDisposable, and the progress dialog is shown on subscribe. onComplete and onError both
 * hide it again. Responses reach the view unchanged, while errors only produce a toast with the
 * exception message.
 */
package com.elvinix.homemenu.rentplatform.project.my.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyPublishProjectDetailPresenter extends BaseRxPresenter implements MyPublishProjectDetailContract.Presenter {
    private MyPublishProjectDetailContract.View mView;
    private RentPlatformApiService mApiService;

    public MyPublishProjectDetailPresenter(MyPublishProjectDetailContract.View mView) {
        this.mView = mView;
        mApiService = RentPlatformApiService.getInstance();
    }


    @Override
    public void updateProject(long id, String userUniquecode, String realName, String mobileTel, String machineryNumber,
                              String modelNumber, String payMonthly, String workPlaceProvince, String workPlaceCity,
                              String workPlaceDistrict, String profile) {
        // Arguments pass straight through in this order, so the order must match the API method's
        // parameters; modelName and machineryName are not part of this request.
        mApiService.updateProject(id,userUniquecode,realName,mobileTel,machineryNumber,modelNumber,payMonthly,
                workPlaceProvince,workPlaceCity,workPlaceDistrict,profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        // Shown before any result arrives; an onNext without a following
                        // onComplete would leave it up.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.showUpdateProject(httpBeanV3);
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

    @Override
    public void deleteProject(String id) {
        // The id is a String here while updateProject takes a long, so callers convert it
        // themselves.
        mApiService.deleteProject(id)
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
                        // Passed on without looking at the response's result code; the view
                        // decides what counts as success.
                        mView.showDeleteProject(httpBeanV3);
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
