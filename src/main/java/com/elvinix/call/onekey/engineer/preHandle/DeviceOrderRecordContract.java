/*
 * Defines the two sides of the device order history screen: the view shows or hides a loading
 * dialog and receives a page of orders, and the presenter fetches a page by serial number, page,
 * size and order type.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.engineer.preHandle.bean.HistoryOrderBean;

import java.util.List;

public interface DeviceOrderRecordContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showDeviceOrder(List<HistoryOrderBean> data);
    }

    interface Presenter extends BasePresenter {

        void fetchDeviceOrderList(String callSerialNo, int currentPage, int num, String orderType);

    }
}
