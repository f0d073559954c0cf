/*
 * Serves the operator persona screen by sending each request to the repository singleton and
 * passing the result to the view. Each method subscribes on the io scheduler, observes on the
 * Android main thread, and adds its Disposable to the inherited mCompositeDisposable. Most
 * requests show the loading dialog when subscribed and hide it on completion or error; the ranking
 * and fuel report requests show no dialog. Machine history arrives as a HistoryBean. The other
 * responses come wrapped in HttpBeanV3, and only their data part is passed to the view.
 */
package com.elvinix.devices.operator;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.operator.bean.AvgWorkTimeRankBean;
import com.elvinix.devices.operator.bean.FuelReportBean;
import com.elvinix.devices.operator.bean.GearHistoryInfoBean;
import com.elvinix.devices.operator.bean.GearInfoRequestBean;
import com.elvinix.devices.operator.bean.PersonaWorkTimeBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OperatorPersonaPresenter extends BaseRxPresenter implements OperatorPersonaContract.Presenter  {
    private OperatorPersonaContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Fields are set before setPresenter, so the view may call presenter methods as soon as it is
     * registered.
     */
    public OperatorPersonaPresenter(OperatorPersonaContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineHistory(String macid, String starttime, String stop) {
        // The repository returns a HistoryBean directly rather than an HttpBeanV3 wrapper, so the
        // whole bean goes to the view.
        mModelRepository.fetchMachineHistory(macid,starttime,stop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean bean) {
                        // Unlike the other requests in this class, there is no super.onNext call
                        // and no result check here.
                        mView.showMachineHistory(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden on both error and completion, so it does not stay
                        // open after the stream ends.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });
    }

    @Override
    public void fetchDeviceAvgWorkTimeRanking(String mac, String reportDate) {
        mModelRepository.fetchDeviceAvgWorkTimeRanking(mac,reportDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AvgWorkTimeRankBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AvgWorkTimeRankBean> healthDataBean) {
                        super.onNext(healthDataBean);
                        // Passes getData() on to the view without checking the result code.
                        mView.showAvgWorkTimeRanking(healthDataBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // super.onComplete runs first, then the dialog opened in onSubscribe is
                        // hidden.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                });
    }

    @Override
    public void fetchDeviceRanking(String mac, String reportDate, String type) {
        // type is passed through to the repository, and the same view callbacks handle every type.
        mModelRepository.fetchDeviceRanking(mac,reportDate,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<RankBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog is shown for rankings; the ranking section itself is shown or
                        // hidden instead.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<RankBean> bean) {
                        super.onNext(bean);
                        // A result of 1 shows the ranking data; any other result hides the
                        // section, just as an error does.
                        if (bean.getResult() == 1){
                            mView.showRanking(bean.getData());
                        }else{
                            mView.hideRanking();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request hides the ranking, so to the view a failure looks the
                        // same as a result other than 1.
                        mView.hideRanking();
                    }
                });
    }

    @Override
    public void fetchOperatorPersonaData(String mac, String reportDate) {
        mModelRepository.fetchOperatorPersonaData(mac,reportDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PersonaWorkTimeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PersonaWorkTimeBean> healthDataBean) {
                        super.onNext(healthDataBean);
                        // The persona work-time data is passed on without checking the result
                        // code.
                        mView.showOperatorPersonaData(healthDataBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                });
    }

    @Override
    public void fetchOperatorPersonaFuelData(String mac, String reportDate) {
        // Fetches the fuel report without a dialog. An error leads to no view call, so the view
        // keeps whatever it showed before.
        mModelRepository.fetchOperatorPersonaFuelData(mac,reportDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FuelReportBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelReportBean> healthDataBean) {
                        super.onNext(healthDataBean);
                        // The report data goes straight to showFuelReportData without checking the
                        // result code.
                        mView.showFuelReportData(healthDataBean.getData());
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

    @Override
    public void fetchFuelConsumeByHis(String macid, String starttime, String stop) {
        mModelRepository.fetchFuelConsumeByHis(macid,starttime,stop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseObserver<HttpBeanV3<FuelConsumeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super.onSubscribe runs before the Disposable is registered and the
                        // dialog is shown.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FuelConsumeData> bean) {
                        super.onNext(bean);
                        // The fuel history data goes to the view without checking the result code;
                        // the dialog is closed later, in onComplete.
                        mView.showHisFuelConsume(bean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The failure callback runs before hideDialog, so the view learns of the
                        // failure while the dialog is still up.
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchGearInfoByHis(GearInfoRequestBean requestBean) {

        // The request bean is passed to the repository as given; the response data is a list of
        // gear history entries.
        mModelRepository.fetchGearInfoByHis(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new BaseObserver<HttpBeanV3<List<GearHistoryInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GearHistoryInfoBean>> bean) {
                        super.onNext(bean);
                        // The list from getData() is handed over as returned, with no check for an
                        // empty list.
                        mView.showGearInfoData(bean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure hideGear runs before hideDialog, in the same order as the
                        // fuel history error path.
                        mView.hideGear();
                        mView.hideDialog();
                    }
                });

    }


}
