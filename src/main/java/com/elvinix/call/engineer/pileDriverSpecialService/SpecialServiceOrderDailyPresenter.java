/*
 * Loads the daily reports of one special service order from the shared repository and hands them
 * to the view. The request runs on the IO scheduler, its results are observed on the main thread,
 * and the subscription is kept in the inherited mCompositeDisposable. A result of 1 passes the
 * list to the view, and any other result shows the server's message as a toast. hideDialog runs
 * after completion and after an error, so the view's refresh indicator is always closed.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderDailyBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialServiceOrderDailyPresenter extends BaseRxPresenter implements SpecialServiceOrderDailyContract.Presenter {
    private SpecialServiceOrderDailyContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    /**
     * Registers with the view through setPresenter and takes the repository's shared instance.
     */
    public SpecialServiceOrderDailyPresenter(SpecialServiceOrderDailyContract.View mView) {
        this.mView = mView;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        this.mView.setPresenter(this);
    }


    @Override
    public void fetchSpecialServiceOrderDailyParameters(String srvId) {

        // srvId is the order id the activity read from its intent.
        mModelRepositoryV3.fetchSpecialServiceOrderDailyParameters(srvId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SpecialServiceOrderDailyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SpecialServiceOrderDailyBean>> listHttpBeanV3) {
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showSpecialServiceOrderDailyBean(listHttpBeanV3.getData());
                        } else {
                            // No view update happens on this path. hideDialog in onComplete still
                            // stops the refresh spinner.
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }


                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is closed here because a failed stream never reaches
                        // onComplete.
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
