/*
 * Defines the two sides of the grab-order list screen. The view shows progress, renders a page of
 * orders and places a call. The presenter loads pages by number and size and binds a phone number
 * before a call.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;

import java.util.List;

public interface GrabOrderRecordContract {
    interface View extends BaseView<GrabOrderRecordContract.Presenter> {

        void callCustomer(String virtualNo);

        void showDialog();

        void hideDialog();
        /**
         * fetchGrabOrder
         */
        void showGrabRecord(List<GrabOrderBean> preCallOrderBeans);

    }

    interface Presenter extends BasePresenter {

        void fetchGrabOrder(int currentPage, int pageSize);

        void fetchPhoneBinding(PhoneBindingBean axbBindingBO);
    }
}
