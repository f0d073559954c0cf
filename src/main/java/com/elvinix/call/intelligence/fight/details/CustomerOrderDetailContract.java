/*
 * Declares the contract between the order-detail screen and its presenter. Presenter holds fetch
 * and submit methods keyed mostly by service number, engineer number or device serial code. View
 * holds the show methods that put data on screen, plus the dialog toggles and status callbacks.
 * View extends BaseView parameterised with this Presenter, and Presenter extends BasePresenter, so
 * each side also carries whatever those base types declare. Only signatures are given here, and
 * the pairing between fetch and show methods is left to the implementations.
 */
package com.elvinix.call.intelligence.fight.details;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.TimeLineBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;

import java.util.List;
import java.util.Map;

/**
 * 描述：工单详情接口类
 */
public interface CustomerOrderDetailContract {

    /**
     * Each method takes a finished data object, a flag, a string or nothing at all, never an id to
     * look up, so an implementation only renders what it is given.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示弹出框
         */
        void showDialog();

        /**
         * 隐藏弹出框
         */
        void hideDialog();

        /**
         * 显示工单详情
         *
         * @param data 工单详情数据
         */
        void showOrderDetail(CallerOrderData data);

        /**
         * 显示设备的维保信息
         */
        void showDeviceMaintainInfo();

        /**
         * 显示诊断制定报价
         */
        void showOrderQuoteConfirm();

        /**
         * Receives a MachineRealTimeDataBean. Unlike showMachineDetail below, it has no dialog
         * flag.
         */
        void showNewMachineDetail(MachineRealTimeDataBean topBean);

        /**
         * 显示工单跟踪信息
         */
        void showOrderTrack(OrderTrackBean orderTrackBean);

        /**
         * 显示工程师的位置
         *
         * @param location
         */
        void showEngineerLocation(List<Double> location);

        /**
         * 客户触发的工程师行为
         */
        void engineerDoUserAction();

        /**
         * 显示服务端接单位置
         * @param locationBean
         */
        void showServerLocation(ServerLocationBean locationBean);

        /**
         * Receives the timeline bean. fetchOrderTimeLine, whose name matches it, takes an order id
         * rather than a service number.
         */
        void showTimeLine(TimeLineBean timeLineBean);

        /**
         * 支付信息
         */
        void showOrderPay(PayDetailBean payDetailBean);

        /**
         * 展示工程师信息
         */
        void showEngineerInfo(EngineerInfoBean engineerInfo);

        /**
         * 显示拨打电话弹出框
         *
         * @param serviceNumber
         */
        void showCallDialog(String serviceNumber);

        /**
         * 显示设备是否除锈
         *
         * @param hasBall 是否除锈
         */
        void showMachineDerust(Boolean hasBall);

        /**
         * 显示检查确认报告问询
         */
        void checkConfirmReport(String accountProtect);

        /**
         * A success signal with no arguments, so it carries nothing about what was submitted.
         */
        void submitSuccess();

        /**
         * Receives a plain URL string. fetchOrderCommentUrl is the presenter method with the
         * matching name and takes a service number.
         */
        void showCommentUrl(String url);

        /**
         * 显示获取设备运行信息
         */
        void showMachineDetail(DetailData detailData, boolean isMachineOnLineDialog);

        /**
         * Takes a string-to-string map together with a separate OTA URL string.
         */
        void showOTAUpdateMap(Map<String, String> otaUpdateMap, String ota_url);

        /**
         * Receives the OTA tip bean. fetchUpgradeOTATip, whose name matches it, needs only a
         * serial code.
         */
        void showUpgradeOTATip(UpgradeOTABean upgradeOTABean);
    }

    /**
     * Every method here returns void, so a result can reach the screen only through View
     * callbacks.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取工单详情数据
         *
         * @param srvNo
         * @param inSNo
         */
        void fetchCallOrderDetail(String srvNo, String inSNo);

        /**
         * 通过服务单编号获取评论详情
         *
         * @param serviceNo 服务单编号
         */
        void fetchOrderCommentUrl(String serviceNo);

        /**
         * 获取报价单的详情
         *
         * @param serviceNo 服务单编号
         */
        void fetchOrderQuoteDetail(String serviceNo);

        /**
         * 设备是否接通
         */
        void fetchMachineDetail(String inSNo);


        /**
         * 获取设备实时数据
         */
        void fetchMachineRealTimeData(String srvNo, DetailData detailData);


        /**
         * 获取电力报告
         *
         * @param sericedNo
         * @param inSNo
         */
        void fetchEleReportUrl(String sericedNo, String inSNo);

        /**
         * 获取服务端接单位置
         * @param sericedNo
         */
        void fetchServerLocation(String sericedNo);

        /**
         * 获取服务单的跟踪信息
         *
         * @param serviceNo 服务单编号
         */
        void fetchGetOrderTrack(String serviceNo);

        /**
         * 获取服务单的时间线
         */
        void fetchOrderTimeLine(String orderId);

        /**
         * 获取工程师位置
         *
         * @param engineerNo 工程师编号
         */
        void fetchEngineerLocation(String engineerNo);

        /**
         * 客户触发工程师行为
         */
        void fetchEngineerUserAction();

        /**
         * Takes a service number, begin and end dates as strings, a solNo and an inSNo. The
         * signature does not fix a date format.
         */
        void fetchTimeCheck(String srvNo, String begDate, String endDate, String solNo, String inSNo);

        /**
         * Passes two int codes, authStatus and prefix, alongside free-text mark and applyReason,
         * an employee id and the service number.
         */
        void fetchAuditReserveRequest(int authStatus, int prefix,
                                      String mark, String applyReason, String empId, String srvNo);

        /**
         * 获取订单的支付详情
         */
        void fetchCrmOrderPayDetail(String srvNo);

        /**
         * 获取工程师的信息
         *
         * @param engineerNo 工程师编号
         */
        void fetchEngineerInfo(String engineerNo);

        /**
         * Takes a mobile number, an order number, an int call_type code and a tellcode string.
         */
        void fetch4008BindNew(String mobile, String order_no, int call_type, String tellcode);

        /**
         * 提交工单反馈
         */
        void fetchOrderFeedBack(int feedbackId, String srvNo, String feedbackStar, int feedbacktype);

        /**
         * 获取设备是否进行了除锈
         */
        void fetchMachineDerust(String innerSerialNo);

        /**
         * 获取设备是否过保
         */
        void fetchDeviceIsOutOfWarranty(String snCode,String srvNo);

        /**
         * Takes the OTA list bean together with the serial code it applies to.
         */
        void fetchCheckOTAUpdateV2(UpgradeOTAListBean upgradeOTAListBean, String snCode);

        /**
         * Needs only the serial code, unlike fetchCheckOTAUpdateV2, which also takes the list
         * bean.
         */
        void fetchUpgradeOTATip(String snCode);
    }

}
