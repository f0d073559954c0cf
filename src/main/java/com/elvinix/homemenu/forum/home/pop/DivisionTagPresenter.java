/*
 * Loads the division and tag lists from the shared ModelRepository_Discover instance and hands
 * each result to the view. Both requests run on the io scheduler and deliver on the Android main
 * thread. Each subscription is added to mCompositeDisposable, inherited from BaseRxPresenter. Only
 * the division request drives the view's waiting dialog.
 */
package com.elvinix.homemenu.forum.home.pop;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DivisionTagPresenter extends BaseRxPresenter implements DivisionTagContract.Presenter {

    public DivisionTagContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public DivisionTagPresenter(DivisionTagContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
    }

    @Override
    public void getDivisions() {
        // onSubscribe runs synchronously during subscribe, so showDialog fires as soon as the
        // request is set up. hideDialog is called from both onError and onComplete, so the dialog
        // closes on either outcome.
        mModelRepository.fetchDivisions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DivisionBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DivisionBean>> divisionBeanHttpBeanV3) {
                        // getData may return null, and showDivisions treats null the same as an
                        // empty list.
                        mView.showDivisions(divisionBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // An error shows up only as a toast of the exception message, and the
                        // view's current list is left unchanged.
                        ToastUtils.show(responseThrowable.getMessage());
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
    public void getTags() {
        // Uses the same pipeline as getDivisions but makes no dialog calls, so a failed tag
        // request only shows a toast.
        mModelRepository.fetchTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> listHttpBeanV3) {
                        mView.showTags(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
