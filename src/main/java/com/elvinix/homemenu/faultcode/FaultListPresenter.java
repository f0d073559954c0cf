/*
 * Runs one fault code search per fetchFaultList call. The repository request runs on an IO thread,
 * and its results are delivered to the view on the Android main thread. Each subscription goes
 * into mCompositeDisposable from BaseRxPresenter. The view's dialog is shown on subscribe and
 * hidden on completion or on error.
 */
package com.elvinix.homemenu.faultcode;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FaultListPresenter extends BaseRxPresenter implements FaultListContract.Presenter {
    private FaultListContract.View mView;
    private ModelRepository mModelRepository;

    public FaultListPresenter(FaultListContract.View view, ModelRepository modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        // Registers this presenter with the view as soon as it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFaultList(String keyword) {
        mModelRepository.fetchFaultList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<FaultCodeBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the Disposable in the presenter's shared container, next to any
                        // other searches still running, before the dialog appears.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<FaultCodeBean>> value) {
                        // The dialog stays open here; onComplete hides it after the last value.
                        mView.showFaultList(value);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error shows its message as a toast and hides the dialog, but
                        // showFaultList is not called, so the list keeps its previous state.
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
