/*
 * Bridges the electricity-consumption views to ModelRepository_V3. Each request runs on the IO
 * scheduler and delivers on the main thread, and its Disposable is added to mCompositeDisposable
 * from BaseRxPresenter. The history request brackets itself with the view's progress dialog and
 * passes the response payload to showHisEleConsume. The attention check calls back only when the
 * device is followed.
 */
package com.elvinix.devices.electronConsume;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 电耗记录prs
 */
public class EleConsumePresenter extends BaseRxPresenter implements EleConsumeContract.Presenter {

    private EleConsumeContract.View mView;
    /**
     * Shared singleton repository, obtained once at construction.
     */
    private ModelRepository_V3 mModelRepository;

    public EleConsumePresenter(EleConsumeContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchEleConsumeByHis(String serialNo, int queryType, String startTime, String endTime) {
        mModelRepository.fetchEleConsumeByHis(serialNo, queryType, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EleConsumeTotalData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracking the subscription lets the presenter dispose of it; the dialog
                        // is shown as soon as the request starts.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<EleConsumeTotalData> dataList) {
                        super.onNext(dataList);
                        // Only the payload is passed on, and the fragment ignores a null payload.
                        mView.showHisEleConsume(dataList.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is hidden on completion here and on error below, so both
                        // terminal paths close it.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the error message is toasted and the chart is cleared before
                        // the dialog is hidden.
                        ToastUtils.show(e.getMessage());
                        mView.showEleConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 查看是否为关注中的设备
     *
     * @param serialNo 设备序列号
     */
    @Override
    public void fetchDeviceIsAttention(String serialNo) {
        mModelRepository.fetchDeviceIsAttention(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        // The view is notified only when the result code is 1 and the payload is
                        // true; any other response causes no callback.
                        if (booleanHttpBeanV3.getResult() == 1 && booleanHttpBeanV3.getData()) {
                            mView.isAttentionDevice();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }
}
