/*
 * Runs the two repository requests for the fuel level history screen on the io scheduler and
 * delivers their replies to the view on the main thread. Each subscription is added to the
 * inherited composite disposable and shows the progress dialog on subscribe, then hides it on
 * error or completion. A reply whose result is 1 is handed to the view; any other result only
 * shows its message as a toast.
 */
package com.elvinix.devices.history.fuelLevel;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.fuelLevel.bean.DeviceDataBean;
import com.elvinix.devices.history.fuelLevel.bean.FuelLevelDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FuelLevelHistoryPresenter extends BaseRxPresenter implements FuelLevelHistoryContract.Presenter {

    private FuelLevelHistoryContract.View mView;

    private ModelRepository_V3 mModelRepository;

    /**
     * Registers itself with the view at construction, so the view's presenter field points here
     * even before the caller stores the returned object.
     */
    public FuelLevelHistoryPresenter(FuelLevelHistoryContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchFuelLevelHistoryList(String serialNo, String date, int page, int pageSize) {
        mModelRepository.fetchFuelLevelHistoryList(serialNo, date, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelLevelDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelLevelDataBean> data) {
                        // Only result 1 counts as success; the view receives just the oil alarm
                        // list inside the data wrapper. On any other result showFuelLevelHistory
                        // is not called, so the list and the refresh spinners are left as they
                        // were.
                        if (data.getResult() == 1){
                            mView.showFuelLevelHistory(data.getData().getOilAlarmList());
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors arrive as ResponseException through BaseObserver; the dialog is
                        // closed here as well, since RxJava delivers either onError or onComplete,
                        // not both.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDeviceData(String serialNo, int macClass) {
        mModelRepository.fetchDeviceData(serialNo, macClass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DeviceDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DeviceDataBean> data) {
                        // On success the whole DeviceDataBean goes to showDeviceData, which
                        // updates the header and the view's deviceBean.
                        if (data.getResult() == 1){
                            mView.showDeviceData(data.getData());
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }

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
