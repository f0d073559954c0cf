/*
 * Declares the contract between one screen and its presenter for looking up a machine and grabbing
 * an order. View lists what can be shown or triggered on screen, and Presenter lists the lookups
 * and actions it can run. View extends BaseView typed with this Presenter, which ties each View to
 * the matching Presenter type. Every Presenter method returns void, so its results can reach the
 * screen only through side effects such as calls on the View. Most Presenter methods take a serial
 * number or an order code as a String.
 */
package com.elvinix.call.engineer.preorder.grab;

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
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;

import java.util.List;

/**
 * Has no members of its own, only the two nested interfaces, which Java makes implicitly public
 * and static.
 */
public interface GrabSysOrderMapContract {

    /**
     * Every method returns void, so the View reports nothing back through these calls.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 返回机具详情
         *
         * @param simpleData 机具详情
         * @param isClick    是否为点击事件
         */
        void showMachineDetail(DetailData simpleData, boolean isClick);

        /**
         * 显示客户联系人
         *
         * @param bean
         */
        void showDeviceContact(FollowUpContactBean bean);

        /**
         * 显示工程师信息
         */
        void showServiceInfo(EngineerInfoBean bean);

        /**
         * 显示机况信息
         */
        void showMachineInfo(MachineInfoBean bean);

        /**
         * fetchMachineRealTimeData needs a DetailData as well as the key, and DetailData is the
         * type showMachineDetail delivers, so a caller can pass back the detail it was shown.
         */
        void showNewMachineDetail(MachineRealTimeDataBean data);

        /**
         * 显示设备健康度
         */
        void showMacHealthInfo(MacHealthInfoBean data);

        /**
         * 展示客户姓名
         *
         * @param userName 客户姓名
         */
        void showCrmUserName(String userName, String serialNo);

        /**
         * 展示抢单
         *
         * @param data
         */
        void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> data);

        /**
         * Pairs with fetchGrabOrderDetail, which takes the same int type next to the order code.
         */
        void showGrabOrderDetail(GrabOrderBean data, int type);

        /**
         * 查看健康报告
         */
        void showHealthReport();

        /**
         * 查看维保小贴士
         */
        void showMaintenanceTips(String tips);

        /**
         * 显示附近服务商未支付信息
         *
         * @param orders
         */
        void showCrmOrderUnpaid(List<String> orders, String orderNumber);

        /**
         * 显示套餐使用
         *
         * @param bean
         */
        void showCheckOrderPackage(MaintainPackageBean bean);

        /**
         * 显示抢单
         *
         * @param us
         */
        void showPackageGrabMessage(String message);

        /**
         * 展示预报工单到店时间
         *
         * @param status
         */
        void showPreOrderReserveTime(String status);

        /**
         * Receives both the call-state result and a PreCallOrderBean, the same bean type
         * fetchPreOrderCallState takes, so the view has the order beside the answer.
         */
        void cancelOrder(PreOrderCallStateBean result, PreCallOrderBean bean);

        void doBroadcast(String code, GrabOrderBean bean);

        void goToSisSystem(String url);

        void show4008BindingSuccess(String msg);

        /**
         * Takes the PhoneBindingBean type that fetchPhoneBinding also accepts.
         */
        void do4008Call(PhoneBindingBean bean);

        void callCustomer(String phone);

        void showWlxCheckInfoTips();

        /**
         * Takes no arguments, like hideDialog, so no text or progress passes through this
         * contract.
         */
        void showDialog();

        void hideDialog();
    }

    /**
     * Several methods take a whole bean rather than its fields, such as
     * fetchGrabCheckOrderPackage, fetchPreOrderVoiceInfo and fetchPhoneBinding.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取机具详细
         */
        void fetchMachineDetail(String serialNo);

        /**
         * 根据序列号获取机况信息
         */
        void fetchMachineInfo(String serialNo);

        /**
         * 获取实时数据
         *
         * @param key 序列号
         */
        void fetchMachineRealTimeData(String key, DetailData machineDetailData);

        /**
         * 根据SerialNo查询设备健康度
         *
         * @param serialNo 传序列号
         */
        void fetchMacHealthInfo(String serialNo);

        /**
         * 获取设备联系人
         *
         * @param serialNo 传序列号
         */
        void fetchDeviceContact(String serialNo);

        /**
         * 查询健康报告
         */
        void fetchHealthReportData(String serialNo);

        /**
         * 根据人员账号获取人员信息
         */
        void fetchEngineerInfo(String code);

        /**
         * 获取机管对应的用户名
         */
        void fetchCRMUserName(String key, String serialNo);

        /**
         * 抢单
         *
         * @param orderCode
         */
        void fetchDoGrabOrder(String orderCode);

        /**
         * 获取订单详情
         *
         * @param orderCode
         * @param type
         */
        void fetchGrabOrderDetail(String orderCode, int type);

        /**
         * 查询附近服务商抢单
         *
         * @param serialNo
         */
        void fetchCrmOrderUnpaid(String serialNo);

        /**
         * 查询套餐使用情况
         *
         * @param serialNo
         */
        void fetchCheckOrderPackage(String serialNo);

        /**
         * 抢单确认按钮
         *
         * @param bean
         */
        void fetchGrabCheckOrderPackage(GrabMaintainPackageBean bean);

        /**
         * 获取维保小贴士
         *
         * @param grabOrderCode 订单
         */
        void fetchMaintenanceTips(String grabOrderCode);

        /**
         * 判断之前的预报抢单状态
         */
        void fetchDoGrabPreCheckOrder(String orderCode);

        /**
         * 更新预报工单到店时间
         */
        void updatePreOrderReserveTime(String preOrderCode, String reserveTime);

        /**
         * 判断设备信息是否录入
         */
        void fetchWlxCheckInfo(String serialNo);

        /**
         * 判断语音报修的工单详情
         * @param grabOrderBean
         */
        void fetchPreOrderVoiceInfo(GrabOrderBean grabOrderBean);

        /**
         * 预报工单4008电话取消抢单
         */
        void fetchPreOrderCallState(int order_type, String pre_order_code, PreCallOrderBean bean);

        /**
         * 绑定4008号码
         */
        void fetchPhoneBinding(PhoneBindingBean bean);

        /**
         * 获取SIS系统H5地址
         */
        void fetchSISNewH5Url(String userId, String token, int orderSource, String preOrderCode);

        /**
         * Like fetchSISNewH5Url, takes the user id and token on each call, here together with the
         * order code, rather than in a bean.
         */
        void fetch4008BindEngineer(String userId, String token, String orderCode);
    }
}
