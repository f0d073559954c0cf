/*
 * Drives the edit screen for a published device: updating its details with or without first
 * uploading new images, deleting it, and uploading images on their own. Each operation subscribes
 * on the IO scheduler and delivers results to the view on the main thread. A dialog is shown on
 * subscribe and hidden on completion or error, and errors are toasted. updateDevice chains two
 * requests, and the upload result decides through the shared imgPaths field which image value the
 * following update sends. Every subscription is added to the inherited composite disposable.
 */
package com.elvinix.homemenu.rentplatform.device.my.detail;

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

public class MyPublishDeviceDetailPresenter extends BaseRxPresenter implements MyPublishDeviceDetailContract.Presenter {

    private RentPlatformApiService mApiService;
    private MyPublishDeviceDetailContract.View mView;
    /**
     * Set when an upload returns result 1 and cleared when it returns any other result. A path list
     * from an earlier successful upload is not reused by later calls.
     */
    private String imgPaths;

    public MyPublishDeviceDetailPresenter(MyPublishDeviceDetailContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void updateDevice(List<MultipartBody.Part> imgs, long id, String userUniquecode, String realName,
                             String mobileTel, String machineryNumber, String modelNumber, String modelBrand,
                             String sellYears, String dayMonthly, String placeProvince, String placeCity,
                             String placeDistrict, String marketType, String profile, String defaultImg) {

        // The upload has to finish before the update is built, because the update's image argument
        // depends on it. If the upload itself errors, the chain stops and no update request is
        // made.
        mApiService.uploadImgs(imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> beanV3) throws Exception {
                        // Any result other than 1 clears imgPaths, so the update falls back to
                        // defaultImg.
                        if (beanV3.getResult() == 1) {
                            // The returned path list is joined into one string by
                            // StringUtils.listToString, and that string becomes the update's image
                            // value.
                            imgPaths = StringUtils.listToString(beanV3.getData());
                        } else {
                            imgPaths = null;
                        }
                    }
                })
                .observeOn(Schedulers.io())//doOnNext运行在主线程，需要切换回IO线程
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3>>() {
                    // The upload response is consumed here. Only the update's response reaches the
                    // observer below.
                    @Override
                    public ObservableSource<HttpBeanV3> apply(HttpBeanV3<List<String>> beanV3) throws Exception {
                        // This runs on IO because of the observeOn switch above. A null imgPaths
                        // means this upload did not succeed, so defaultImg is sent instead.
                        return mApiService.updateDevice(id, userUniquecode, realName, mobileTel, machineryNumber,
                                modelNumber, modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict,
                                marketType, profile, imgPaths == null ? defaultImg : imgPaths);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Because this disposable covers the whole chained stream, both the upload
                        // and a pending update can be cancelled as one.
                        mCompositeDisposable.add(d);
                        // The dialog spans both requests. It is shown once when the chain is
                        // subscribed and hidden only when the update finishes or either step
                        // fails.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // No result code is checked here; the whole update response goes to the
                        // view.
                        mView.showUpdateDevice(httpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // An error from either the upload or the update ends up here. The dialog
                        // is hidden because an errored stream does not also complete.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }


    @Override
    public void updateDeviceWithNoImage(long id, String userUniquecode, String realName, String mobileTel,
                                        String machineryNumber, String modelNumber, String modelBrand,
                                        String sellYears, String dayMonthly, String placeProvince, String placeCity,
                                        String placeDistrict, String marketType, String profile, String defaultImg) {

        // Sends defaultImg as the image value directly, skipping the upload and leaving imgPaths
        // unchanged.
        mApiService.updateDevice(id, userUniquecode, realName, mobileTel, machineryNumber,
                modelNumber, modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict,
                marketType, profile, defaultImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // This uses the same dialog and disposal pattern as the other operations,
                        // but here it covers only the single update request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.showUpdateDevice(httpBeanV3);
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


    @Override
    public void deleteDevice(String id) {
        mApiService.deleteDevice(id)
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
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The delete response goes to showDeleteDevice whole, without any check of
                        // its result code.
                        mView.showDeleteDevice(httpBeanV3);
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

    @Override
    public void uploadImgs(List<MultipartBody.Part> imgs) {
        // Unlike updateDevice, this standalone upload does not touch imgPaths; the returned paths
        // reach the view only through showUpload.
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
                    public void onNext(HttpBeanV3<List<String>> bean) {
                        super.onNext(bean);
                        mView.showUpload(bean);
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
