/*
 * Defines the two sides of the pre-order record screen's model-view-presenter pair. The View hands
 * user actions to the Presenter, which runs a remote request and answers through one of the View's
 * callbacks. Blocking requests are bracketed by showDialog and hideDialog. Many callbacks carry
 * either the server's data or a bean from the caller, passed back unchanged.
 */
package com.elvinix.call.onekey.engineer.preOrder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface PreOrderRecordContract {
    interface Presenter extends BasePresenter {
        /**
         * Loads one page of pre-orders filtered by status; on success the list arrives through
         * showPreOrderRecord.
         */
        void fetchOnekeyPreOrder(int currentPage, int pageSize, String status);

        void fetchPhoneBinding(PhoneBindingBean axbBindingBO);

        void fetch4008BindEngineer(String traeid, String axTelNo, String bxTelNo);

        void fetchCopyPreOrder(PreOrderVO preOrderVO);

        /**
         * The presenter forwards these three values by position to the repository's machine lookup
         * and gives the View only machines whose service flag is 1.
         */
        void fetchMachineRtList(String warrantyno, int isExactSearch, int isDecrypt);

        void fetchUserPreOrderDevice(String userUniqueCode);

        /**
         * The type value picks the answering callback: 0 gives confirmOrder, 1 gives finishOrder,
         * 2 gives cancelOrder. The passed bean is handed back together with the fetched state.
         */
        void fetchPreOrderCallState(int type, String preOrderNo, PreCallOrderBean callOrderBean);

        /**
         * Both reassign confirmations answer through reassignConfirmResult, which also receives
         * the request bean they were given.
         */
        void reassignConfirm(ReassignConfirmBean reassignConfirmBean);

        void reassignLeaderConfirm(ReassignConfirmBean reassignConfirmBean);

        void fetchReassignEngineer(String preOrderNo);

        void fetchMachineDetail(String macId);

        void fetchDeviceExtraData(List<String> serialList);

        void fetchDeviceContact(String serialno);
    }

    interface View extends BaseView<Presenter> {
        void showPreOrderRecord(List<PreCallOrderBean> preCallOrderBean);

        void refreshPreOrderList();

        void callCustomer(String telNumber);

        void show4008BindingSuccess(String subNumTemp);

        void do4008Call(PhoneBindingBean axbBindingBO);

        void showDeviceList(ArrayList<MachineData> macList);

        void showPreOrderDevices(String[] strings);

        /**
         * Each of these three callbacks receives the fetched call state together with the order
         * bean that started the request.
         */
        void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean);

        void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean);

        void cancelOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean);

        void reassignConfirmResult(String isMsg, ReassignConfirmBean reassignConfirmBean);

        void showReassignEngineer(ReassignEngineerDataBean reassignEngineerDataBean);

        void showMachineDetail(DetailData data);

        void showDialog();

        void hideDialog();

        void showDeviceExtra(List<DeviceExtraBean> data);

        void showDeviceContact(FollowUpContactBean data);
    }
}
