/*
 * Declares the view and presenter pair for the self-service engineer list. The presenter side
 * takes paged list requests, lookups by device id or trade number, and phone-binding requests. The
 * view side receives the resulting list, maintenance steps, engineer info, binding outcomes and
 * call requests, and shows or hides a progress dialog.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.me.selfservice.bean.ApplyBean;

import java.util.List;
import java.util.Map;

public class SelfServiceEngineerListContract {

    public interface View extends BaseView<Presenter> {
        void showSelfServiceEngineerList(List<ApplyBean> applyList);

        void callCustomer(String customerPhone);

        void showMaintenanceStep(Map<String, String> map);

        void showServiceInfo(EngineerInfoBean engineerInfoBean);

        void show4008BindingSuccess(String bindName);

        void hideDialog();

        void do4008Call(PhoneBindingBean phoneBindingBean);

        void showDialog();
    }

    public interface Presenter extends BasePresenter {
        void fetchSelfServiceEngineerList(int page, int pageSize);

        void fetchEngineerInfo(String devid);

        void fetchMaintenanceInfo(String trade_no, int page, double distance);

        void fetchPhoneBinding(PhoneBindingBean phoneBindingBean);

        void fetch4008BindEngineer(String devid, String phoneNumber, String engineerNumber);
    }
}
