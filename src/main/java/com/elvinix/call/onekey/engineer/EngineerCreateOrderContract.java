/*
 * Declares the presenter and view for engineer order creation. Both interfaces also extend their
 * NearCheckRecommendContract counterparts, so an implementation must cover those members too. The
 * presenter side lists the requests: device list, detail, history and real-time data, several ways
 * to create an order, reserve and work-time changes, fault counts, grab-order detail, cancel
 * reasons, maintenance nodes and checks, engineer info, inspection info and unpaid orders. The
 * view side lists the matching display callbacks, plus showDialog and hideDialog for a loading
 * indicator.
 */
package com.elvinix.call.onekey.engineer;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.FaultCountBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.MockCreateOrderBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface EngineerCreateOrderContract {

    /**
     * Extending NearCheckRecommendContract.Presenter as well as BasePresenter means one presenter
     * object serves both contracts.
     */
    interface Presenter extends BasePresenter,
            NearCheckRecommendContract.Presenter {

        void fetchMachineRtList(String organCode, int connType, int funcModel);

        /**
         * isGps is a flag supplied by the caller. The view's showMachineDetail takes both isDetail
         * and isGps beside the detail data, so an implementation can hand the flags back with the
         * result.
         */
        void fetchMachineDetail(String macId, boolean isGps);

        /**
         * Year and month are passed as strings, not numbers.
         */
        void fetchMachineHistory(String macId, String year, String month);

        /**
         * Three order-creation entry points take a CreateOrderBean: this one, the 2026 variant
         * below, and submitTwoOrder, which also takes the long positional parameter list.
         */
        void fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean);

        void fetchCreateInvitationOrderJavaFor2026Wlx(CreateOrderBean createOrderBean);

        /**
         * Almost every parameter is a String in a fixed positional order, so swapping two
         * arguments still compiles and callers must match this order exactly. submitTwoOrder below
         * repeats the same list through reserve_time, then adds a CreateOrderBean and an int
         * isL4L5 before remark.
         */
        void fetchCreateInvitationOrder2021New(String lon,
                                               String lat,
                                               String name,
                                               String mac_id,
                                               String serverName,
                                               String cust_name,
                                               String mac_code,
                                               String fault_discription,
                                               String photopath,
                                               String mobile,
                                               String contact,
                                               String service_desc,
                                               String orderc_code,
                                               String user_code,
                                               String require_finish,
                                               String car_service_code,
                                               String is_xcf,
                                               int level,
                                               long conn_type,
                                               int is_pay,// 自定义
                                               String trade_no,// 支付订单ID
                                               String trade_name,// 自定义
                                               String machCategory,// 自定义
                                               String fault_Code,
                                               String pay_serial_no,
                                               String bp_id,
                                               String agent_code,
                                               String amount,// 自定义
                                               String estimateAmount,// 预估金额
                                               String freight_full_Reduction,//满免物流
                                               String other_Fee_Reduce_Str,//费用减免
                                               String bpCertNumber,//认证信息
                                               String provinceCode,
                                               String cityCode,
                                               String areaCode,
                                               String custAddress,
                                               String maintain_type,
                                               String reserve_time,
                                               String remark);

        // 附加费方式下单
        void submitTwoOrder(String lon,
                            String lat,
                            String name,
                            String mac_id,
                            String serverName,
                            String cust_name,
                            String mac_code,
                            String fault_discription,
                            String photopath,
                            String mobile,
                            String contact,
                            String service_desc,
                            String orderc_code,
                            String user_code,
                            String require_finish,
                            String car_service_code,
                            String is_xcf,
                            int level,
                            long conn_type,
                            int is_pay,// 自定义
                            String trade_no,// 支付订单ID
                            String trade_name,// 自定义
                            String machCategory,// 自定义
                            String fault_Code,
                            String pay_serial_no,
                            String bp_id,
                            String agent_code,
                            String amount,// 自定义
                            String estimateAmount,// 预估金额
                            String freight_full_Reduction,//满免物流
                            String other_Fee_Reduce_Str,//费用减免
                            String bpCertNumber,//认证信息
                            String provinceCode,
                            String cityCode,
                            String areaCode,
                            String custAddress,
                            String maintain_type,
                            String reserve_time,
                            CreateOrderBean createOrderBean,
                            int isL4L5,
                            String remark);

        // 绿色通道 无支付直接下单
        void fetchMockCreateOrder(MockCreateOrderBean mockCreateOrderBean);

        /**
         * Paged by pageIndex and pageSize; the view side receives unhandled records as a List of
         * TechImpInfoBean.
         */
        void fetchUnhandledTechImpInfo(String userCode, int pageIndex, int pageSize);

        void fetchDiagnosePreOrderNo(String machineId, String faultCode, String typeCode);

        /**
         * fetchIsCanChangeTime and fetchChangeWorkTime both key on a pre-order number only, while
         * feedbackChangeWorkTime takes a whole ChangeWorkTimeFeedbackBean. The view side has
         * setWorkTimeInputValid and showChangeWorkTime for these.
         */
        void fetchIsCanChangeTime(String preOrderNo);

        void fetchChangeWorkTime(String preOrderNo);

        void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean changeWorkTimeFeedbackBean);

        /**
         * Per its note, this changes the reserve time of an initialised order directly, unlike the
         * feedback path, which goes through a bean.
         */
        void updatePreOrderReserveTime(String preOrderNo, String reserveTime);// 初始化订单，直接修改时间

        void fetchReserveTime(String preOrderNo);

        /**
         * Counts are requested for one machine class and fault code pair.
         */
        void fetchFaultCount(String machClassCode, String faultCode);// 故障次数

        /**
         * preSource is an int while the order code is a String; the view's showGrabOrderDetail
         * likewise takes an int preOrderType.
         */
        void fetchGrabOrderDetail(String orderPrecode, int preSource);

        void fetchCancelResignReason(String type, String preOrderNo);

        void fetchConfirmPreOrder(PreOrderVO preOrderVO);

        // 获取保养节点
        void fetchMaintenanceInfo(String machineId, int maintenanceTimes, double workHours);
        // 保养校验
        void fetchMaintainCheck(String machineId, String maintenanceTimes, String maintenanceItemId, String maintenanceCode, String code);
        /**
         * Takes a single engineer code; the view side receives an EngineerInfoBean.
         */
        void fetchEngineerInfo(String engineerCode);

        // 实时数据
        void fetchMachineRealTimeData(String machCode, boolean isDetail);
        // 其他分公司的接口
        void fetchOtherDivisionMachineRealTimeData(String machCode, boolean isDetail);


        void fetchWlxCheckInfo(String machCode);

        /**
         * Keyed by machine id; the view's showCrmOrderUnpaid takes a list of order ids plus a pay
         * source string.
         */
        void fetchCrmOrderUnpaid(String machId);
    }

    /**
     * The view also extends NearCheckRecommendContract.View, so the same screen implements both
     * view contracts.
     */
    interface View extends BaseView<Presenter>,
            NearCheckRecommendContract.View {

        void showCreateOrderResult();

        /**
         * Carries both a CallBean and an HttpBeanV3 wrapping a CreateResponseBean, plus an int
         * pre-order type.
         */
        void showCallTwoResult(CallBean createOrderResponseBean, HttpBeanV3<CreateResponseBean> createResponseBeanHttpBeanV3, int preOrderType);

        void showCreateResult(HttpBeanV3<CreateResponseBean> createResponseBeanHttpBeanV3);

        void showCallResult(CallBean createOrderResponseBean);

        void showDeviceList(ArrayList<MachineData> data);

        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData data, boolean isDetail, boolean isGps);

        void showMachineHistory(HistoryBean historyBean);

        void showMockResult(String msg);

        void showUnhandledTechImp(List<TechImpInfoBean> unhandledTechImpInfo);

        void setWorkTimeInputValid();

        /**
         * Takes a boxed Double, so null is a possible value that implementations must handle.
         */
        void showChangeWorkTime(Double changeData);

        void showReserveTime(ReserveTimeBean reserveTimeBean);// 派单

        void showPreOrderReserveTime(String workTimeNote);// 生成订单后修改时间

        void showFaultCount(FaultCountBean faultCount);

        void showGrabOrderDetail(GrabOrderBean grabOrderBean, int preOrderType);

        void showCancelReason(List<CancelResignReasonBean> changeData);

        void showRelativeDiagnosePreOrderNo(String preOrderNo);// 诊断关联保修

        void showEngineerInfo(EngineerInfoBean engineerInfoBean);

        // 实时数据
        void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean, boolean isDetail);

        /**
         * Mirrors showNewMachineDetail, but for the other-division data type, with the same
         * isDetail flag.
         */
        void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean otherDivisionDeviceDataBean, boolean isDetail);

        void showWlxCheckInfoTips(InspectionRequest inspectionRequest);

        /**
         * Maintenance steps arrive as a String-to-String map.
         */
        void showMaintenanceStep(Map<String, String> maintenanceStepMap);

        void updateMaintainNode();

        /**
         * Takes a boxed Boolean, so it may carry null as well as true or false.
         */
        void showMaintainCheckbox(Boolean isCanUpdate);
        /**
         * 显示未支付订单
         */
        void showCrmOrderUnpaid(List<String> orderIds, String orderPaySource);
    }
}
