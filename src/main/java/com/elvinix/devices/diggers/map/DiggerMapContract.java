/*
 * Pairs the map screen with its presenter: the view requests heat data for province ids, and the
 * presenter replies through showHeatData.
 */
package com.elvinix.devices.diggers.map;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

public interface DiggerMapContract {

    interface Presenter extends BasePresenter {
        void fetchHeatDataProvince(List<String> provinceIds);
    }

    interface View extends BaseView<Presenter> {
        void showHeatData(HeatDataBean heatDataBean);
        void showDialog();
        void hideDialog();

    }

}
