/*
 * Pairs a presenter with a view. The presenter requests a device's health report for a date, or
 * its health status over a date range. The view receives each result and shows or hides a loading
 * dialog.
 */
package com.elvinix.devices.healthReport;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.healthReport.bean.HealthReportBean;
import com.elvinix.devices.healthReport.bean.HealthStatusBean;

/**
 * 健康报告
 */
public interface HealthReportContract {
    interface Presenter extends BasePresenter {
        //获取健康报告数据
        void fetchHealthReportData(String imei, String date);

        //历史健康状态
        void fetchHealthStatus(String imei, String startDate, String endDate);
    }

    interface View extends BaseView<Presenter> {
        void showHealthReportData(HealthReportBean bean);

        void showHealthStatusData(HealthStatusBean bean);

        void showDialog();

        void hideDialog();
    }
}
