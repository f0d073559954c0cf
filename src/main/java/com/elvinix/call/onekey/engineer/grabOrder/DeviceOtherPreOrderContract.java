package com.elvinix.call.onekey.engineer.grabOrder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;

import java.util.List;

/**
 * Contract between the pre-order tabs for a device and their presenter.
 */
public interface DeviceOtherPreOrderContract {
    /**
     * A view fills in only the list callbacks it displays. The surrounding-devices fragment leaves
     * the maintenance, tech-improvement and inspection callbacks empty.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * Receives the message text from a grab. The surrounding-devices fragment also finishes
         * its activity here.
         */
        void showGrabResult(String result);

        /**
         * 展示保养订单列表
         *
         * @param grabOrderList
         */
        void showMaintainSystemList(List<GrabOrderBean> grabOrderList);

        /**
         * 展示技改订单列表
         *
         * @param grabOrderList
         */
        void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList);

        /**
         * 展示巡检订单列表
         *
         * @param grabOrderList
         */
        void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList);

        /**
         * 展示周边设备待预订单列表
         *
         * @param aroundDevicePreOrderList
         */
        void showAroundDevicePreOrderList(List<AroundDevicePreOrderBean> aroundDevicePreOrderList);
    }

    /**
     * fetchAroundDevicePreOrder receives the coordinates as given, including 0.0 when the activity
     * got none. The surrounding-devices fragment only calls fetchGrabComBOrder with a non-empty
     * list.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取保养系统列表
         *
         * @param current
         * @param pageSize
         * @param deviceNo
         * @param preOrderSource
         */
        void fetchMaintainSystemList(int current, int pageSize, String deviceNo, String preOrderSource);

        /**
         * 获取技改系列列表
         *
         * @param current
         * @param pageSize
         * @param deviceNo
         */
        void fetchTechImpPreOrderList(int current, int pageSize, String deviceNo);

        /**
         * 获取巡检预订单列表
         *
         * @param current
         * @param pageSize
         * @param deviceNo
         */
        void fetchCheckPreOrderList(int current, int pageSize, String deviceNo);

        /**
         * 获取周边设备列表
         *
         * @param deviceLat
         * @param deviceLon
         */
        void fetchAroundDevicePreOrder(double deviceLat, double deviceLon);

        /**
         * 抢单
         *
         * @param grabIds
         */
        void fetchGrabComBOrder(List<GrabOrderBean> grabIds);
    }
}
