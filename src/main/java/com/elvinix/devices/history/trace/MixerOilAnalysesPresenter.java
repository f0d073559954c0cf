/*
 * Requests oil consumption analysis data for one device and passes it to the view. The repository
 * call runs on an io thread and its callbacks run on the Android main thread, so the view can
 * update its widgets directly. A server result of 1 forwards the data; any other result, and any
 * error, shows a message as a toast. The subscription is added to mCompositeDisposable so it can
 * be disposed with the presenter's other subscriptions.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.trace.bean.MixerOilAnalysesBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 油耗分析--presenter
 */

public class MixerOilAnalysesPresenter extends BaseRxPresenter implements MixerOilAnalysesContract.Presenter {
    private MixerOilAnalysesContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public MixerOilAnalysesPresenter(MixerOilAnalysesContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // The presenter hands itself to the view right away; no request starts until
        // submitMixerOilAnalysesParameters is called.
        mView.setPresenter(this);
    }

    @Override
    public void submitMixerOilAnalysesParameters(String dimension, String macid, String starTime, String endTime) {
        mModelRepository
                .fetchMixerOilAnalysesBean(dimension, macid, starTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MixerOilAnalysesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the subscription starts, so it can be disposed while
                        // the request is still running.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MixerOilAnalysesBean> deviceDetailBean) {
                        // Only result 1 counts as success; any other result skips the view, so the
                        // chart is left unchanged.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.fetchMixerOilAnalysesBean(deviceDetailBean.getData());
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is hidden here and in onError, because a stream ends with
                        // exactly one of the two.
                        mView.hideDialog();
                    }
                });
    }
}
