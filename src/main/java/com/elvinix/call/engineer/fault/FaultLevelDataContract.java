/*
 * Pairs the paged fault-list request with the view callbacks that show progress and receive each
 * page of FaultDataBean items.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.fault.bean.FaultDataBean;

import java.util.List;

/**
 * 某一故障等级的数据列表
 */

public interface FaultLevelDataContract {

    interface Presenter extends BasePresenter{

        /**
         * rowStart is the page number, starting at 1, as the list activity uses it.
         */
        void fetchDeviceFaultList(String alarmLevel, int rowStart, int pageSize, String uid);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFaultDataList(List<FaultDataBean> data);
    }
}
