/*
 * Pairs the alarm-list screen with its presenter: the view asks for a page through
 * fetchAlarmDataList and is called back to show or hide progress and display the returned rows.
 */
package com.elvinix.devices.detail.warning;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.warning.bean.OperatorWarningBean;
import com.elvinix.devices.detail.warning.bean.OperatorWarningRequestBean;

import java.util.List;

public interface OperatorWarningContract {

    interface Presenter extends BasePresenter {
        void fetchAlarmDataList(OperatorWarningRequestBean operatorWarningRequestBean);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showAlarmDataList(List<OperatorWarningBean> dataList);
    }
}
