/*
 * Pairs the special inspection presenter with its view: presenter methods start requests, and view
 * methods receive results, progress-dialog toggles and numbers to dial.
 */
package com.elvinix.call.engineer.specialInspection;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;

import java.util.List;

public interface SpecialInspectionContract {
    interface Presenter extends BasePresenter {
        void fetchSpecialInspectionOrderParameters(int currentPage, int pageSize);
        void fetchPhoneBinding(PhoneBindingBean phoneBindingBean);
        void fetch4008BindEngineer(String OrderId, String CallerTelNo, String CalledTelNo);
        void fetchEngineerInfo(String userCode);
    }
    interface View extends BaseView<Presenter> {
        void showSpecialInspectionOrderBean(List<PreCallOrderBean> bean);
        void showDialog();
        void hideDialog();
        void callCustomer(String virtualNo);
        /**
         * do4008Call sits on the view because the activity checks both numbers before it asks the
         * presenter to bind.
         */
        void do4008Call(PhoneBindingBean phoneBindingBean);
        void show4008BindingSuccess(String number);
        void showServiceInfo(EngineerInfoBean engineerInfoBean);
    }
}
