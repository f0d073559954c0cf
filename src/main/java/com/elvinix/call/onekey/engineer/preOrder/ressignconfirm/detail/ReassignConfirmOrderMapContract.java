/*
 * Declares the contract between a view and a presenter around a pre-order whose engineer can be
 * reassigned. The Presenter declares requests for order, machine, engineer, package, OTA and
 * reassignment data, and the View declares the callbacks that display or act on the outcomes. View
 * extends BaseView typed on this Presenter, and Presenter extends BasePresenter, so each side is
 * typed against the other. Several pairs share a type, such as fetchReassignEngineer and
 * showReassignEngineer around ReassignEngineerDataBean, or reassignConfirm and
 * reassignConfirmResult around ReassignConfirmBean.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;

import java.util.List;
import java.util.Map;

public interface ReassignConfirmOrderMapContract {

  interface View extends BaseView<Presenter> {

    void showGrabOrderDetail(GrabOrderBean data, int fromType);

    void showMachineDetail(DetailData data, boolean downToClient);

    void showNewMachineDetail(MachineRealTimeDataBean data);

    void showMachineInfo(MachineInfoBean machineInfoBean);

    void showMacHealthInfo(MacHealthInfoBean macHealthInfoBean);

    void showDialog();

    void hideDialog();

    void showMachineDerust(Boolean data);

    void showHealthReport();

    void showMaintenanceTips(String maintenanceTips);

    void showServiceInfo(EngineerInfoBean data);

    /**
     * confirmOrder and finishOrder both receive a call-state result together with a
     * PreCallOrderBean, the type that fetchPreOrderCallState takes as callBean.
     */
    void confirmOrder(PreOrderCallStateBean data, PreCallOrderBean preCallOrderBean);

    void finishOrder(PreOrderCallStateBean data, PreCallOrderBean preCallOrderBean);

    void show4008BindingSuccess(String message);

    void showMaintainPackage(MaintainPackageBean data);

    void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> data);

    void showCrmOrderUnpaid(List<String> data, String message);

    void callCustomer(String phone);

    void showPackageGrabMessage(String data);



    void do4008Call(PhoneBindingBean data);

    void showFaultCase();

    void showUnhandledTechImp(List<TechImpInfoBean> data);

    void showOTAUpdateMap(Map<String, String> data, String serialNo);

    void showReassignEngineer(ReassignEngineerDataBean data);

    /**
     * Receives a result string alongside the ReassignConfirmBean type that both reassignConfirm
     * and reassignLeaderConfirm take.
     */
    void reassignConfirmResult(String data, ReassignConfirmBean info);

    void showPreOrderReserveTime(String preOrderReserveTime);
  }

  interface Presenter extends BasePresenter {
    void fetchGrabOrderDetail(String pageNo, int fromType);

    void fetchMachineDetail(String serialNo);

    /**
     * Takes the serial number together with a DetailData, the type that showMachineDetail
     * receives.
     */
    void fetchMachineRealTimeData(String serialNo, DetailData showMachineDetail);

    void fetchMachineInfo(String serialNo);

    void fetchMacHealthInfo(String serialNo);

    void fetchMachineDerust(String serialNo);

    void fetchHealthReportData(String serialNo);

    void fetchMaintenanceTips(String serialNo);

    void fetchEngineerInfo(String mEngineerNo);

    void fetchPreOrderCallState(int from, String orderNo, PreCallOrderBean callBean);

    void fetchPhoneBinding(PhoneBindingBean bean);

    void fetchMaintainPackage(String preOrderId);

    void fetchDoGrabOrder(String orderNo);

    void fetchCrmOrderUnpaid(String orderNo);

    /**
     * minPrice is a boxed Double and can therefore be null, unlike the primitive paging arguments,
     * while the dates and typeId are passed as strings.
     */
    void fetchCaseList(int pageNo, int pageSize, String typeId, String startDate, String endDate, Double minPrice);

    void fetch4008BindEngineer(String userName, String oaNum, String mobile);

    void fetchGrabMaintainPackage(GrabMaintainPackageBean bean);

    void fetchFixedCaseList(String preOrderId);

    void doGrabMaintainOrder(String preOrderId);

    void fetchGrabUserMaintainPackage(GrabMaintainPackageBean bean);

    void fetchUserMaintainPackage(String orderId);

    void fetchUnhandledTechImpInfo(String keyword, int page, int pageSize);

    /**
     * Takes the OTA list bean together with a serial number, and showOTAUpdateMap on the View also
     * receives a serial number beside its string map.
     */
    void fetchCheckOTAUpdateV2(UpgradeOTAListBean upgradeOTABean, String serialNo);

    void fetchReassignEngineer(String orderNo);

    void updatePreOrderReserveTime(String preOrderNo, String time);

    void reassignConfirm(ReassignConfirmBean mFactoryResignConfirm);

    void reassignLeaderConfirm(ReassignConfirmBean reassignConfirmBean);
  }
}
