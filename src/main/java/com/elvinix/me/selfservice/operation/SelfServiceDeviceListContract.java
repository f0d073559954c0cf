/*
 * Pairs the view and presenter interfaces for the self-service device list. The presenter fetches
 * real-time machine pages and submits pre-orders. The view shows and hides progress, receives
 * MachineRtListBean pages, and is told when a pre-order submission succeeds.
 */
package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderRequestBean;

public class SelfServiceDeviceListContract {

    public interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showDeviceList(MachineRtListBean deviceLists);

        void submitPreOrderSuccess();
    }

    public interface Presenter extends BasePresenter {

        void fetchMachineRtList(String cond, int pageNo, int pageSize, int filterSelf);

        void submitSelfServiceOreOrder(SelfServicePreOrderRequestBean selfServicePreOrderRequestBean);
    }
}
