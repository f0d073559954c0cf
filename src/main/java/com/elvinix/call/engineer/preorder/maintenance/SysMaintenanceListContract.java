/*
 * Declares the calls between the maintenance-item list screens and their presenter: the presenter
 * fetches pages, device extras, a CRM user name and an SIS URL, and the view receives each result
 * through the matching show or go method.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;

import java.util.List;

public interface SysMaintenanceListContract {
    interface Presenter extends BasePresenter {
        /**
         * rowStart is a page number starting at 1, as the search screen uses it.
         */
        void fetchMaintainSystemList(int rowStart, int pageSize, String uid,String keyWord);
        void fetchCRMUserName(String strSrvBp, String serialNo);
        void fetchDeviceExtraData(List<String> serialNo);

        void fetchSISNewH5Url(String crmUserName, String serialNo, int appType, String area);
    }

    interface View extends BaseView<Presenter> {
        void showMaintainSystemList(List<GrabOrderBean> grabOrderList);
        void showDialog();
        void hideDialog();
        void refreshListDate();
        void showCrmUserName(String crmUserName, String serialNo);
        void goToSisSystem(String sisUrl);
        void showDeviceExtra(List<DeviceExtraBean> deviceExtraBeanList);
    }
}
