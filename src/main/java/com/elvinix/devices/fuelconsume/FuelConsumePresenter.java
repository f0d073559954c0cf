/*
 * Implements the contract by calling ModelRepository_V3 for each request, subscribing on the io
 * scheduler and delivering results on the Android main thread. Each subscription's Disposable is
 * added to the inherited mCompositeDisposable. Fuel requests show a loading dialog on subscribe
 * and hide it on completion or error. Workload and attention requests show no dialog and reach the
 * view only when the response result equals 1. All results go to the single View given to the
 * constructor.
 */
package com.elvinix.devices.fuelconsume;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FuelConsumePresenter  extends BaseRxPresenter implements FuelConsumeContract.Presenter {

    /**
     * Repository singleton, fetched once in the constructor.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Every callback to this view runs on the main thread because of observeOn.
     */
    private FuelConsumeContract.View mView;
    public FuelConsumePresenter(FuelConsumeContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchFuelConsumeByDay(String macid, String starttime) {
        // The starttime argument is passed straight to the repository as the day to fetch.
        mModelRepository.fetchFuelConsumeByDay(macid, starttime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable lets the base presenter's composite cancel
                        // this request, which stops any later callbacks into the view.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> o) {
                        super.onNext(o);
                        // Forwards getData() directly; unlike the workload requests, it does not
                        // check getResult().
                        mView.showDayFuelConsume(o.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    // onComplete does not run after an error, so hideDialog here is what clears
                    // the dialog on failure. The toast shows the exception message first.
                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchFuelConsumeByHis(String macid, String starttime,String endtime) {
        mModelRepository.fetchFuelConsumeByHis(macid, starttime,endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> o) {
                        super.onNext(o);
                        mView.showHisFuelConsume(o.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchFuelConsumeByYear(String macid, String starttime,String endtime) {
        mModelRepository.fetchFuelConsumeByYear(macid, starttime,endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> o) {
                        super.onNext(o);
                        mView.showYearFuelConsume(o.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchWorkLoadWeighByDay(String macId, String date) {
        mModelRepository.fetchWorkLoadWeighByDay(macId,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<WorkLoadWeighBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WorkLoadWeighBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        if (listHttpBeanV3.getResult() == 1){
                            mView.showWorkLoadWeighByDay(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors report only the failure callback; there is no toast and no dialog
                        // to hide.
                        mView.showWorkLoadWeighFailed();
                    }
                });
    }

    @Override
    public void fetchWorkLoadWeighByWeek(String macId, String beginDate, String endDate) {

        mModelRepository.fetchWorkLoadWeighByWeek(macId,beginDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<WorkLoadWeighBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WorkLoadWeighBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        if (listHttpBeanV3.getResult() == 1){
                            mView.showWorkLoadWeighByWeek(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showWorkLoadWeighFailed();
                    }
                });
    }

    @Override
    public void fetchWorkLoadWeighByYear(String macId, String beginDate, String endDate) {

        mModelRepository.fetchWorkLoadWeighByYear(macId,beginDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<WorkLoadWeighBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WorkLoadWeighBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        if (listHttpBeanV3.getResult() == 1){
                            mView.showWorkLoadWeighByYear(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showWorkLoadWeighFailed();
                    }
                });
    }

    @Override
    public void fetchDeviceIsAttention(String deviceNo) {
        mModelRepository.fetchDeviceIsAttention(deviceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    // Only registers the Disposable; super.onSubscribe is not called here.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> o) {
                        // The && short-circuits, so the Boolean from getData() is unboxed only
                        // after getResult() equals 1. A false answer calls nothing.
                        if (o.getResult()==1&&o.getData()){
                            mView.isAttentionDevice();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Errors are dropped, so the view gets no callback when this request fails.
                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }
}
