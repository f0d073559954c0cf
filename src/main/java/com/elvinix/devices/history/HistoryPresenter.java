/*
 * Presenter that turns each history screen request into an asynchronous repository call and routes
 * the outcome back to the view. Each fetch method follows the same chain: the repository
 * observable is subscribed on the io scheduler and observed on the Android main thread, and the
 * disposable from onSubscribe is added to the inherited mCompositeDisposable. Most responses
 * arrive wrapped in HttpBeanV3. A result of 1 selects the display path, while any other code or an
 * error selects a fallback such as a hide call, a null argument, a zero or a failure callback. The
 * constructor wires view and presenter to each other, so every later call depends on that link.
 */
package com.elvinix.devices.history;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.bean.CombineDataBean;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request state beyond its two fields. Every fetch method can be called again at any
 * time, and each call adds one more disposable to the shared container.
 */
public class HistoryPresenter extends BaseRxPresenter implements HistoryContract.Presenter {

    /**
     * Receives every result and fallback. Because of observeOn, all callbacks into it run on the
     * main thread.
     */
    private HistoryContract.View mView;
    /**
     * Taken from the repository's getInstance accessor. Every network call in this class goes
     * through this one instance.
     */
    private ModelRepository_V3 mModelRepository;

    /**
     * The view must be able to accept setPresenter at construction time, because the presenter
     * registers itself immediately.
     */
    public HistoryPresenter(HistoryContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_V3.getInstance();
        // Runs last, after the repository field is set, so the view never holds a presenter whose
        // repository is still null.
        this.mView.setPresenter(this);
    }

