/*
 * Drives the device map screen by sending each request to the repository singleton and routing the
 * outcome to the view. Every request follows the same pattern: the repository Observable runs on
 * the io scheduler, results arrive on the Android main thread, and the Disposable goes into the
 * inherited mCompositeDisposable so pending calls can be cancelled together. Point payment reports
 * its outcome to the view as a boolean. The point update tells the view to show the heat map when
 * it succeeds.
 */
package com.elvinix.devices.map;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceMapPresenter extends BaseRxPresenter implements DeviceMapContract.Presenter {
    private DeviceMapContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Fields are assigned before setPresenter, so the view can call back into this presenter as
     * soon as it receives it.
     */
    public DeviceMapPresenter(DeviceMapContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchHeatDataProvince(List<String> cityName, int provinceSize) {
        // provinceSize is not sent to the repository; it is handed back unchanged to showHeatData
        // along with the result.
        mModelRepository.fetchHeatDataProvince(cityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HeatDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HeatDataBean heatDataBean) {
                        super.onNext(heatDataBean);
                        mView.showHeatData(heatDataBean,provinceSize);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // No dialog is shown for this request, so a failure only shows the error
                        // message as a toast.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void heatDataPointPaidOrNo(String uid, Integer integralType) {
        mModelRepository.heatDataPointPaidOrNo(uid,integralType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        super.onNext(bean);
                        // The response body is not inspected; any emitted response reports true.
                        mView.heatDataPointPaidOrNot(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.heatDataPointPaidOrNot(false);
                    }
                });
    }

    @Override
    public void integralUpdate(String uid, int passengerCarDecoration) {
        mModelRepository.integralUpdate(uid, passengerCarDecoration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // On success the view is told to switch to the heat map.
                        mView.showHeatDataMap();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideDialog();
                        // Every failure, whatever its cause, hides the dialog and shows the same
                        // fixed insufficient-points message.
                        ToastUtils.show("积分不足");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(usercode,macclass,isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Only a result of 1 reaches the view; any other result is dropped, and
                        // the dialog is still closed by onComplete.
                        if (machineRtListBean.getResult() == 1){
                            mView.showDeviceList(machineRtListBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Both terminal paths hide the dialog that was opened in onSubscribe.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });
    }


}
