/*
 * Fetches fuel consumption data for a machine from the shared V3 repository, either for one day or
 * for a start-to-end range, and delivers it to its view. Both requests run on the IO scheduler and
 * report on the main thread. Each shows a loading dialog on subscription and hides it when the
 * stream completes or fails. Every disposable joins the inherited composite, so the base presenter
 * can cancel pending requests.
 */
package com.elvinix.devices.piledriver.fuelconsume;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeData;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FuelConsumePresenter extends BaseRxPresenter implements FuelConsumeContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private FuelConsumeContract.View mView;

    /**
     * Does not call setPresenter on the view, so the view gets no reference to this presenter from
     * here.
     */
    public FuelConsumePresenter(FuelConsumeContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchFuelConsumeByDay(String macid, String date) {
        mModelRepository.fetchFuelConsumeByDay(macid, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The base observer's onSubscribe runs first; then the disposable is
                        // tracked and the dialog is shown.
                        super.onSubscribe(disposable);
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> dataHttpBeanV3) {
                        super.onNext(dataHttpBeanV3);
                        // Data is passed on without checking a result code, so any response
                        // reaching onNext is shown as the day's consumption.
                        mView.showDayFuelConsume(dataHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure shows the error text, lets the view switch to its failed
                        // state, then closes the dialog; onComplete does not run after this.
                        ToastUtils.show(e.getMessage());
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchFuelConsumeByHis(String macid, String start, String end) {

        // Follows the same flow as the day request, but the view receives the result through
        // showHisFuelConsume.
        mModelRepository.fetchFuelConsumeByHis(macid, start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> dataHttpBeanV3) {
                        super.onNext(dataHttpBeanV3);
                        mView.showHisFuelConsume(dataHttpBeanV3.getData());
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

}
