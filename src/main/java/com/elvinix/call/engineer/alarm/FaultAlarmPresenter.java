/*
 * Fetches one page of fault alarms from ModelRepository_V3 and passes the result to the view. The
 * request runs on the RxJava io scheduler and is observed on the Android main thread, so every
 * view call happens on the UI thread. The progress dialog is shown on subscribe and hidden on
 * completion or error. A reply whose result code is not 1 is shown only as a toast, and the view's
 * list is not updated.
 */
package com.elvinix.call.engineer.alarm;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.alarm.bean.FaultAlarmBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FaultAlarmPresenter extends BaseRxPresenter implements FaultAlarmContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private FaultAlarmContract.View mView;

    /**
     * Registers itself with the view right away, so constructing the presenter is enough to wire
     * both sides together.
     */
    public FaultAlarmPresenter(FaultAlarmContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchFaultWarningList(String uid,int rowStart,int size) {
        mModelRepository.fetchFaultWarningList(uid,rowStart,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FaultAlarmBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the inherited composite disposable, so it
                        // can be disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FaultAlarmBean>> faultDataList) {
                        // Only result code 1 counts as success; getData() is then handed to the
                        // view as is.
                        if (faultDataList.getResult() == 1) {
                            mView.showFaultAlarmData(faultDataList.getData());
                        } else {
                            // On failure the server message is shown as a toast, and the dialog is
                            // still hidden later by onComplete.
                            ToastUtils.show(faultDataList.getMessage());
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hides the dialog here as well as in onComplete, because a stream that
                        // ends in error does not reach onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

}
