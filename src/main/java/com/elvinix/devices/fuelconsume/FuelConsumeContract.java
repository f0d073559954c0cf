/*
 * Declares the view/presenter pair for fuel-consumption and workload screens. The presenter takes
 * a device id plus date strings and fetches data. The view receives results for each period,
 * failure callbacks, loading-dialog show/hide calls and a followed-device signal.
 */
package com.elvinix.devices.fuelconsume;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;

import java.util.List;

public interface FuelConsumeContract {

    interface View extends BaseView<Presenter> {
        void showDayFuelConsume(FuelConsumeData model);
        void showYearFuelConsume(FuelConsumeData model);
        void showHisFuelConsume(FuelConsumeData model);
        /**
         * One failure callback serves the day, history and year fuel fetches.
         */
        void showFuelConsumeFailed();
        void showDialog();
        void hideDialog();
        void isAttentionDevice();
        void showWorkLoadWeighByDay(List<WorkLoadWeighBean> datas);
        void showWorkLoadWeighByWeek(List<WorkLoadWeighBean> datas);
        void showWorkLoadWeighByYear(List<WorkLoadWeighBean> datas);
        void showWorkLoadWeighFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * Date arguments are strings that FuelConsumePresenter passes unchanged to the repository.
         */
        void fetchFuelConsumeByDay(String macid, String time);
        void fetchFuelConsumeByHis(String macid, String starttime,String endtime);
        void fetchFuelConsumeByYear(String macid, String time,String endtime);
        void fetchDeviceIsAttention(String deviceNo);
        void fetchWorkLoadWeighByDay(String macId, String date);
        void fetchWorkLoadWeighByWeek(String macId, String beginDate,String endDate);
        void fetchWorkLoadWeighByYear(String macId, String beginDate,String endDate);
    }
}
