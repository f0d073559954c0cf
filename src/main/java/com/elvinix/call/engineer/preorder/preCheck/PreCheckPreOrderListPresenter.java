/*
 * Runs the three requests behind the pre-acceptance list screen on the io scheduler and delivers
 * results on the Android main thread. Each subscription is added to mCompositeDisposable from
 * BaseRxPresenter. A response reaches the view only when its result equals 1. Only the list
 * request opens and closes the progress dialog.
 */
package com.elvinix.call.engineer.preorder.preCheck;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreCheckPreOrderListPresenter extends BaseRxPresenter implements PreCheckPreOrderListContract.Presenter {

    /**
     * View supplied to the constructor, which also calls setPresenter so the view holds this
     * presenter.
     */
    private PreCheckPreOrderListContract.View mView;
    /**
     * The list comes from mModelRepository_v3; the CRM name and SIS URL come from
     * mModelRepository.
     */
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    public PreCheckPreOrderListPresenter(PreCheckPreOrderListContract.View mView) {
        this.mView = mView;
        this.mModelRepository_v3 = ModelRepository_V3.getInstance();
        this.mModelRepository = ModelRepository_Discover.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchCheckPreOrderList(int rowStart, int pageSize, String uid) {
        // uid is passed through unchanged; the fragment always sends an empty string.
        Observable<HttpBeanV3<List<CheckPreOrderBean>>> preOrderList = mModelRepository_v3.fetchPreCheckPreOrderList(rowStart,pageSize,uid);
        preOrderList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base presenter dispose it; the
                        // dialog opens as soon as the request is subscribed.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CheckPreOrderBean>> preOrderListHttpBeanV3) {
                        // A result other than 1 leaves the list untouched, and the dialog still
                        // closes in onComplete.
                        if (preOrderListHttpBeanV3.getResult() == 1) {
                            mView.showCheckPreOrderList(preOrderListHttpBeanV3.getData());
                        }

                    }

                    @Override
                    public void onError(ResponseException responeThrowable) {
                        // onComplete does not run after an error, so the dialog and refresh
                        // animations are closed here instead.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCRMUserName(String badgeno, String bp) {
        // Only badgeno is sent; bp is handed back to showCrmUserName unchanged alongside the
        // returned name.
        Observable<HttpBeanV3<String>> createWorkOrderBeanObservable= mModelRepository.fetchCRMUserName(badgeno);
        createWorkOrderBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(),bp);
                        }
                    }

                    // Completion and errors are ignored, so a failed lookup produces no view call.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException responeThrowable) {

                    }
                });
    }

    @Override
    public void fetchSISNewH5Url(String badgeno, String psCode, int role, String from) {
        // All four arguments go to the repository as given; a result of 1 passes the returned
        // string to goToSisSystem as the URL.
        Observable<HttpBeanV3<String>> listObservable = mModelRepository.fetchSISNewH5Url(badgeno, psCode,
                role, from);
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if (data.getResult() == 1) {
                            mView.goToSisSystem(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A failure leaves the view untouched; no dialog was opened for this request.
                    @Override
                    public void onError(ResponseException responeThrowable) {

                    }
                });
    }

}
