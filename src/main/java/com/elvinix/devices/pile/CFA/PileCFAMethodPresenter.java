/*
 * Runs each CFA request from ModelRepository_V3 on the io scheduler and delivers its results on
 * the Android main thread, so View methods are called on the UI thread. All three fetch methods
 * follow the same path: the subscription is added to the shared mCompositeDisposable and the
 * progress dialog is shown. The response's data then goes to the matching View method, and the
 * dialog is hidden on either error or completion, with errors also shown as a toast.
 */
package com.elvinix.devices.pile.CFA;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.pile.CFA.bean.CFADataBean;
import com.elvinix.devices.pile.CFA.bean.CFARequestBean;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PileCFAMethodPresenter extends BaseRxPresenter implements PileCFAMethodContract.Presenter {

    /**
     * Set once in the constructor; every observer callback reports to it.
     */
    public PileCFAMethodContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public PileCFAMethodPresenter(PileCFAMethodContract.View mView) {
        this.mView = mView;
        // Uses the shared repository instance returned by getInstance.
        mModelRepository = ModelRepository_V3.getInstance();
    }


    @Override
    public void fetchSingleHole(String sn, String date) {
        mModelRepository.fetchSingleHole(sn,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String,List<SingleHoleBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the presenter's composite so it can be
                        // disposed together with the others; the dialog opens before any result
                        // arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext( HttpBeanV3<Map<String, List<SingleHoleBean>>> httpBeanV3) {
                        // getData() is passed as is, so a null payload reaches the View unchanged.
                        mView.showSingleHoleDetail(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error ends the stream without onComplete, so the dialog must also be
                        // hidden here or it would stay open.
                        ToastUtils.show(e.getMessage());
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
    public void fetchPileEarthData(CFARequestBean requestBean) {
        // Same flow as fetchSingleHole; the payload goes to showPileEarthData.
        mModelRepository.fetchPileEarthData(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CFADataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CFADataBean> httpBeanV3) {
                        mView.showPileEarthData(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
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
    public void fetchPileWorkTimeData(CFARequestBean requestBean) {
        // Same flow; the payload reaches showPileWorkTimeData, which rebuilds the hole list and
        // fills the duration page.
        mModelRepository.fetchPileWorkTimeData(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CFADataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // fetchCFAData starts this request together with fetchSingleHole, so
                        // whichever finishes first calls hideDialog while the other may still be
                        // running.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CFADataBean> httpBeanV3) {
                        mView.showPileWorkTimeData(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
