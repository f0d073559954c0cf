/*
 * Fetches one page of a device's order history from the V3 repository and hands it to the view.
 * The request runs on the io scheduler and is observed on the main thread so the view can update
 * its widgets. Its disposable joins the inherited composite disposable, and data is delivered only
 * when the result code is 1. Errors show a toast, and the loading dialog is hidden on both error
 * and completion.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.engineer.preHandle.bean.HistoryOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 设备相关历史订单列表
 */
public class DeviceOrderRecordPresenter extends BaseRxPresenter implements DeviceOrderRecordContract.Presenter {
    private DeviceOrderRecordContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public DeviceOrderRecordPresenter(DeviceOrderRecordContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view's presenter field points to this instance as
        // soon as it is constructed.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchDeviceOrderList(String callSerialNo, int currentPage, int pageSize, String orderType) {
        mModelRepositoryV3.fetchDeviceOrderList(callSerialNo, currentPage, pageSize, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<HistoryOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the shared composite disposable so this subscription can be
                        // released together with the presenter's others.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<HistoryOrderBean>> preCallOrderResult) {
                        // Any other result code sends nothing to the view.
                        if (preCallOrderResult.getResult() == 1) {
                            if (1 == preCallOrderResult.getResult()) {
                                mView.showDeviceOrder(preCallOrderResult.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the error text and hides the dialog here, because RxJava does not
                        // call onComplete after onError.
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
