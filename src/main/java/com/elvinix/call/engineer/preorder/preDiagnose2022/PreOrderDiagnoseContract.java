/*
 * Declares the contract between a pre-order diagnosis screen and its presenter. Presenter lists
 * the queries it can run: pre-order lists filtered by a state string, device lists, machine
 * detail, fault details, 4008 phone binding and call state. View lists the callbacks through which
 * results, progress dialogs and list refreshes reach the screen.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface PreOrderDiagnoseContract {
    /**
     * Results arrive as plain values, lists or beans; confirmOrder and finishOrder receive both
     * the call-state result and the order it was queried for.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        //提交预呼回调
        void callCustomer(String callId);

        //查询4008MasterId回调
        void do4008Call(PhoneBindingBean bean);

        //4008绑定成功
        void show4008BindingSuccess(String cid);

        //显示批量预单设备列表
        void showPreOrderDevices(String[] devices);

        //显示预单的设备列表
        void showDeviceList(ArrayList<MachineData> devices);

        //显示预呼单的历史记录
        void showPreOrderRecord(List<PreCallOrderBean> datas);

        //显示机器的详情
        void showMachineDetail(DetailData detailData);

        //显示故障列表
        void showFaultDetails(List<String> faults);

        //刷新预单列表
        void refreshPreOrderList();

        //确定提交预单
        void confirmOrder(PreOrderCallStateBean bean, PreCallOrderBean preCallOrderBean);

        //结束预单
        void finishOrder(PreOrderCallStateBean bean, PreCallOrderBean preCallOrderBean);
    }

    /**
     * Every query here returns void, so results reach the screen only through View callbacks.
     */
    interface Presenter extends BasePresenter {
        //查询4008绑定工程师
        void fetch4008BindEngineer(String phoneNo, String orderType, String cid);

        //查询绑定4008
        void fetchPhoneBinding(PhoneBindingBean bindBean);
        //查询预单列表
        void fetchOnekeyPreOrder(int pageIndex, int pageSize, String state);

        //查询批量预单设备列表
        void fetchUserPreOrderDevice(String userId);

        //查询预单设备的列表
        void fetchMachineRtList(String userId,int userType, int machine);

        //查询预呼单的历史记录
        void fetchCopyPreOrder(PreOrderVO vo);

        //获取设备的详情
        void fetchMachineDetail(String machineId);

        //获取故障描述
        void fetchPileFaultDetails(String machineId);

        //查询预呼状态
        void fetchPreOrderCallState(int role, String request, PreCallOrderBean bean);
    }
}
