/*
 * Declares the presenter and view interfaces for a self-service pre-order list screen. The
 * presenter pages pre-orders by type and order type, loads machine detail, updates or settles a
 * pre-order, binds phone numbers and requests 4008 bindings. The view renders the results and
 * shows or hides a progress dialog.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;

import java.util.List;

public class SelfServiceEngineerOrderListContract {

    public interface Presenter extends BasePresenter {
        void fetchPreOrderList(int currentPage, int type, int orderType, int pageSize);

        void fetchMachineDetail(String serialNo);

        void updateSelfServicePreOrderState(int isAllow, String orderNo, String remark, int state);

        void allowSettle(SelfServicePreOrderBean preorder);

        void fetchPhoneBinding(PhoneBindingBean axbBindingBO);

        void fetchEngineerInfo(String userCode);

        void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo);
    }

    public interface View extends BaseView<Presenter> {
        void showPreOrderList(List<SelfServicePreOrderBean> preOrderList);

        /**
         * Refreshes a single entry identified by its position in the displayed list.
         */
        void updatePreOrderList(int position);

        void allowSettleSuccess();

        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData result);

        void callCustomer(String virtualNo);

        void show4008BindingSuccess(String number);

        /**
         * Declared on the view so that view-side dialog callbacks can start a 4008 call with the
         * numbers they hold.
         */
        void do4008Call(PhoneBindingBean phoneBindingBean);

        void showServiceInfo(EngineerInfoBean data);

    }


}
