/*
 * Pairs a presenter that requests a device's pile health report for a date with a view that
 * receives the result and controls a loading dialog.
 */
package com.elvinix.devices.healthReport;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.bean.HealthBean;

public interface HealthReportPileContract {
    interface Presenter extends BasePresenter {
        //获取健康报告数据
        void fetchZjHealthReportData(String imei, String date);
    }

    interface View extends BaseView<Presenter> {
        void showHealthReportData(HealthBean bean);

        void showDialog();

        void hideDialog();
    }
}
