/*
 * Pairs the destination-editing view with its presenter. The presenter loads the device and posts
 * the chosen destination, and the view shows progress and the results.
 */
package com.elvinix.memenu.serverorder.address;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;

public interface ChangeAddressContract {

    interface View extends BaseView<ChangeAddressContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData bean);

        void showOrderTrack(OrderTrackBean data);

    }

    interface Presenter extends BasePresenter {
        void fetchMachineDetail(String deviceid);

        /**
         * Takes longitude before latitude, the reverse of the usual order.
         */
        void fetchOrderTrackDestination(String userCode, String srvno, double longitude, double latitude, String address);

    }

}
