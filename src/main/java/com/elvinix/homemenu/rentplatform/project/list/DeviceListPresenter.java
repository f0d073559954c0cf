/*
 * Fetches a page of devices for the list view and reports loading state, results and errors back
 * to it. The request runs on an IO thread and its callbacks run on the main thread, so the view
 * can update widgets directly. Each subscription is added to the inherited composite disposable so
 * that unsubscribe can cancel it.
 */
package com.elvinix.homemenu.rentplatform.project.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: 设备大厅列表数据加载
 */

public class DeviceListPresenter extends BaseRxPresenter implements DeviceListContract.Presenter {
    private DeviceListContract.View mView;
    private RentPlatformApiService mApiService;

    public DeviceListPresenter(DeviceListContract.View view) {
        this.mView = view;
        // The API service is obtained through its shared getInstance accessor.
        this.mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getDeviceList(Object id, String userUniquecode, String realName, String mobileTel,
                              String machineryNumber, String modelNumber, String modelBrand, String sellYears,
                              String dayMonthly, String placeProvince, String placeCity, String placeDistrict,
                              String marketType, String profile, int pageNo, int pageSize) {
        // Arguments go through in the same positional order the view supplies them; pageNo is the
        // activity's rowStart.
        mApiService.getDeviceList(id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the disposable lets unsubscribe cancel this request when the
                        // activity is destroyed.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceListBean>> listHttpBeanV3) {
                        // Hands the page's data to the view, which decides whether to append or
                        // replace it.
                        mView.showDeviceList(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // On failure the dialog is closed and the error message is shown as a
                        // toast; the current list is left as it is.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
