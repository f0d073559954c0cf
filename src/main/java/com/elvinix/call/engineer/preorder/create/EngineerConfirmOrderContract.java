/*
 * Declares the contract between a screen and its presenter. Presenter lists the requests the
 * screen can start, and View lists the callbacks that receive their results. Every method in both
 * interfaces returns void, so data reaches the screen only through View calls and never through
 * return values. View is typed as BaseView<Presenter>, which ties it to this Presenter.
 */
package com.elvinix.call.engineer.preorder.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.engineer.preorder.create.bean.CrmMachineInfoBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;

import java.util.List;
import java.util.Map;

public interface EngineerConfirmOrderContract {
    interface View extends BaseView<Presenter> {
        /**
         * The isFault flag arrives together with the detail, so one callback serves both the fault
         * and non-fault display, and the implementation must branch on it.
         */
        void showMachineDetail(DetailData response, boolean isFault);

        void showNewMachineDetail(MachineRealTimeDataBean dataBean);

        void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean dataBean);

        void updateMaintainNode();

        void showCrmOrderUnpaid(List<String> orderId, String serialNo);//坐席CRM校验未缴费工单回调

        /**
         * Takes a boxed Double, so a null can arrive; unboxing it without a check throws
         * NullPointerException.
         */
        void showChangeWorkTime(Double workTime);//坐席预工单调整工时

        void setWorkTimeInputValid(); //坐席预工单调整工时

        void hideDialog();

        void showDialog();

        /**
         * Receives the whole HttpBeanV3 wrapper rather than only the CreateResponseBean payload,
         * so the view itself has to unpack the response.
         */
        void showCreateResult(HttpBeanV3<CreateResponseBean> dataBean);  //对接预邀约工单

        /**
         * Takes no arguments, so the view learns only that the call completed and gets none of its
         * content.
         */
        void showCreateOrderResult();//确认预工单接口

        //坐席创建邀约工单
        void showCallResult(CallBean callBean);

        void show2022NewOrderOption();   //是否展示2022新建邀约界面

        void isMobileRegister(boolean isRegister, boolean isNewVersion, String message); //判断条线的APP是否注册

        void showCrmMachineInfo(CrmMachineInfoBean crmMachineInfoBean);  //机器code信息

        void showEngineerInfo(EngineerInfoBean engineerInfoBean);

        //获取抢单信息接口
        void showGrabOrderDetail(GrabOrderBean grabOrderBean, int isShowSparePartText);

        //获取预约时间
        void showReserveTime(ReserveTimeBean reserveTime);

        void showCallerInfoList(List<CallerBean> callerInfoList);

        //维护工单
        void showMaintenanceStep(Map<String, String> map);

        //检修核对的按钮旁的提示
        void showWlxCheckInfoTips(InspectionRequest inspectionRequestData);
    }

    /**
     * These methods also return void, so callers get nothing back directly and must rely on View
     * callbacks for outcomes.
     */
    interface Presenter extends BasePresenter {
        void fetchCrmOrderUnpaid(String serialNo);//坐席CRM校验未缴费工单

        //坐席预工单调整工时
        void fetchIsCanChangeTime(String num);

        void fetchChangeWorkTime(String num);

        void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean changeWorkTimeFeedbackBean);

        //对接预邀约工单
        void fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean);

        //维护工单
        void fetchMaintenanceInfo(String serialNo, int serialType, double cumulateMiles);

        void fetchConfirmPreOrder(PreOrderVO preOrder);//确认预工单接口
        //是否展示2022新建邀约界面
        void fetchShow2022Order();

        //判断条线的APP是否注册
        void checkMobileUser(String mobilePhone);   //检测条线用户信息是否存在

        void fetchCrmMachineInfo(String serialNo);  //机器code信息

        void fetchEngineerInfo(String phone);

        /**
         * orderType here and isShowSparePartText in the View are plain ints rather than enums or
         * booleans, so this interface places no limit on their values.
         */
        void fetchGrabOrderDetail(String orderId, int orderType); //获取抢单信息接口

        /**
         * Takes only the sn string, as do fetchMachineDetail and
         * fetchOtherDivisionMachineRealTimeData.
         */
        void fetchMachineRealTimeData(String sn);

        void fetchMachineDetail(String serialNo);

        //获取预约时间
        void fetchReserveTime(String serialNo);


        void fetchCallerList(String incomNoId);

        //核对的按钮旁的提示
        void fetchWlxCheckInfo(String sn);

        void fetchOtherDivisionMachineRealTimeData(String sn);

    }
}
