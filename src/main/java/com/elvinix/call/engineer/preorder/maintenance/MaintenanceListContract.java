/*
 * Pairs the maintenance pre-order list screen with its presenter. The view shows progress, pages
 * of devices due for maintenance and per-device detail lists, and reloads after a confirmation.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainDetailBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainPreOrderBean;

import java.util.List;

public interface MaintenanceListContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void reLoadList();

        void showMaintainDeviceList(List<MaintainPreOrderBean> maintainPreOrderList);

        void showMaintainDetailList(List<MaintainDetailBean> maintainDetailList, int position);
    }

    interface Presenter extends BasePresenter {
        void fetchMaintainList(String uid, int rowStart, int pageSize);
        /**
         * position is passed back unchanged to showMaintainDetailList so the details land on the
         * right row.
         */
        void fetchMaintainDetailList(String serialNo,int position);
        void fetchConfirmMaintain(String uid, String serialNo, String maintainStep, String reasonRemark);
    }
}
