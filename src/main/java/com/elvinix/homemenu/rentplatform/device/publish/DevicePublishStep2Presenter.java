/*
 * Sends the rental listing to the server through RentPlatformApiService with RxJava and reports
 * progress and results to the step-2 view. addDevice chains two requests: the multipart photo
 * upload, whose returned paths are joined into imgPaths, then the listing request carrying either
 * those paths or the caller's default image value. addDeviceWithNoImage sends only the listing
 * request, and uploadImgs only the upload. Each chain runs its requests on the io scheduler and
 * adds its Disposable to mCompositeDisposable. Each also shows the progress dialog on subscribe
 * and hides it on completion or error.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class DevicePublishStep2Presenter extends BaseRxPresenter implements DevicePublishStep2Contract.Presenter {
    private RentPlatformApiService mApiService;
    private DevicePublishStep2Contract.View mView;
    /**
     * Written by the upload step of addDevice and read by the listing step of the same chain; a
     * later addDevice call overwrites it.
     */
    private String imgPaths;

    public DevicePublishStep2Presenter(DevicePublishStep2Contract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void addDevice(List<MultipartBody.Part> imgs,
                          final String userUniquecode,
                          final String realName,
                          final String mobileTel,
                          final String machineryNumber,
                          final String modelNumber,
                          final String modelBrand,
                          final String sellYears,
                          final String dayMonthly,
                          final String placeProvince,
                          final String placeCity,
                          final String placeDistrict,
                          final String marketType,
                          final String profile,
                          final String defaultImg) {
        // The upload response passes through doOnNext on the main thread and then into flatMap on
        // an io thread, so each upload result is recorded before the listing request is built from
        // it.
        mApiService.uploadImgs(imgs)
                .subscribeOn(Schedulers.io())// “上游”在io线程发送数据
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> beanV3) throws Exception {
                        // Only a result of 1 records the returned paths, joined into one string;
                        // any other result clears imgPaths.
                        if (beanV3.getResult() == 1) {
                            imgPaths = StringUtils.listToString(beanV3.getData());
                        } else {
                            imgPaths = null;
                        }
                    }
                })
                // 指定发射数据运行在io线程
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3>>() {
                    @Override
                    public ObservableSource<HttpBeanV3> apply(
                            HttpBeanV3<List<String>> listImgBean) throws Exception {

                        // Falls back to defaultImg when the upload result was not 1, so the
                        // listing is still sent without the photos. For example, a result of 0
                        // clears imgPaths and defaultImg is sent in its place.
                        return mApiService.addDevice(userUniquecode, realName, mobileTel, machineryNumber, modelNumber, modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, imgPaths == null ? defaultImg : imgPaths);
                    }

                })
                // 回到主线程去处理请求结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so this request is held with the presenter's other
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Reached only after both requests have emitted; an error from either
                        // request ends the chain in onError instead.
                        mView.showAddDevice();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // The dialog is hidden here as well as in onComplete, because onComplete
                        // does not run after an error.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }


    @Override
    public void addDeviceWithNoImage(String userUniquecode,
                                     String realName,
                                     String mobileTel,
                                     String machineryNumber,
                                     String modelNumber,
                                     String modelBrand,
                                     String sellYears,
                                     String dayMonthly,
                                     String placeProvince,
                                     String placeCity,
                                     String placeDistrict,
                                     String marketType,
                                     String profile,
                                     String defaultImg) {

        // A single request: the listing is sent with defaultImg as its image value and nothing is
        // uploaded.
        mApiService.addDevice(userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, defaultImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 baseResult) {
                        super.onNext(baseResult);
                        mView.showAddDevice();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });

    }

    @Override
    public void uploadImgs(List<MultipartBody.Part> imgs) {
        // A standalone upload: the returned paths go only to the base observer and are not stored
        // in imgPaths.
        mApiService.uploadImgs(imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> baseResult) {
                        super.onNext(baseResult);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
