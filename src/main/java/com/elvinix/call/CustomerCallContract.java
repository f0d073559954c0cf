/*
 * Declares the customer-side call screen as a pair of MVP interfaces. A Presenter issues repair,
 * device, order, invoice, engineer, self-service and configuration requests, and a View receives
 * each answer through a show or notify callback. Requests and callbacks are paired by the beans
 * they carry. Several requests take coordinates and a fuzzy-match flag that reappear on the View
 * callback, so a result arrives together with the context it was asked for. View extends
 * BaseView<Presenter> and Presenter extends BasePresenter, which ties each side to the other's
 * type.
 */
package com.elvinix.call;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.bean.DiffRequestBean;
import com.elvinix.call.bean.DiffResponseBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.bean.SelfStatusBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.InvoiceTokenBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.me.selfservice.bean.ApplyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no members of its own; the nested View and Presenter are the whole contract, and classes
 * implement them separately.
 */
public interface CustomerCallContract {

    /**
     * Callbacks the presenter drives with results. Several hand back the arguments of their
     * request: fetchMachineDetail(SerNo, lat, lng, isFuzzy) pairs with showMachineDetail(detail,
     * lat, lng, isFuzzy), and showCrmOrderUnpaid gets the coordinates, the flag and the device
     * number as well, so the view can continue at the same position and match mode without keeping
     * its own copy.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示一键报修的结果
         *
         * @param serviceEngineerBeanHttpBeanV3
         */
        void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> serviceEngineerBeanHttpBeanV3);

        /**
         * 是否现在到了溢租期  true是、false否
         */
        void deviceIsOverdue(Boolean IsOverdue, String SerNo);

        /**
         * 是否有未完成的订单
         */
        void hasUnfinishedOrderOrNot(Boolean hasUnfinishedOrderOrNot, double latitude, double longitude, String facilityNo,boolean isFuzzy);

        /**
         * 显示最近设备信息
         *
         * @param nearestDeviceBean
         */
        void nearestDeviceInfo(NearestDeviceBean nearestDeviceBean);

        /**
         * 通知工程师执行服务
         */
        void engineerDoUserAction();

        /**
         * 是否工程师手机登录客户账号的查询已返回（成功或失败）
         */
        void engineerUserActionChecked();

        /**
         * 登录到客户云商城
         *
         * @param url
         */
        void loginToCustomerCloudMall(String url);

        /**
         * 展示发票列表
         */
        void showInvoiceList(InvoiceTokenBean tokenBean);

        /**
         * 显示设备信息
         *
         * @param isFuzzy
         */
        void showMachineDetail(DetailData machineDetailInfo, double latitude, double longitude, boolean isFuzzy);

        /**
         * 展示设备信息
         *
         * @param beans
         */
        void showDeviceList(ArrayList<MachineData> beans);

        /**
         * 显示第三方品牌服务入口
         */
        void showOtherBrandEntrance();

        /**
         * 展示是否需要显示服务选项弹窗
         *
         * @param bean
         */
        void showEngineerDialog(DiyCheckBean bean);

        /**
         * 显示该设备未支付的订单
         *
         * @param unpaidOrders
         */
        void showCrmOrderUnpaid(List<String> unpaidOrders, double latitude, double longitude, boolean isFuzzy,String deviceNo);

        /**
         * 开始加载dialog
         */
        void showDialog();

        /**
         * 关闭dialog
         */
        void hideDialog();

        /**
         * Receives the engineer data as one DiyFetchEngineerBean; the Presenter request in the
         * same bean family is fetchDiyEngineerInfo, which filters by account, provider code,
         * coordinates, region and site.
         */
        void showDiyEngineerInfo(DiyFetchEngineerBean data);

        /**
         * 展示跨域服务弹窗信息
         */
        void showDiffEngineer(DiffResponseBean data, DiffServiceBean bean);

        /**
         * Takes the group service entries as a String-to-String map, so the view reads each value
         * by key rather than through a bean.
         */
        void showGroupService(Map<String, String> map);

        /**
         * Receives the SX bank page as one plain string; the Presenter request with the matching
         * name is fetchSXBankNewUrl(usercode, deviceNo).
         */
        void showSXBankNewPage(String data);

        /**
         * 显示系统参数配置
         *
         * @param key
         */
        void showSysConfig(String key);

        /**
         * 显示自助服务红点
         *
         * @param data
         */
        void showSelfServiceRedDot(SelfStatusBean data);

        /**
         * Receives the self-service application as an ApplyBean, separate from
         * showSelfServiceRedDot, which gets a SelfStatusBean, so the detailed status and the
         * red-dot state can be updated independently.
         */
        void showSelfServiceStatus(ApplyBean data);

        /**
         * 显示按设备号检查版本的结果
         *
         * @param needUpdate
         */
        void showCheckVersionByFacilityNo(boolean needUpdate);

        /**
         * 展示用户为什么退单
         *
         * @param cancelResignReasonBeans
         */
        void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans);

        /**
         * 存储Uniapp信息
         *
         * @param beans
         */
        void storeUniAppInfo(List<UniAppInfoBean> beans);
    }

    /**
     * Every method returns void, so results reach the UI only through View callbacks. The fuzzy
     * flag comes in different forms: fetchMachineRtList takes it as an int, while
     * fetchMachineDetail and fetchCrmOrderUnpaid take a boolean. Each View callback that carries
     * it back receives a boolean.
     */
    interface Presenter extends BasePresenter {
        /**
         * 拿到最近的设备
         */
        void onekeyRequestNearestDevice(UserDeviceLocationBean userDeviceLocationBean);

        /**
         * 一键报修派单
         */
        void onekeyRequestDispatch(String deviceNo, String MCD, String serviceItems[], double latitude,
                                   double longitude, String location, int serviceLevel, String description,
                                   String phone, int SubType, String userName);

        /**
         * 获取设备信息
         */
        void fetchMachineRtList(String userCode, int macclass, int isFuzzy);

        /**
         * 获取设备是否付款逾期
         *
         * @param SerNo
         */
        void fetchDevicePayOverdue(String SerNo);

        /**
         * 获取用户是否有未完成的订单
         */
        void fetchHasUnfinishedOrder(final String AgentCode, final String SerNo,
                                     final double latitude, final double longitude,String FacilityNo,boolean isSearchAll);

        /**
         * 获取发票令牌
         */
        void fetchInvoiceToken(String agentCode,String deviceNo);

        /**
         * 获取设备信息
         */
        void fetchMachineDetail(String SerNo, double latitude, double longitude,boolean isFuzzy);

        /**
         * 获取设备未支付的CRM订单
         */
        void fetchCrmOrderUnpaid(double latitude, double longitude, String SerNo, boolean isFuzzy);

        /**
         * 获取自助服务申请状态
         */
        void fetchSSUserInfo();

        /**
         * 获取在线服务入口地址
         */
        void fetchOnlineServiceInfo(String userCode);

        /**
         * 获取第三方品牌服务入口
         */
        void fetchOtherBrandServiceEntrance();

        /**
         * 获取工程师服务选项信息
         *
         * @param agentcode
         */
        void fetchCheckDiy(String agentcode);

        /**
         * 获取工程师列表
         *
         * @param agentcode 用户账户唯一标识
         * @param srvbp     服务商代码
         * @param lat       纬度
         * @param lng       经度
         */
        void fetchDiyEngineerInfo(String agentcode, String srvbp, double lat, double lng,
                                  int eisinc, String province, String city, int site, String facilitycode, String equipsno);

        /**
         * 创建工单
         *
         * @param dataBean 请求所有内容构成的对象
         */
        void diyCreateProOrder(DiyCreateProOrderRequestBean dataBean);

        /**
         * 获取其他品牌弹窗服务列表
         *
         * @param requestBean
         * @param totalBean
         */
        void fetchDiffService(DiffRequestBean requestBean, DiffServiceBean totalBean);

        /**
         * 创建跨域服务工单方法
         *
         * @param createProOrderRequestBean
         */
        void confirmDiffServiceProOrder(DiyCreateProOrderRequestBean createProOrderRequestBean);

        /**
         * 获取系统配置
         *
         * @param key
         */
        void fetchSystemConfig(String key);

        /**
         * 获取自助服务状态
         */
        void fetchSelfStatus(String usercode);

        /**
         * 获取SX银行接口
         */
        void fetchSXBankNewUrl(String usercode, String deviceNo);

        /**
         * 获取工程师用户行为
         */
        void fetchEngineerUserAction();


        /**
         * 按设备号检查版本
         *
         * @param deviceNo
         */
        void fetchCheckVersionByFacilityNo(String deviceNo);

        /**
         * 获取UniApp信息
         */
        void fetchUniAppInfo(String help);

        /**
         * 获取退单原因
         *
         * @param usercode
         * @param SerNo
         */
        void fetchCancelResignReason(String usercode, String SerNo);
    }
}
