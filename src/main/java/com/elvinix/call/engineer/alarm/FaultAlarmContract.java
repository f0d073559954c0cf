package com.elvinix.call.engineer.alarm;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.alarm.bean.FaultAlarmBean;

import java.util.List;

/**
 * Defines the two sides of the fault-alarm screen: the View shows or hides a progress dialog and
 * receives a page of alarms, and the Presenter fetches one page for a user.
 */
public interface FaultAlarmContract {



    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();


        void showFaultAlarmData(List<FaultAlarmBean> faultDataList);


    }

    interface Presenter extends BasePresenter {


        /**
         * 获取故障预警列表
         * @param rowStart
         * @param uid
         */
        void fetchFaultWarningList(String uid,int rowStart,int size);


    }
}
