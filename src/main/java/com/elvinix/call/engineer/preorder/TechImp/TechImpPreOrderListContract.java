/*
 * Defines the two sides of the TechImp pre-order list screen: the presenter requests pages of
 * orders, a CRM user name and an SIS H5 URL, and the view receives each result through its
 * matching show or navigate callback, with showDialog and hideDialog around requests.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;

import java.util.List;

public interface TechImpPreOrderListContract {
    interface Presenter extends BasePresenter {
        /**
         * The fragment passes pageStart as a page number starting at 1, not as a row offset.
         */
        void fetchTechImpPreOrderList(int pageStart, int pageSize, String fuzzy);

        void fetchCRMUserName(String bussPartnerCode,String deviceNo);

        void fetchSISNewH5Url(String userCode, String machineFactoryCode, int machineFactoryVersion, String callinId);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void refreshListDate();

        void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList);

        void goToSisSystem(String data);

        /**
         * deviceNo comes back unchanged from the request, so the view can tell which device the
         * name belongs to.
         */
        void showCrmUserName(String data,String deviceNo);
    }
}
