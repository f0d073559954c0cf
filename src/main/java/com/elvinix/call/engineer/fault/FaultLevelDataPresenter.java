/*
 * Fetches one page of faulty devices for an alarm level and user code through ModelRepository_V3
 * and hands it to the FaultLevelDataContract view. The request runs on the IO scheduler and is
 * observed on the main thread. The constructor registers the presenter with the view through
 * setPresenter.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.fault.bean.FaultDataBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 某一故障等级的数据列表
 */

public class FaultLevelDataPresenter extends BaseRxPresenter implements FaultLevelDataContract.Presenter{

    private FaultLevelDataContract.View mView;

    private ModelRepository_V3 mModelRepository;

    public FaultLevelDataPresenter(FaultLevelDataContract.View mView) {
        this.mView = mView;

        mModelRepository = ModelRepository_V3.getInstance();

        this.mView.setPresenter(this);
    }

    @Override
    public void fetchDeviceFaultList(String alarmLevel, int rowStart, int pageSize, String uid) {
        // Each call starts its own subscription. A refresh and a load-more can therefore be in
        // flight together, and each one shows and hides the dialog.
        mModelRepository.fetchDeviceFaultList(alarmLevel, rowStart, pageSize, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FaultDataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FaultDataBean>> t) {
                        // Pages arrive only on result 1. With any other code the list and the
                        // refresh indicators are left as they were, and only the dialog closes.
                        if(t.getResult() == 1){
                            mView.showFaultDataList(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is hidden here because onComplete is not called after an
                        // error.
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
