/*
 * Fetches the list of track points for one device and hands it to the view. The request runs on an
 * io thread and its results arrive on the Android main thread, so the view can add map overlays
 * directly. Result 1 passes the list on. Any other result shows the server's message as a toast,
 * and an error shows the exception message. The subscription joins mCompositeDisposable, and the
 * dialog is hidden on either error or completion.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.trace.bean.ItineraryListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RealTimeTravelingTrackPresenter extends BaseRxPresenter implements RealTimeTravelingTrackContract.Presenter {
    private RealTimeTravelingTrackContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public RealTimeTravelingTrackPresenter(RealTimeTravelingTrackContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void submitMixerTravelingTrackParameters(String macr) {
        // The id is passed to the repository unchanged.
        mModelRepository.fetchMixerTravelingTrackBean(macr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ItineraryListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ItineraryListBean>> deviceDetailBean) {
                        // Any result other than 1 never reaches the view, so no track is drawn and
                        // only the toast appears.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.fetchMixerTravelingTrackBean(deviceDetailBean.getData());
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
                        // Hides the dialog on normal completion; onError does the same on failure.
                        mView.hideDialog();
                    }
                });
    }
}
