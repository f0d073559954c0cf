/*
 * Declares the contract behind creating an inspection order. The presenter covers caller lookup,
 * mobile registration and unpaid-order checks, machine details and real-time data, pre-order
 * updates, work-time changes, maintenance data and three order-creation calls, and the view has a
 * callback to display each kind of result. Both sides also extend the near-check recommendation
 * contract, and the view gives its two near-check callbacks empty default bodies so implementers
 * need not handle them.
 */
package com.elvinix.call.order2019;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.NearCheckRecommendBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.NearCheckRecommendContract;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;

import java.util.List;
import java.util.Map;

public interface CreateCheckOrderContract {

    interface View extends BaseView<CreateCheckOrderContract.Presenter>, NearCheckRecommendContract.View {

        void showDialog();

        void hideDialog();

        void hasUnfinishedOrderOrNot(Boolean hasUnfinishedOrder);

        void isMobileRegister(boolean isRegistered, boolean isNewVersion, String message);

        void showCrmOrderUnpaid(List<String> orderNos, String mobile);

        void showCallerInfoList(List<CallerBean> callerInfoList);

        void showCallResult(CallBean callBean);

        void setWorkTimeInputValid();

        void show2020NewOrderOption();//显示2020新单选项

        void showWlxCheckInfoTips(InspectionRequest request);

        void showChangeWorkTime(Double isChange);

        void showGrabOrderDetail(GrabOrderBean data);

        void updatePreOrderList();

        void showNewMachineDetail(MachineRealTimeDataBean data);

        void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean data);

        void showMachineDetail(DetailData data, boolean onLineStatus);

        void updateMaintainNode();

        void showServerInfo(OrderServiceInfoBean bean);

        void showMaintenanceStep(Map<String, String> result);

        /**
         * This empty default means a view of this contract ignores near-check grab results unless
         * it overrides the method.
         */
        @Override
        default void showNearCheckGrabResult(String message) {}

        /**
         * Also empty by default, so near-check recommendations are dropped unless the view
         * overrides this method.
         */
        @Override
        default void showNearCheckRecommend(List<NearCheckRecommendBean> recommendList) {}
    }

    /**
     * Implementers must also provide the near-check recommendation calls inherited from
     * NearCheckRecommendContract.Presenter.
     */
    interface Presenter extends BasePresenter, NearCheckRecommendContract.Presenter {

        void fetchCrmOrderUnpaid(String mobile);

        void fetchCallerList(String machineCode);

        void checkMobileUser(String mobile);

        void fetchShow2020Order();

        void fetchWlxCheckInfo(String machineCode);

        void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean bean);

        void fetchChangeWorkTime(String orderNo);

        void fetchIsCanChangeTime(String orderNo);

        void fetchGrabOrderDetail(String orderNo);

        void updatePreOrderStatus(String userPhoneNumber, String orderSource, int preOrderState, String preOrderNo);

        void updatePreOrder(String injectResultUploadParams, String preOrderNo);

        void fetchConfirmPreOrder(PreOrderVO preOrderVO);

        void fetchMachineDetail(String machineCode);

        void updateSelfServicePreOrderState(int InnerState,String customerCode,String machineCode);

        /**
         * Takes the already loaded DetailData along with the machine code, whereas the
         * other-division variant below takes only the code.
         */
        void fetchMachineRealTimeData(String machineCode, DetailData machineData);
        void fetchOtherDivisionMachineRealTimeData(String machineCode);

        void fetchHasUnfinishedOrder(String machineNo, String customerCode);

        void fetchConfirmMaintain(String orderNo, String engineerCode, String divisionCode, String maintainFeedbackParams);

        void fetchMaintenanceInfo(String maintainType, int machineId, double engineerHour);

        void uploadOrderToJG(String orderNo);

        void fetchOrderServiceInfo(String customerCode,String machineCode,String order,String orderNo,String divisionCode,String nodeSortNo);

        /**
         * Takes thirty positional String arguments around the int order type, the long creation
         * time and the int emergency degree, with latitude and longitude also passed as Strings.
         * Callers must keep the argument order exactly, because swapping two String fields still
         * compiles.
         */
        void fetchCreateInvitationOrder2021New(String customerName, String customerPhone, String machineNo, String workTypeId, String orderSource, String client, String contactName, String contactPhone, String address, String nodeNo, String latitude, String longitude, String contactAddress, String description, String nodeType, String beginOrder, String orderTime, int orderType, long createTime, int emergencyDegree, String srvContent, String shiftNo, String mobileTask, String customerCode, String engineerCode, String tel2, String workingDays, String orderNo, String orderService, String guide, String orderFlag, String sameUnitNo, String distributeNo);

        /**
         * Takes nineteen positional String arguments around orderType, createTime and
         * emergencyDegree, so the same ordering care applies.
         */
        void fetchCreateInvitationOrderNew(String unit_no, String cust_name, String mobile_no, String address, String contact_name, String contact_phone, String contact_address, String situation_desc, String upload_file_uids, String updateNodeNo, String riskControlStatus, String service_flag, String serFlag, String proType, String warrantyDate, String rootContractNo, String orderCustomerCode, int orderType, long createTime, int emergencyDegree, String engineerCode, String organization);

        /**
         * Passes every field in one CreateOrderBean instead of as a long list of positional
         * arguments.
         */
        void fetchCreateInvitationOrderJavaFor2026Wlx(CreateOrderBean createOrderBean);

    }

}
