/*
 * Presenter that loads the user's self-service application status and passes it to the step view.
 * The request runs on the io scheduler with results delivered on the Android main thread, and the
 * subscription is added to the inherited mCompositeDisposable. Only a response whose result is 1
 * reaches the view. Errors and other result codes are dropped, and showDialog and hideDialog are
 * never called here.
 */
package com.elvinix.me.selfservice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.bean.ApplyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SelfServiceStepPresenter extends BaseRxPresenter implements SelfServiceStepContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private SelfServiceStepContract.View mView;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as
     * construction finishes.
     */
    public SelfServiceStepPresenter(SelfServiceStepContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchSSUserInfo() {
        // Subscribing on io keeps the network call off the main thread, and observeOn lets onNext
        // touch views safely.
        mModelRepository.fetchSSUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ApplyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable in the shared composite lets the base presenter
                        // cancel the request together with others it holds.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ApplyBean> bean) {
                        // A result other than 1 leaves the screen unchanged; getData may still be
                        // null here, which showSelfServiceStatus tolerates.
                        if (bean.getResult() == 1) {
                            mView.showSelfServiceStatus(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
