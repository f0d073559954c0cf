/*
 * Fetches a device's trips for a time range from ModelRepository_V3 and delivers them to a
 * HistoryTripContract.View. The request runs on an IO thread and its callbacks run on the Android
 * main thread, so the view is updated only on the UI thread. Each subscription is added to the
 * inherited mCompositeDisposable and shows the progress dialog. Completion or an error hides it
 * again.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryTripPresenter extends BaseRxPresenter implements HistoryTripContract
        .Presenter {
    private HistoryTripContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public HistoryTripPresenter(HistoryTripContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Hands this presenter to the view as soon as it is constructed.
        view.setPresenter(this);
    }

    /**
     * 获取车辆行程详情接口参数
     */
    @Override
    public void submitMixerHistoryTripParameters(String macid, String starttime,String endtime) {
        mModelRepository.fetchMixerHistoryTripBean(macid, starttime,endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<HistoryTripBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<HistoryTripBean>> deviceDetailBean) {
                        // Only a result code of 1 delivers data; any other code shows the response
                        // message as a toast and leaves the view's list unchanged.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.fetchMixerHistoryTripBean(deviceDetailBean.getData());
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    // Error and completion both hide the dialog, because a sequence ends with
                    // exactly one of them.
                    @Override
                    public void onError(ResponseException e) {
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
