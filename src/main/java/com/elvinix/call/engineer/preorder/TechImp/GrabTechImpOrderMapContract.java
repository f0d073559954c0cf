/*
 * Defines the contract for the pre-order grab map screen. The View gets loading-dialog toggles and
 * result callbacks. The Presenter exposes one fetch method per backend request. The two are paired
 * through BaseView's setPresenter. Each fetch call answers through its matching View callback; for
 * example, fetchGrabOrderDetail answers through showGrabOrderDetail.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpStoreBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;

import java.util.List;

public interface GrabTechImpOrderMapContract {

    /**
     * The presenter calls these from observers on the Android main thread. Some of them receive
     * null to mean failure, so implementations must handle null arguments.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * grabOrder is null when the server result is not 1 or its data is missing. type is the
         * value given to fetchGrabOrderDetail and is passed back unchanged.
         */
        void showGrabOrderDetail(GrabOrderBean grabOrder, int type);

        void showServiceInfo(EngineerInfoBean data);

        /**
         * result is null after a request error. Otherwise it is the full response, and its result
         * code has not been checked.
         */
        void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> result);

        void showMaintenanceTips(String data);

        void showPartStoreList(List<TechImpStoreBean> data);

        /**
         * data is the same bean that was given to fetchUpdateWarehouse, not one read from the
         * response.
         */
        void updateWarehouseSuccess(TechImpStoreBean data);

        void do4008Call(PhoneBindingBean axbBindingBO);

        /**
         * telX comes from the bean passed to fetchPhoneBinding, not from the server reply.
         */
        void callCustomer(String telX);

        void showMachineDetail(DetailData data);

        void showMachineInfo(MachineInfoBean data);

        void showHealthReport();

        void showMacHealthInfo(MacHealthInfoBean data);

        /**
         * data is null on a failed result or a request error. deviceNo is the macId given to
         * fetchCrmOrderUnpaid.
         */
        void showCrmOrderUnpaid(List<String> data, String deviceNo);

        void showCrmUserName(String data, String deviceNo);

        void goToSisSystem(String data);

        void doBroadcast(String data, GrabOrderBean grabOrder);

        void show4008BindingSuccess(String data);

        void showDeviceContact(FollowUpContactBean data);

        void showWlxCheckInfoTips();
    }

    /**
     * Each method starts an asynchronous request and returns at once. Results arrive later through
     * View callbacks.
     */
    interface Presenter extends BasePresenter {

        void fetchGrabOrderDetail(String preOrderNo, int type);

        void fetchEngineerInfo(String serviceNo);

        void fetchDoGrabOrder(String preOrderNo, String storeId, String storeName);

        void fetchMaintenanceTips(String serialNo);

        void fetchPartStoreList(String preOrderNo);

        /**
         * The implementation names the third parameter storeName and sends it as given.
         */
        void fetchUpdateWarehouse(String preOrderNo, String storeId, String targetName, TechImpStoreBean data);

        void fetchPhoneBinding(PhoneBindingBean axbBindingBO);

        void fetchMachineDetail(String macId);

        void fetchHealthReportData(String serialNo);

        void fetchMacHealthInfo(String serialNo);

        void fetchCrmOrderUnpaid(String macId);

        void fetchCRMUserName(String bp, String deviceNo);

        void fetchSISNewH5Url(String serviceNo, String macId, int type, String phoneNo);

        /**
         * The implementation calls getPreOrderNo() on data, so data must not be null.
         */
        void fetchPreOrderVoiceInfo(GrabOrderBean data);

        void fetch4008BindEngineer(String callOutNo, String originTelX, String destTelX);

        void fetchDeviceContact(String macid);

        void fetchWlxCheckInfo(String serialNo);

        void fetchMachineInfo(String serialNo);
    }
}
