/*
 * Declares the detail screen's model-view-presenter pair. The presenter issues order track,
 * solution case, exception, OTA, derust and phone binding requests, and the view receives only
 * their outcomes plus progress dialog toggles.
 */
package com.elvinix.memenu.serverorder.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;

import java.util.Map;

public interface ServerOrderDetailContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showOrderTrack(OrderTrackBean orderNum);

        /**
         * Receives the number to dial: either the telX from a binding bean or a number returned by
         * the server.
         */
        void callCustomer(String customerPhone);

        void do4008Call(PhoneBindingBean phoneBindingBO);

        void showFaultCase();

        void showUpdateResult();

        /**
         * deviceId echoes the id given to fetchCheckOTAUpdateV2, so the map can be tied to its
         * device.
         */
        void showOTAUpdateMap(Map<String, String> data, String deviceId);

        void showMachineDerust(Boolean data);
    }

    interface Presenter extends BasePresenter {

        void fetchGetOrderTrack(String srvno);

        void fetchPutOrderTrack(String usercode, String srvno, int state,
                                int isOffline,
                                String offlineArriveTime,
                                String startLat, String startLon, String startAddress,
                                String endLat, String endLon, String endAddress);

        void integralUpdate(String uid, int type);

        /**
         * workTime is a boxed Double, so a caller may pass null.
         */
        void fetchCaseList(int currentPage, int pageSize, String keyword, String preOrderNo, String srvOrderNo, Double workTime);

        void fetchFixedCaseList(String serialNo);

        void submitExceptionArrive(OrderStateRequestBean orderStateRequestBean);

        /**
         * serialNos is the request body; deviceId is not sent and only travels back to the view.
         */
        void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, String deviceId);

        void fetchMachineDerust(String serialNo);

        void fetchPhoneBinding(PhoneBindingBean phoneBO);

        void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo);
    }
}
