/*
 * Pairs a view and presenter for cancelling an order. The presenter loads cancellation reasons for
 * a reason type and pre-order number and submits the chosen reason. The view shows progress, the
 * reason list and whether cancellation succeeded.
 */
package com.elvinix.call.onekey.engineer.fragment;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;

import java.util.List;

public interface EngineerCancelOrderContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans);

        void showCancelOrderResult(boolean blnSuccess);
    }

    interface Presenter extends BasePresenter{
        void fetchCancelResignReason(String reasonType, String preOrderNo);
        /**
         * Coordinates are boxed so that callers without a location can pass null.
         */
        void cancelOnekeyOrder(String reasonCode, String orderNo, Double latitude, Double longitude, String appointmentTime);
    }
}
