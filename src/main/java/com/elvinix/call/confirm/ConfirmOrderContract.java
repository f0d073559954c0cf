/*
 * Contract between the confirm-order screen and its presenter. The view offers show and hide of a
 * progress dialog and a callback taking the resulting CallBean. The presenter offers one request
 * that creates the invitation order.
 */
package com.elvinix.call.confirm;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.data.CallBean;

/**
 * 确认订单接口
 */
public interface ConfirmOrderContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showCallResult(CallBean bean);
    }

    interface Presenter extends BasePresenter {

        /**
         * Parameters are positional and mostly String, so swapping two neighbours still compiles;
         * keep every caller in this exact order.
         */
        void fetchCreateInvitationOrderNew(String uid, String serial, String sybbh, String spart,
                                           String name, String phone, String reason, String srvsite,
                                           String srvbp, String worktime, String zztype, String zzcond,
                                           String lon, String lat, String addr, String postId,
                                           String requestTime, int orderway, long updateTime,
                                           int locationType, String stop, String year);
    }
}
