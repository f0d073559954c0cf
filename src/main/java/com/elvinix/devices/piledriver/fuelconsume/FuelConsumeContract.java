/*
 * Pairs a fuel consumption view with its presenter: the presenter fetches one day's data by
 * machine id and date, or history data over a start-to-end range. The view shows either result, a
 * failure state or a loading dialog.
 */
package com.elvinix.devices.piledriver.fuelconsume;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeData;

public interface FuelConsumeContract {

    interface View extends BaseView<Presenter> {
        void showDayFuelConsume(FuelConsumeData fuelConsumeData);

        void showHisFuelConsume(FuelConsumeData fuelConsumeData);

        void showFuelConsumeFailed();

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void fetchFuelConsumeByDay(String macid, String date);

        void fetchFuelConsumeByHis(String macid, String start, String end);
    }
}
