/*
 * Fetches the points screen's data from the shared ModelRepository_V3 instance and forwards each
 * reply to the view. Every request subscribes on the io scheduler, observes on the Android main
 * thread, and adds its Disposable to mCompositeDisposable so that unsubscribe can stop it. Only
 * the record-page request drives the progress dialog, showing it on subscribe and hiding it on
 * completion or error; the type and sign-in requests run without it.
 */
package com.elvinix.me.points;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.points.bean.PointsDetailBean;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyPointsPresenter extends BaseRxPresenter implements MyPointsContract.Presenter {

    private MyPointsContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Does not call setPresenter on the view; the caller keeps the instance it constructs.
     */
    public MyPointsPresenter(MyPointsContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchPointsType() {
        mModelRepository.fetchPointsType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PointsTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PointsTypeBean>> pointsTypeList) {
                        super.onNext(pointsTypeList);
                        // Passes only the data part of the reply; for a null or empty list, the
                        // view leaves the filter grid without an adapter.
                        mView.showPointsType(pointsTypeList.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure only shows a toast, and the filter sheet stays without
                        // entries.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchPointDetail(String usercode, Integer types, int rowstart, int num) {
        mModelRepository.fetchPointDetail(usercode, types, rowstart, num).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PointsDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        // Shown for every page request, including refresh, load-more and filter
                        // changes.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(PointsDetailBean pointsDetailBean) {
                        super.onNext(pointsDetailBean);
                        // The whole reply, including its result code, goes to the view, which
                        // decides whether to append, clear or roll back the page.
                        mView.showPointsDetail(pointsDetailBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is closed and the message shown, and the view's list is left
                        // as it was.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchSignInSummary(String userCode) {
        mModelRepository.fetchSignInSummary(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> signInSummary) {
                        // Only the data part is forwarded; the view reads its integral field as
                        // the points total.
                        mView.showSignInView(signInSummary.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Failures are ignored, so the total keeps the text it already had.
                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }


}
