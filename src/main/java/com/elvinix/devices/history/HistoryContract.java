/*
 * Defines the two sides of a presenter–view pairing for device history: Presenter lists requests
 * keyed by a device id and dates, and View lists callbacks that receive beans, show or hide panels
 * and toggle a progress dialog. View extends BaseView parameterized by this Presenter, tying any
 * view implementation to this presenter type. The interfaces hold no state and fix only method
 * signatures.
 */
package com.elvinix.devices.history;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.FuelLevelBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;

import java.util.List;

public interface HistoryContract {
    interface Presenter extends BasePresenter {
        /**
         * Dates here are Strings, whereas fetchHoleDetail and fetchPileEleChatData take long
         * values, so callers must convert to the form each method declares.
         */
        void fetchMachineHistory(String macid, String startTime, String endTime); //历史数据

        void fetchOtherBrandMachineHistory(String em,String st,String et);//其他品牌设备历史数据

        void fetchMachineCombineData(String macId, String dateTime); //机器合并数据

        void fetchFuelConsumeByHis(String macId, String queryDate, String endDate); //历史油耗数据

        void fetchHoleDetail(String macId, long queryDate, long endDate); //钻孔详情

        void fetchMachineTimeDetail(String macId, String dateTime); //时间详情

        /**
         * Takes a single date rather than a start and end pair.
         */
        void fetchDayWorkTime(String macId,String queryDate); //每天的工作时间

        void fetchEleConsumeByHis(String macId, int type, String queryDate, String endDate); //历史电耗

        /**
         * The int type is an int like the first argument of View.showElePileChatData.
         */
        void fetchPileEleChatData(String macId, int type , long updateTime, long cnt);

        void fetchZjHealthReportData(String macId, String dateTime);
        /**
         * 获取左右移动的时间
         *
         * @param macId    设备id
         * @param dateTime 当天时间
         */
        void fetchGearInfoData(String macId, String dateTime);

        /**
         * 检查设备是否在线，不在线出提示
         */
        void fetchIsPlugIn(String macid);

        void integralUpdate(String userInfo, int integral);
        /**
         * Takes a boxed Integer, so null can be passed here, unlike the primitive int of
         * integralUpdate.
         */
        void heatDataPointPaidOrNo(String macId,Integer integral);
        void fetchElectricDiggingPowerCurve(String macId, String date);
        void fetchElectricDiggingPowerConsumptionCurve(String macId, String date);

        void fetchDeviceRanking(String macId, String startTime, String endTime);

        void fetchDeviceIsAttention(String macId);


    }

    interface View extends BaseView<Presenter> {
        /**
         * showDialog and hideDialog form a pair, as do showFuelLevel with hideFuelLevel and
         * showRanking with hideRanking; each hide method takes no arguments.
         */
        void showDialog();

        void hideDialog();

        void showMachineHistory(HistoryBean combineBean);

        void showDayFuelConsume(FuelConsumeData fuelConsumBean);

        void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean);

        void showGearInfoData(GearInfoBean gearInfoBean);
        void showElePileChatData(int type, List<ElePileChatDataBean> dataBeans);

        void showFuelConsumeFailed();

        void updateHourDetailTimeLineData(HourDetailBean hourDetailBean);

        void showFuelLevel(List<FuelLevelBean> fuelLevelBeanList);

        void hideFuelLevel();

        void hideGearView();

        void showDrillDepthChart(List<DrillDepthBean> vals);

        void showHisFuelConsume(FuelConsumeData fuelConsumBean);

        void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBean);

        void showHisEleConsume(EleConsumeTotalData eleConsumTotalBean);

        void showChargingInformation(int clxx);

        void showHealthReportData(HealthBean healthBean);

        void showElectricDiggingPowerCurve(List<PowerCurveBean> powerCurveBeanList);

        void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> powerConsumptionCurveBeanList);

        void showRanking(RankBean rankBean);
        void hideRanking();
        /**
         * Receives a boolean rather than a bean, unlike most show callbacks.
         */
        void fuelDataPointPaidOrNot(boolean yesOrNot);
        void isAttentionDevice();

    }
}
