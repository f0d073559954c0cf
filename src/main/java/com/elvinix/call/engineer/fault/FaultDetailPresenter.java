/*
 * Loads one device fault's details and submits fault feedback for a FaultDetailContract view. Each
 * request is a ModelRepository_V3 call that runs on the IO scheduler and is observed on the
 * Android main thread. The constructor binds itself to the view through setPresenter, so the view
 * gets its presenter as a side effect of construction. Both requests follow the same cycle:
 * subscribing collects the Disposable and shows the progress dialog, a response with result 1 is
 * passed on, and either completion or error hides the dialog.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.fault.bean.FaultDetailBean;
import com.elvinix.call.engineer.fault.bean.FaultFeedBackBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 故障提醒
 */

public class FaultDetailPresenter extends BaseRxPresenter implements FaultDetailContract.Presenter {

    private FaultDetailContract.View mView;

    /**
     * Shared singleton repository that both requests go through.
     */
    private ModelRepository_V3 mModelRepository;

    public FaultDetailPresenter(FaultDetailContract.View view) {
        this.mView = view;

        mModelRepository = ModelRepository_V3.getInstance();

        mView.setPresenter(this);
    }


    @Override
    public void fetchDeviceFaultDetail(String alarmCode, String deviceSn) {
        mModelRepository.fetchDeviceFaultDetail(alarmCode, deviceSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FaultDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited mCompositeDisposable before the dialog appears,
                        // so the subscription is held from its first callback.
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FaultDetailBean> t) {
                        // The view receives data only when the envelope's result is 1. Any other
                        // code shows nothing, though onComplete still closes the dialog.
                        if(t.getResult() == 1){
                            mView.showFaultDetail(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error path hides the dialog itself, because in RxJava onComplete
                        // does not follow an error.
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
    public void fetchFaultFeedBack(FaultFeedBackBean faultFeedBackBean) {
        mModelRepository.fetchFaultFeedBack(faultFeedBackBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> t) {
                        // Only the result code is checked and the Boolean payload is not read. The
                        // thank-you toast is the only success signal the user sees.
                        if(t.getResult() == 1){
                            ToastUtils.show("感谢您的反馈");
                        }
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
