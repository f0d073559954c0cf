/*
 * Loads forecast and warning data for the weather screens from ModelRepository_V3 and hands the
 * results back to the view. Each fetch runs on the io scheduler, delivers on the Android main
 * thread and adds its subscription to mCompositeDisposable from the base presenter. Only responses
 * whose result equals 1 reach the view; others are dropped without notice.
 */
package com.elvinix.devices.detail.weather;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.weather.WeatherDetailBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeatherDetailPresenter extends BaseRxPresenter implements WeatherDetailContract.Presenter {

    private WeatherDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Registers itself with the view on construction, so the view's presenter is set without a
     * separate call.
     */
    public WeatherDetailPresenter(WeatherDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchWeatherDetailWhole(String adCode) {
        mModelRepository.getWeatherDetailWhole(adCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<WeatherDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        // The dialog appears as soon as the request is subscribed and is hidden on
                        // either completion or error, so it does not stay up after a failure.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<WeatherDetailBean> listHttpBeanV3) {
                        // A response with any other result code still completes normally, so the
                        // dialog closes while the screen keeps its previous content.
                        if (1 == listHttpBeanV3.getResult()) {
                            mView.showWeatherDetail(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchWeatherWarningInfoByMac(String macNo) {
        mModelRepository.fetchWeatherWarningInfoByMac(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<WeatherWarningBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Warnings load in the background with no dialog, so they do not compete
                        // with the forecast request's dialog.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<WeatherWarningBean> weatherWarningBeanHttpBeanV3) {
                        if (weatherWarningBeanHttpBeanV3.getResult() == 1) {
                            mView.showWeatherWarningInfo(weatherWarningBeanHttpBeanV3.getData());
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