    //获取其他品牌设备的历史数据
    @Override
    public void fetchOtherBrandMachineHistory(String macid, String starttime, String endtime) {
        // Mirrors fetchMachineHistory but takes a device id and time range. Its error handler only
        // closes the dialog and shows no message.
        mModelRepository.fetchOtherBrandMachineHistory(macid, starttime, endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel this request
                        // along with the others. The dialog opens here so it covers the whole
                        // request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean historyBean) {
                        // The bean is handed over unwrapped, with no result-code check, because
                        // this call is typed on HistoryBean rather than HttpBeanV3.
                        mView.showMachineHistory(historyBean);
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // The dialog must be closed on errors too, because onComplete does not run
                        // after onError.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    //获取本公司的历史数据
    @Override
    public void fetchMachineHistory(String serialNo, String start, String end) {
        // Same flow as fetchOtherBrandMachineHistory, keyed by serial number. The difference is
        // that errors are also reported to the user.
        mModelRepository.fetchMachineHistory(serialNo, start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean historyBean) {
                       mView.showMachineHistory(historyBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The toast comes before hiding the dialog, and the message is passed even
                        // if it is empty.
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
    public void fetchMachineTimeDetail(String serialNo, String time) {
        // Opens no dialog of its own. It only fills the hourly timeline of a given time for the
        // device.
        mModelRepository.fetchMachineTimeDetail(serialNo, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HourDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HourDetailBean> deviceDetailBean) {
                        // Only result 1 reaches the timeline. For any other code, the server
                        // message is shown only when it is non-empty, so a blank failure leaves
                        // the screen silent.
                        if (deviceDetailBean.getResult() == 1) {
                            mView.updateHourDetailTimeLineData(deviceDetailBean.getData());
                        } else {
                            if (!StringUtils.isEmpty(deviceDetailBean.getMessage())) {
                                ToastUtils.show(deviceDetailBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Same non-empty guard as the failure branch, so errors without text
                        // produce no toast.
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDayWorkTime(String imei, String date) {
        // Fetches working time for one day by imei and date, with no dialog.
        mModelRepository.fetchDayWorkTime(imei,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DayWorkTimeBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base observer's hook runs first, then the disposable is tracked here
                        // as in every other method.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<DayWorkTimeBean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The payload goes to the view without checking the result code.
                        mView.showDayWorkTime(httpBeanV3.getData());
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

    /**
     * 按天获取钻孔深度、油位和油耗数据
     */
    @Override
    public void fetchMachineCombineData(String serialno, String time) {

        // One request feeds three views: drill depth chart, fuel level and daily fuel consumption.
        mModelRepository.fetchMachineCombineData(serialno,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CombineDataBean>>() {

                    // Unlike the plainer methods, this one calls super first and only then
                    // registers the disposable and shows the dialog.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<CombineDataBean> stringHttpBeanV3) {
                        super.onNext(stringHttpBeanV3);
                        // Codes other than 1 leave all three views untouched. The dialog is still
                        // closed by onComplete.
                        if (stringHttpBeanV3.getResult() == 1) {
                            // A null depth list is replaced by an empty list, so the chart is
                            // always redrawn and an old curve is cleared instead of kept.
                            if (stringHttpBeanV3.getData().getDrillingDepths() != null) {
                                mView.showDrillDepthChart(stringHttpBeanV3.getData().getDrillingDepths());
                            } else {
                                mView.showDrillDepthChart(new ArrayList<>());
                            }

                            // A null fuel level list skips the view call, so whatever fuel level
                            // was shown before stays on screen.
                            if (stringHttpBeanV3.getData().getFuelLevels() != null) {
                                mView.showFuelLevel(stringHttpBeanV3.getData().getFuelLevels());
                            }

                            // The average is a string and must parse to a positive float before
                            // the consumption view is used. For example, "12.5" is shown, "0"
                            // parses to 0 and falls through, and "n/a" throws, is caught, and also
                            // falls through.
                            if (stringHttpBeanV3.getData().getFuelConsumes() != null &&
                                    !StringUtils.isEmpty(stringHttpBeanV3.getData().getFuelConsumes().getAvgFuleConsume())) {
                                try {
                                    if (Float.parseFloat(stringHttpBeanV3.getData().getFuelConsumes().getAvgFuleConsume()) > 0) {
                                        mView.showDayFuelConsume(stringHttpBeanV3.getData().getFuelConsumes());
                                        // This return is what stops showFuelConsumeFailed from
                                        // also running after a successful display.
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Reached when consumption data is missing, the average is empty, the
                            // value is zero or negative, or it cannot be parsed.
                            mView.showFuelConsumeFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error only the fuel level is hidden. The drill chart and consumption
                        // views keep their last content.
                        mView.hideFuelLevel();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 根据设备的序列号，时间获取电动设备的功耗数据
     */
    @Override
    public void fetchElectricDiggingPowerConsumptionCurve(String serialNo, String dateTime) {
        // Loads the power consumption curve of an electric device for one date, behind a dialog.
        mModelRepository.fetchElectricDiggingPowerConsumptionCurve(serialNo, dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PowerConsumptionCurveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PowerConsumptionCurveBean>> listHttpBeanV3) {
                        if (listHttpBeanV3.getResult() == 1) {
                         // A non-1 result passes nothing, so the view keeps its previous curve in
                         // that case.
                         mView.showElectricDiggingPowerConsumptionCurve(listHttpBeanV3.getData());
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null is the error signal to the view and is sent before the toast and
                        // dialog close. The view method must accept null.
                        mView.showElectricDiggingPowerConsumptionCurve(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 根据设备序列号和日期获取电动设备的功率数据
     */
    @Override
    public void fetchElectricDiggingPowerCurve(String serialNo, String dateTime) {
        // Same structure as the consumption curve, but for the power curve. The null and toast
        // handling on error are identical.
        mModelRepository.fetchElectricDiggingPowerCurve(serialNo, dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PowerCurveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PowerCurveBean>> powerCurveBeans) {
                        if (powerCurveBeans.getResult() == 1) {
                            // Other result codes leave the chart as it was, with no call to the
                            // view.
                            mView.showElectricDiggingPowerCurve(powerCurveBeans.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showElectricDiggingPowerCurve(null);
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
    public void fetchDeviceRanking(String serialNo, String time, String type) {
        // Requests the device ranking for a time and a type string passed through unchanged. No
        // dialog is shown.
        mModelRepository.fetchDeviceRanking(serialNo, time, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<RankBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<RankBean> rankBeanHttpBeanV3) {
                        super.onNext(rankBeanHttpBeanV3);
                        // Any code other than 1 hides the ranking rather than showing stale or
                        // empty data.
                        if (rankBeanHttpBeanV3.getResult() == 1) {
                            mView.showRanking(rankBeanHttpBeanV3.getData());
                        } else {
                            mView.hideRanking();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors hide the ranking the same way a failed result does, so the view
                        // has a single hidden state.
                        mView.hideRanking();
                    }
                });
    }

    @Override
    public void fetchGearInfoData(String macId, String dateTime) {
        // Loads gear information for a device id and date, with show and hide mirroring the
        // ranking logic.
        mModelRepository.fetchGearInfoData(macId, dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GearInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<GearInfoBean> gearInfoBeanHttpBeanV3) {
                        super.onNext(gearInfoBeanHttpBeanV3);
                        if (gearInfoBeanHttpBeanV3.getResult() == 1) {
                            mView.showGearInfoData(gearInfoBeanHttpBeanV3.getData());
                        } else {
                            // A non-1 result hides the gear view instead of passing an empty bean.
                            mView.hideGearView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideGearView();
                    }
                });
    }

    @Override
    public void fetchZjHealthReportData(String serialNo, String month) {
        // Requests a monthly health report. Both failure paths pass null, so the view has one way
        // to learn there is no report.
        mModelRepository.fetchZjHealthReportData(serialNo, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HealthBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HealthBean> healthBeanHttpBeanV3) {
                        if (healthBeanHttpBeanV3.getResult() == 1) {
                            mView.showHealthReportData(healthBeanHttpBeanV3.getData());
                        } else {
                            // Null here means the server answered with a code other than 1. On the
                            // view side it cannot be told apart from the error case.
                            mView.showHealthReportData(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showHealthReportData(null);
                    }

                    // Nothing to do here, as this request never opens a dialog.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void heatDataPointPaidOrNo(String userCode, Integer integralType) {
        // Asks whether a data point is already paid for, using a user code and integral type.
        // Every outcome ends in a boolean sent to fuelDataPointPaidOrNot.
        mModelRepository.heatDataPointPaidOrNo(userCode, integralType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Null-safe check: a null body gives false, result 0 gives false, and only
                        // result 1 gives true.
                        mView.fuelDataPointPaidOrNot(httpBeanV3 != null && httpBeanV3.getResult() == 1);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors count as not paid, so the view never waits for an answer.
                        mView.fuelDataPointPaidOrNot(false);
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void integralUpdate(String userCode, int useIntergral) {
        // Spends points through the repository. A plain Observer is used, so onError receives any
        // Throwable rather than a ResponseException.
        mModelRepository.integralUpdate(userCode, useIntergral)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Success reuses the paid callback with true, so the view follows the same
                        // path as when heatDataPointPaidOrNo reports a paid point.
                        if (httpBeanV3 != null && httpBeanV3.getResult() == 1) {
                            mView.fuelDataPointPaidOrNot(true);
                        } else {
                            // Any non-1 or null response closes the dialog and shows the same
                            // fixed toast as an error.
                            mView.hideDialog();
                            ToastUtils.show("积分不足");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures produce the same fixed message as a refused
                        // update.
                        mView.hideDialog();
                        ToastUtils.show("积分不足");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchHoleDetail(String serialNo, long begTime, long endTime) {
        // Fetches details of a single hole between two long timestamps. A plain Observer handles
        // it, so any Throwable lands in onError.
        mModelRepository.fetchHoleDetail(serialNo, begTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<HoleDetailResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<HoleDetailResponseBean> responseBeanHttpBeanV3) {
                        // The data goes straight to the view without a result-code check.
                        mView.showSingleHoleDetail(responseBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog. The view receives no hole data in that
                        // case.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchIsPlugIn(String serialNo) {
        // Asks whether the device is plugged in and reduces every outcome to an int for the
        // charging display.
        mModelRepository.fetchIsPlugIn(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> integerHttpBeanV3) {
                        // Example: result 1 with data 3 shows 3, result 1 with null data shows 0,
                        // and result 2 shows 0. This null check avoids unboxing a null Integer.
                        if (1 == integerHttpBeanV3.getResult()) {
                            mView.showChargingInformation(integerHttpBeanV3.getData() != null ? integerHttpBeanV3.getData() : 0);
                        } else {
                            mView.showChargingInformation(0);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors fall back to the same 0 as a failed result.
                        mView.showChargingInformation(0);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads fuel consumption history for a start and end string behind a dialog.
     */
    @Override
    public void fetchFuelConsumeByHis(String serialNo, String start, String end) {
        mModelRepository.fetchFuelConsumeByHis(serialNo, start, end)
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
                    public void onNext(HttpBeanV3<FuelConsumeData> fuelConsumeHistoryDataBeanHttpBeanV3) {
                        super.onNext(fuelConsumeHistoryDataBeanHttpBeanV3);
                        // The payload is passed without a result-code check.
                        mView.showHisFuelConsume(fuelConsumeHistoryDataBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The failure view shared with fetchMachineCombineData is reused, then the
                        // dialog is closed because onComplete will not follow.
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEleConsumeByHis(String serialNo, int type, String startTime, String endTime) {
        // Loads electricity consumption history. The type int is forwarded unchanged to the
        // repository.
        mModelRepository.fetchEleConsumeByHis(serialNo, type, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EleConsumeTotalData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<EleConsumeTotalData> eleConsumeTotalDataHttpBeanV3) {
                        super.onNext(eleConsumeTotalDataHttpBeanV3);
                        mView.showHisEleConsume(eleConsumeTotalDataHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error this calls the same showFuelConsumeFailed used by the fuel
                        // history request.
                        mView.showFuelConsumeFailed();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPileEleChatData(String serialNo, int mode, long beginTime, long endTime) {
        // Loads charging pile chart data for a mode and a time range given as longs.
        mModelRepository.fetchPileEleChatData(serialNo, mode, beginTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ElePileChatDataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ElePileChatDataBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        // The mode argument is captured by the anonymous observer and sent back
                        // with the data, so the view knows which mode the list belongs to.
                        mView.showElePileChatData(mode, listHttpBeanV3.getData());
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
    public void fetchDeviceIsAttention(String serialNo) {
        // Checks whether the user follows this device. Only a positive answer reaches the view.
        mModelRepository.fetchDeviceIsAttention(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // Boolean.TRUE.equals avoids unboxing, so a null payload counts as not
                        // followed and no call is made.
                        if (httpBeanV3.getResult() == 1 && Boolean.TRUE.equals(httpBeanV3.getData())) {
                            mView.isAttentionDevice();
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
