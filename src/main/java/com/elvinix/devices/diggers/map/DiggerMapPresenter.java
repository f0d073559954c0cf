/*
 * Loads province-level heat data for a list of device serial numbers and passes it to the map
 * view. The constructor links presenter and view in both directions. Each fetch runs the
 * repository call on an IO thread and delivers results on the main thread. The view's loading
 * dialog is shown on subscribe and hidden on either completion or error.
 */
package com.elvinix.devices.diggers.map;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能描述： 数据热力图
 */
public class DiggerMapPresenter extends BaseRxPresenter implements DiggerMapContract.Presenter {
    private DiggerMapContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DiggerMapPresenter(DiggerMapContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchHeatDataProvince(List<String> snList) {
        mModelRepository.fetchHeatDataProvince(snList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HeatDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription in the base presenter's shared container
                        // lets it be disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HeatDataBean bean) {
                        super.onNext(bean);
                        mView.showHeatData(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are reported only by toast; the view gets no data call, so it
                        // keeps whatever heat data it showed before.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}
