/*
 * Defines the view and presenter pair for the pre-order list screen. The view asks the presenter
 * to load pre-order types, devices, device detail, engineer info, contacts, CRM names and call
 * bindings. The presenter answers by calling the matching show or call method on the view.
 */
package com.elvinix.call.engineer.preorder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface PreOrderListContract {
    interface View extends BaseView<PreOrderListContract.Presenter> {
        //显示
        void showDialog();

        //隐藏
        void hideDialog();

        //拨打运营电话
        void do4008Call(PhoneBindingBean result);

        //显示预呼叫类型列表
        void showPreOrderType(List<PreOrderTypeBean> data);

        //显示设备列表
        void showDeviceList(ArrayList<MachineData> data);

        //显示维保人员信息
        void showServiceInfo(EngineerInfoBean data);

        //显示4008绑定结果
        void show4008BindingSuccess(String data);

        /**
         * preOrderWay and preOrderCode are the same values handed to fetchMachineDetail, passed
         * back unchanged with the loaded detail.
         */
        void showMachineDetail(DetailData data, int preOrderWay, String preOrderCode);

        //显示绑定结果
        void callCustomer(String callTel);

        void showDeviceContact(FollowUpContactBean data);

        /**
         * deviceNo receives the dealerUserCode given to fetchCRMUserName, not a value taken from
         * the server response.
         */
        void showCrmUserName(String data,String deviceNo);

        void goToSisSystem(String data);
    }

    interface Presenter extends BasePresenter {
        //获取预呼叫类型列表
        void fetchPreOrderTypeList(String srvbp);

        //获取设备实时列表
        void fetchMachineRtList(String servicePerson, int page,int preOrderWay);

        //获取设备详情
        void fetchMachineDetail(String macid, int preOrderWay, String preOrderCode);

        //获取维保人员信息
        void fetchEngineerInfo(String srvbp);

        //预呼叫，获取AXB绑定关系
        void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo);

        /**
         * On success the presenter calls callCustomer with this bean's telX, so the bean must
         * already carry that number when passed in.
         */
        void fetchPhoneBinding(PhoneBindingBean axbBindingBO);

        void fetchDeviceContact(String serialNo);

        void fetchCRMUserName(String crmBp, String dealerUserCode);

        void fetchSISNewH5Url(String accountId, String macId, int resourceType, String userPhone);
    }

}
