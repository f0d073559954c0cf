/*
 * Pairs the to-do fragment with its presenter. The presenter fetches order pages and call
 * bindings, and reports back only through the View methods.
 */
package com.elvinix.call.engineer.backlog;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;

public interface TodayBacklogListContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(ServerOrderBean data);

        void showNoOrder();

        void callCustomer(String srvVirNo);

        /**
         * Checks that A and B are present before asking the presenter for a 4008 callback.
         */
        void do4008Call(ServerOrderData serverOrderData, PhoneBindingBean phoneBindingBean);
    }

    interface Presenter extends BasePresenter {

        /**
         * rowstart is the 1-based page number and num the page size.
         */
        void fetchTodoOrderList(String userCode, int orderClass, int rowstart, int num);

        void fetchPhoneBinding(ServerOrderData serverOrderData, PhoneBindingBean phoneBindingBean);

        void fetch4008BindEngineer(String srvNo, String telA, String telB);

    }
}
