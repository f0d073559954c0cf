/*
 * MVP contract for the grab-order map screen. Presenter declares requests keyed mostly by device
 * number or pre-order number, and View declares the callbacks that display results. Every
 * Presenter method returns void, so results reach the screen only through View methods. Several
 * pairs share inputs, such as the orderType int in fetchGrabOrderDetail and showGrabOrderDetail.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;

import java.util.List;
import java.util.Map;

public interface GrabOrderMapContract {

    /**
     * Extends BasePresenter; each method starts a request and returns nothing.
     */
    interface Presenter extends BasePresenter {

        /**
         * Paged query; lastfixModelId is a boxed Double, so callers can pass null.
         */
        void fetchCaseList(int pageIndex, int pageSize, String position, String start, String end, Double lastfixModelId);

        void fetchFixedCaseList(String machineModelId);

        /**
         * showGrabOrderDetail takes the same int orderType alongside the bean.
         */
        void fetchGrabOrderDetail(String preOrderNo, int orderType);

        void fetchSISNewH5Url(String latitude, String longitude, int productLine, String phone);

        void doGrabMaintainOrder(String content);

        void updatePreOrderReserveTime(String preOrderNo, String reserveTime);

        /**
         * Takes a PhoneBindingBean; the View side has show4008BindingSuccess with a phone string
         * and do4008Call with a PhoneBindingBean.
         */
        void fetchPhoneBinding(PhoneBindingBean bean);

        // 查询用户手机号码对应的师傅
        void fetch4008BindEngineer(String userRole, String startTime, String phone);

        /**
         * Takes a GrabMaintainPackageBean, as fetchGrabMaintainPackage does despite its preOrderNo
         * parameter name.
         */
        void fetchGrabUserMaintainPackage(GrabMaintainPackageBean bean);

        void fetchDeviceContact(String deviceNo);

        void fetchEngineerInfo(String context);

        void fetchGrabMaintainPackage(GrabMaintainPackageBean preOrderNo);

        void fetchMaintainPackage(String preOrderNo);

        void fetchMaintenanceTips(String deviceNo);

        void fetchHealthReportData(String deviceNo);

        void fetchWlxCheckInfo(String deviceNo);

        void fetchUnhandledTechImpInfo(String deviceNo, int pageIndex, int pageSize);

        void fetchMachineInfo(String deviceNo);

        void fetchMachineDetail(String device_no);

        /**
         * Takes an existing DetailData as input; the View offers showMachineDetail with an isCache
         * flag and showNewMachineDetail with MachineRealTimeDataBean.
         */
        void fetchMachineRealTimeData(String context, DetailData detailData);

        void fetchDoGrabOrder(String preOrderNo);

        void fetchMachineDerust(String deviceNo);

        /**
         * Takes an UpgradeOTAListBean plus the device number; showOTAUpdateMap takes a string map
         * and a description.
         */
        void fetchCheckOTAUpdateV2(UpgradeOTAListBean bean, String deviceNo);

        // 查询是否有待缴纳订单
        void fetchCrmOrderUnpaid(String deviceNo);

        void fetchPreOrderVoiceInfo(GrabOrderBean grabOrderBean);

        /**
         * The int state comes with the pre-order number and a PreCallOrderBean; confirmOrder,
         * cancelOrder and finishOrder on the View each take a PreOrderCallStateBean and a
         * PreCallOrderBean.
         */
        void fetchPreOrderCallState(int state, String preOrderNo, PreCallOrderBean bean);

        void fetchCRMUserName(String deviceNo, String phone);

        void fetchMacHealthInfo(String device_no);

        void fetchUserMaintainPackage(String deviceNo);
    }

    /**
     * BaseView is parameterized with this contract's Presenter type.
     */
    interface View extends BaseView<Presenter> {

        void showFaultCase();

        void showGrabOrderDetail(GrabOrderBean data, int orderType);

        void doBroadcast(String s, GrabOrderBean bean);

        void showPreOrderReserveTime(String content);

        void show4008BindingSuccess(String phone);

        void do4008Call(PhoneBindingBean bean);

        void goToSisSystem(String url);

        void showServiceInfo(EngineerInfoBean data);

        void showMaintainPackage(MaintainPackageBean data);

        void showMaintenanceTips(String content);

        void showHealthReport();

        void showWlxCheckInfoTips();

        void showUnhandledTechImp(List<TechImpInfoBean> list);

        void showDeviceContact(FollowUpContactBean data);

        void callCustomer(String phone);

        void showMachineInfo(MachineInfoBean data);

        /**
         * The boolean isCache lets callers tell cached detail data apart from fresh data.
         */
        void showMachineDetail(DetailData realTimeDataBean, boolean isCache);

        void showNewMachineDetail(MachineRealTimeDataBean data);

        void showPackageGrabMessage(String details);

        /**
         * Receives the whole HttpBeanV3 wrapper rather than just the GrabOrderBean inside it.
         */
        void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> data);

        void showMachineDerust(Boolean data);

        void showOTAUpdateMap(Map<String, String> upgradeMap, String description);

        /**
         * Gets the list of unpaid order numbers together with the device number they belong to.
         */
        void showCrmOrderUnpaid(List<String> orderNoList, String deviceNo);

        void confirmOrder(PreOrderCallStateBean callOrderBean, PreCallOrderBean dataBean);

        void cancelOrder(PreOrderCallStateBean callOrderBean, PreCallOrderBean dataBean);

        void finishOrder(PreOrderCallStateBean callOrderBean, PreCallOrderBean dataBean);

        /**
         * Passes back the phone string along with the result.
         */
        void showCrmUserName(String result, String phone);

        void showMacHealthInfo(MacHealthInfoBean macHealthInfoBean);

        /**
         * Paired with hideDialog to show and dismiss a loading indicator around requests.
         */
        void showDialog();

        void hideDialog();
    }
}
