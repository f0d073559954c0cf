/*
 * Defines the two sides of the live-video screen: the view methods a presenter calls back on, and
 * the signature, room-entry and room-exit requests a presenter performs.
 */
package com.elvinix.devices.deviceGuard;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;

public interface LiveVideoContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        /**
         * The presenter calls this with the app id and signature, and the view then requests a
         * room itself.
         */
        void setParams(String sdkAppId, String userSig);

        void enterLivingRoom(String room);
    }

    interface Presenter extends BasePresenter {

        //获取签名信息
        void fetchV7SignatureInfo(String userId,String productCode,String tenantCode);

        //进入直播间
        void enterRoom(DmsEnterRoomBean enterRoomParams);

        void outRoom(DmsEnterRoomBean outRoomParams);
    }
}
