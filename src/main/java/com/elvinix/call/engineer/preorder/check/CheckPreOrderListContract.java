/*
 * Pairs a View and a Presenter for a screen that checks pre-orders. The presenter loads a paged
 * list of pre-orders, a CRM user name and an SIS H5 URL. The view shows or hides a dialog, the
 * list or the name, or opens the URL.
 */
package com.elvinix.call.engineer.preorder.check;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;

import java.util.List;

public interface CheckPreOrderListContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void refreshListDate();

        void showCheckPreOrderList(List<CheckPreOrderBean> data);

        /**
         * Carries the order number alongside the user name, matching the preOrderNoId sent to
         * fetchCRMUserName.
         */
        void showCrmUserName(String preOrderNo, String userName);

        void goToSisSystem(String url);
    }

    interface Presenter extends BasePresenter {

        void fetchCheckPreOrderList(int pageIndex, int PageSize, String preOrderType);

        void fetchCRMUserName(String preOrderNoId, String userId);

        /**
         * Here preOrderType is an int, while fetchCheckPreOrderList takes a String for it.
         */
        void fetchSISNewH5Url(String preOrderNoId, String preOrderNo, int preOrderType, String userId);

    }

}
