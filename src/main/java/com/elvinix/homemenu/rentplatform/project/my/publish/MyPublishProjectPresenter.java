/*
 * Fetches one page of published projects for a user code and hands it to the list view. The
 * request is subscribed on the io scheduler and observed on the main thread, so view calls happen
 * on the UI thread, and each subscription is added to the inherited mCompositeDisposable. The view
 * gets showDialog on subscribe, the raw response in showMyPublishProject, and hideDialog on
 * complete or error. On error it also gets a toast but no response call, so its pageNo bookkeeping
 * is left untouched.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyPublishProjectPresenter extends BaseRxPresenter implements MyPublishProjectContract.Presenter {
    private MyPublishProjectContract.View mView;
    private RentPlatformApiService mApiService;

    public MyPublishProjectPresenter(MyPublishProjectContract.View mView) {
        this.mView = mView;
        mApiService = RentPlatformApiService.getInstance();
    }


    @Override
    public void getMyPublishProject(String userUniquecode, int pageNo, int pageSize) {
        // Arguments pass through unchanged, with no range check on pageNo or pageSize.
        mApiService.getMyPublishProject(userUniquecode,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MyPublishProjectBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MyPublishProjectBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        mView.showMyPublishProject(listHttpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // showMyPublishProject is not called on this path, so the activity keeps
                        // whatever pageNo it advanced to before the request.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}
