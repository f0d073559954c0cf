/*
 * Loads the single-hole record for a device serial number and report date from ModelRepository_V3
 * and passes the result to a SingleHoleContract.View. The request runs on the io scheduler and its
 * callbacks arrive on the Android main thread. The view shows a progress dialog when the request
 * subscribes and hides it on error or on completion.
 */
package com.elvinix.devices.pile.CFA;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SingleHolePresenter extends BaseRxPresenter implements SingleHoleContract.Presenter {

    public SingleHoleContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public SingleHolePresenter(SingleHoleContract.View view) {
        this.mView = view;
        // The repository comes from a shared singleton, so every presenter uses the same instance.
        this.mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public  void  fetchSingleHole(String serialNo, String reportDate) {
        mModelRepository
                .fetchSingleHole(serialNo,reportDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调发生在主线程
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, List<SingleHoleBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the inherited mCompositeDisposable before
                        // the dialog opens, so it is tracked from the start.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, List<SingleHoleBean>>> t) {
                        // Passes the response's data map through as it is; parsing, sorting and
                        // charting happen in the view.
                        mView.showSingleHoleDetail(t.getData());
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // In RxJava, onError and onComplete are exclusive, so each path has to
                        // hide the dialog itself.
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                })
        ;
    }

}
