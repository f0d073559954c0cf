/*
 * Contract pairing the cancel-order screen with its presenter. The presenter fetches the machine
 * statistic, cancel reasons, dispatch log and the cancellation itself, and calls the matching show
 * methods on the view.
 */
package com.elvinix.call.intelligence.fight;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.bean.PreOrderDispatchLogBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.MachineStatisticNewBean;

import java.util.List;

public interface CustomerCancelOrderContract {


    //预订单解除
    interface View extends BaseView<CustomerCancelOrderContract.Presenter> {

        void showCustomerCancelPreOrder(HttpBeanV3<Boolean> httpBeanV3);

        void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans);


        void showPreOrderDispatchLog(List<PreOrderDispatchLogBean> fightEngineerList);

        void showDeviceNum(MachineStatisticNewBean bean);

        void showDialog();

        void hideDialog();

    }


    interface Presenter extends BasePresenter {

        void fetchCustomerCancelPreorder(String preOrderNo, String cancelReason);

        /**
         * The activity passes null for preOrderNo and the account's machine total for deviceCount.
         */
        void fetchCancelResignReason(String configCode, String preOrderNo, int deviceCount);


        void fetchPreOrderLogEngineerList(String preOrderNo);

        void fetchMachineStatistic(String usercode);

    }
}
