/*
 * Defines the contract between the pre-acceptance order list screen and its presenter. The
 * presenter fetches list pages, a CRM user name and a SIS H5 address. It reports back through the
 * view's list, name, URL and progress-dialog callbacks.
 */
package com.elvinix.call.engineer.preorder.preCheck;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;

import java.util.List;

public interface PreCheckPreOrderListContract {

    interface View extends BaseView<Presenter> {

        void goToSisSystem(String url);

        void showCrmUserName(String userName, String psCode);

        void showDialog();

        void hideDialog();

        void refreshListDate();

        void showCheckPreOrderList(List<CheckPreOrderBean> orderList);

    }

    interface Presenter extends BasePresenter {

        void fetchCheckPreOrderList(int rowStart, int pageSize, String uid);

        void fetchSISNewH5Url(String account, String serialNumber, int status, String fromSystem);

        void fetchCRMUserName(String empCode, String psCode);

    }

}
