/*
 * Pairs the DMS player screen with its presenter. The presenter makes the server calls (signature,
 * enter, leave, remove user) and drives the view through the progress-dialog calls, setParams,
 * enterLivingRoom and the reconnect prompt.
 */
package com.elvinix.devices.detail.dms;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;

public interface DmsPlayerContract {
    interface View extends BaseView<Presenter> {
        /**
         * 显示progress dialog
         */
        void showDialog();

        /**
         * 隐藏progress dialog
         */
        void hideDialog();


        void enterLivingRoom();

        /**
         * Must run before enterLivingRoom, which builds the TRTC parameters from these values.
         */
        void setParams(String sdkId, String sign);

        void showTipsDialog();
    }

    interface Presenter extends BasePresenter {

        void getSignatureInfo(String userId, String loginId);

        void enterRoom(DmsEnterRoomBean enterRoomParams);

        void outRoom(String roomId, String userId);

        void removeUser(String roomId, String userId, String loginId);
    }
}
