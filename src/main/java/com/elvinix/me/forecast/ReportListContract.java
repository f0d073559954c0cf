/*
 * Defines the report list screen's two sides: the view shows or hides progress and renders
 * reports, and the presenter fetches reports for a start and end day.
 */
package com.elvinix.me.forecast;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.forecast.bean.ReportBean;

import java.util.List;

public interface ReportListContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showReportData(List<ReportBean> list);
    }

    interface Presenter extends BasePresenter {
        void fetchReportList(String startDay, String endDay);
    }
}
