/*
 * Declares the contract between a presenter and a view for device, order, reservation and engineer
 * flows: Presenter methods take request inputs such as device keys, order ids, phone numbers and
 * request beans, and View methods receive results as beans, flags or messages. Many pairs line up
 * by subject, for example fetchReserveTime with showReserveTime, fetchEngineerInfo with
 * showEngineerInfo and fetchCallerOrder with showCallerOrder, but the interface itself fixes no
 * call order or threading. View extends BaseView parameterised with Presenter, tying each view to
 * this Presenter type.
 */
package com.elvinix.call.intelligence.fight;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface UserDeviceMapContract {
    interface Presenter extends BasePresenter {
        /**
         * Takes the location as a UserDeviceLocationBean request body; its result type,
         * NearestDeviceBean, is the parameter of View.nearestDeviceInfo.
         */
        void onekeyRequestNearestDevice(UserDeviceLocationBean requestBody);

        //抢单
        void fetchGrabOrderDetail(String oderId);

        //报价
        void fetchOrderQuoteDetail(String oderId);

        //获取空闲预约时间段
        void fetchReserveTime(String deviceKey);

        //提交预约时间
        void fetchReserveOrder(CreateMaintainOrderBean orderBean);

        //获取待处理预约单
        void fetchReserveOrderExist();

        //查询客户待支付预约单
        void fetchCrmOrderUnpaid(String phoneNumber);

        //客户取消预约单
        void fetchCustomerCancelPreorder(String orderId,String msg);

        //预约时间审核
        void reserveTimeAudit(ReserveAuditBean auditBean);

        /**
         * The matching View.showMachineDetail takes the DetailData plus a startTest flag, which is
         * not a parameter here.
         */
        void fetchMachineDetail(String deviceKey);

        //实时数据列表
        void fetchMachineRtList(String deviceKey, int machineModelId, int pageNo);

        //实时数据列表(多设备)
        void fetchMachineRtListForManyDevice(String deviceKey, String content, int machineModelId, int pageNo);


        //实时数据
        void fetchMachineRealTimeData(String machineKey, DetailData detailData);

        //除锈
        void fetchMachineDerust(String deviceKey);


        //更新预订单预约时间
        void updatePreOrderReserveTime(String orderId,String newTime);

        //获取OTA升级提示
        void fetchUpgradeOTATip(String machineKey);
        //工程师信息
        void fetchEngineerInfo(String engineerId);

        //判断OTA升级
        void fetchCheckOTAUpdateV2(UpgradeOTAListBean otaListBean,String deviceKey);

        void fetchCheckDiy(String deviceNo);

        void fetch4008Bind(String number);

        /**
         * withGps is passed as an int rather than a boolean, and comKey travels beside the device
         * number and phone number; fetch4008Bind above takes only the number.
         */
        void fetch4008BindNew(String deviceNo, String number, int withGps, String comKey);

        //按时间筛选的订单列表
        void fetchCallerOrder(String oderNo, int page,int size,String startTime,String endTime);

        //设备是否过保
        void fetchDeviceIsOutOfWarranty(String deviceKey, String snCode);

        //DIY设备工程师列表
        void fetchDiyEngineerInfo(String province, String city, double baiDuLat, double baiDuLng, int time, String skillStr, String productSeries, int sex,String workType,String deviceKey);

        //Diy创建预订单
        void diyCreateProOrder(DiyCreateProOrderRequestBean bean);
        //设备是否欠费
        void fetchDevicePayOverdue(String serialNo);
    }

    interface View extends BaseView<Presenter> {

        void showMachineDetail(DetailData detailData, boolean startTest);

        /**
         * Takes a boxed Boolean, so null is a possible value alongside true and false.
         */
        void showMachineDerust(Boolean result);

        void showNewMachineDetail(MachineRealTimeDataBean data);

        void confirmSuccess(String message);

        /**
         * Unlike showDeviceList, this carries an isRefresh flag alongside the MachineData list.
         */
        void showDevicePagedList(ArrayList<MachineData> machineData,boolean isRefresh);

        void showDeviceMaintainInfo();

        //查询待支付预约单回调
        void showCrmOrderUnpaid(List<String> orderNo,String phoneNumber);

        //客户取消预约单回调
        void showCustomerCancelPreOrder(HttpBeanV3<Boolean> disAgree);

        //已存在预约单回调
        void showExistPreOrder(HttpBeanV3<ReserveOrderBean> disAgree);

        //预约单预约时间
        void showPreOrderReserveTime(String newTime);

        void showUpgradeOTATip(UpgradeOTABean otaBean);

        /**
         * Receives a Map<String,String> together with the device key, the same device key
         * parameter that fetchCheckOTAUpdateV2 takes next to its UpgradeOTAListBean.
         */
        void showOTAUpdateMap(Map<String,String> urlMap,String deviceKey);

        void showEngineerInfo(EngineerInfoBean bean);

        void show4008BindingSuccess(String result);

        void showDeviceList(ArrayList<MachineData> machineDataList);

        void showGrabOrderDetail(GrabOrderBean grabOrderBean);

        void showOrderQuoteConfirm();

        void showReserveTime(ReserveTimeBean bean);

        /**
         * Receives the ReserveOrderBean wrapped in HttpBeanV3, so the view gets the whole response
         * envelope rather than the bean alone.
         */
        void showReserveRequestResult(HttpBeanV3<ReserveOrderBean> httpBean);

        void nearestDeviceInfo(NearestDeviceBean oneKeyFetchEngineerBean);

        void hideRadarSearch();

        void hideDialog();

        void showDialog();

        void showCallerOrder(CallerOrderBean callerOrderBean);

        /**
         * The boxed Boolean may be null as well as true or false, and comes with a message string.
         */
        void deviceIsOverdue(Boolean isOverdue, String message);

        /**
         * DiyCheckBean pairs by subject with fetchCheckDiy, which takes a device number.
         */
        void showEngineerDialog(DiyCheckBean bean);

        void showDiyEngineerInfo(DiyFetchEngineerBean bean);
    }
}
