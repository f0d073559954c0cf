/*
 * Pairs the schedule screen with its presenter. The presenter exposes one fetch per server
 * request, and the view exposes the callbacks those requests end in: showing and hiding the
 * progress dialog, showing the schedule, delivering engineer info and dialing. fetchEngineerInfo
 * takes the date string so that showServiceInfo can hand it back for the follow-up schedule fetch.
 */
package com.elvinix.call.engineer.schedule;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleItemBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleResponseBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;

public interface EngineerScheduleContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void callCustomer(String virtualNumber);

        void do4008Call(EngineerScheduleItemBean callData, PhoneBindingBean axbBindingBO);

        void showScheduleData(EngineerScheduleResponseBean engineerScheduleResponseBean);

        void showServiceInfo(EngineerInfoBean engineerInfoBean, String dateStr);
    }

    interface Presenter extends BasePresenter {

        void fetchEngineerScheduleData(String scheduleDate, String srvBp);
        void fetchEngineerInfo(String uid, String scheduleDate);
        void fetchPhoneBinding(EngineerScheduleItemBean callData, PhoneBindingBean axbBindingBO);
        /**
         * The activity passes the service number, TelA and TelB, in that order.
         */
        void fetch4008BindEngineer(String originalOd, String srvPhoneNumber, String merchPhoneNumber);
    }
}
