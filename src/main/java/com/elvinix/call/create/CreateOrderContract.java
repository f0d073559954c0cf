/*
 * Defines the view–presenter contract for the order-creation screen. The presenter fetches service
 * info, creates orders, loads maintenance steps, checks for unfinished orders and loads machine
 * details. The view receives each result through its matching show or callback method. showDialog
 * and hideDialog let the presenter control a progress dialog.
 */
package com.elvinix.call.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.devices.detail.bean.DetailData;

import java.util.Map;

/**
 * @Description：创建订单接口
 */
public interface CreateOrderContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerInfo(OrderServiceInfoBean bean);

        void showCallResult(CallBean callBean);

        void showMachineDetail(DetailData detail);

        /**
         * Receives the outcome of fetchHasUnfinishedOrder; the value is a boxed Boolean, so it can
         * be null.
         */
        void hasUnfinishedOrderOrNot(Boolean hasUnfinished);

        void showMaintenanceStep(Map<String, String> datas);

    }

    interface Presenter extends BasePresenter {

        void fetchOrderServiceInfo(String diggerName, String diggerPhone, String diggerLatitude, String diggerLongitude, String deptNo, String deptMan);

        /**
         * Coordinates arrive here as strings, while fetchMaintenanceInfo takes a double;
         * actualAmount is an int and counpNo a long.
         */
        void fetchCreateInvitationOrderNew(String srvNoN8, String diggerName, String diggerPhone, String diggerLatitude, String diggerLongitude, String diggerType, String remark, String imageUrl, String buttonafterSales, String facilitatorNo, String type, String deptNo, String provinceNo, String deptMan, String srvMan, String remindType, String remindDes, int actualAmount, long counpNo, int payChannel, String latitude, String longitude);

        void fetchMaintenanceInfo(String type, int actualAmount, double latitude);

        void fetchHasUnfinishedOrder(String id, String fgSrvno);

        void fetchMachineDetail(String id);
    }
}
