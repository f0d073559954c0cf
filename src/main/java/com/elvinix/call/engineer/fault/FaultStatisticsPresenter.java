/*
 * Requests the per-level faulty-device counts for a user code from ModelRepository_V3 and passes
 * the map to the FaultStatisticsContract view. Like the other fault presenters, it registers with
 * the view in its constructor and runs the call on the IO scheduler, observed on the main thread.
 * It shows the dialog on subscribe and hides it on completion or error.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 故障提醒
 */

public class FaultStatisticsPresenter extends BaseRxPresenter implements FaultStatisticsContract.Presenter {

    private FaultStatisticsContract.View mView;

    private ModelRepository_V3 mModelRepository;

    public FaultStatisticsPresenter(FaultStatisticsContract.View view) {
        this.mView = view;

        mModelRepository = ModelRepository_V3.getInstance();

        mView.setPresenter(this);
    }

    @Override
    public void fetchFaultDeviceNum(String userCode) {
        mModelRepository.fetchFaultDeviceNum(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, Integer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected in the inherited mCompositeDisposable as soon as the
                        // subscription starts.
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, Integer>> t) {
                        // The map reaches the view only when result is 1; any other code leaves
                        // the displayed counts unchanged.
                        if(t.getResult() == 1){
                            mView.showFaultDeviceNum(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // onComplete does not run after an error, so the dialog is closed here as
                        // well.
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
