/*
 * Declares the view and presenter pair for the device picker. The view shows progress, sets the
 * button label from the reason list and renders device pages; the presenter fetches both.
 */
package com.elvinix.call.intelligence.device;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface OneKeyDeviceSelectContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans);

        void showDeviceList(ArrayList<MachineData> bean);
    }

    interface Presenter extends BasePresenter {

        void fetchCancelResignReason(String configCode,String preOrderNo);

        /**
         * pageNum starts at 1, and the view uses page 1 to decide whether to replace its list or
         * append to it.
         */
        void fetchMachineRtListForManyDevice(String userCode, String searchContent, int pageNum, int pageSize);
    }
}
