/*
 * Declares the MVP contract for the machine history query: the presenter takes a machine number
 * plus begin and end dates, and the view toggles a loading dialog and renders the returned
 * DiggerHistoryBean.
 */
package com.elvinix.devices.diggers.history;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 用户历史查询
 */

public interface DiggerHistoryContract {
    interface Presenter extends BasePresenter {
        /**
         * 历史查询
         *
         * @param machine_no 机器编号
         * @param beginDate  开始时间
         * @param endDate    结束时间
         */
        void fetchMachineHistory(String machine_no, String beginDate, String endDate);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineHistory(DiggerHistoryBean diggerHistoryBean);
    }
}
