/*
 * Declares the presenter and view pair for the work order list. The presenter fetches orders,
 * phone binding, the 4008 engineer binding and machine detail, and logs engineer actions; the view
 * shows or hides loading, lists orders or an empty state, places a customer call, shows machine
 * detail or starts a 4008 call.
 */
package com.elvinix.memenu.serverorder.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;

public interface ServerOrderContract {

    interface Presenter extends BasePresenter {
        void fetchServerOrder(String phone, int orderType, int pageSize, int totalPage);

        void fetchPhoneBinding(ServerOrderData orderInfo, PhoneBindingBean bean);

        void fetch4008BindEngineer(String tel, String code, String orderId);

        /**
         * Takes the same order fields the activity reads from its intent, plus an action.
         */
        void engineerActionLog(String userCode, String authorization, String orderID, String orderType, String serialNo, String faultDesc, String action);

        void fetchMachineDetail(String machineId, ServerOrderData orderData);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(ServerOrderBean bean);

        void showNoOrder();

        void callCustomer(String phone);

        void showMachineDetail(DetailData data, ServerOrderData orderData);

        void do4008Call(ServerOrderData orderInfo, PhoneBindingBean bean);
    }
}
