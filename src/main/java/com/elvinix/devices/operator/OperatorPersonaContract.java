/*
 * Defines the callbacks between the operator persona screen and its presenter. The presenter
 * fetches machine history, work-time and fuel reports, rankings and gear history for a machine.
 * The view shows each result, or hides the matching section when a request fails or returns no
 * usable result.
 */
package com.elvinix.devices.operator;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.operator.bean.AvgWorkTimeRankBean;
import com.elvinix.devices.operator.bean.FuelReportBean;
import com.elvinix.devices.operator.bean.GearHistoryInfoBean;
import com.elvinix.devices.operator.bean.GearInfoRequestBean;
import com.elvinix.devices.operator.bean.PersonaWorkTimeBean;

import java.util.List;

public interface OperatorPersonaContract {
    interface View extends BaseView<Presenter>{
        //表格数据
        void showMachineHistory(HistoryBean data);
        //勾选框内容
        void showOperatorPersonaData(PersonaWorkTimeBean data);

        void showDialog();

        void hideDialog();
        //平均工时排序
        void showAvgWorkTimeRanking(AvgWorkTimeRankBean avgWorkTimeRankBean);

        void showRanking(RankBean data);

        /**
         * Called when a ranking request errors, or when it returns a result other than 1.
         */
        void hideRanking();

        void showFuelReportData(FuelReportBean data);

        void showHisFuelConsume(FuelConsumeData bean);

        /**
         * Called when the fuel history request fails, before the dialog is hidden.
         */
        void showFuelConsumeFailed();

        /**
         * Called when the gear history request fails, before the dialog is hidden.
         */
        void hideGear();

        void showGearInfoData(List<GearHistoryInfoBean> data);
    }

    interface Presenter extends BasePresenter{

        void fetchMachineHistory(String serialNo,String start,String stop);
        //获取平均工时排名
        void fetchDeviceAvgWorkTimeRanking(String mac, String reportDate);

        void fetchDeviceRanking(String mac,String reportDate,String type);

        void fetchOperatorPersonaData(String mac,String reportDate);

        void fetchOperatorPersonaFuelData(String mac,String reportDate);

        void fetchFuelConsumeByHis(String machineUID, String start_time, String end_time);

        void fetchGearInfoByHis(GearInfoRequestBean bean);
    }
}
