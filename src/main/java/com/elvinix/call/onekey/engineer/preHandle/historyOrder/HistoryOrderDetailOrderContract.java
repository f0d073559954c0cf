/*
 * Pairs the order-history detail screen with its presenter. The presenter fetches the order
 * detail, the order track and a number binding, and the view receives each result through the
 * matching show method and a progress dialog.
 */
package com.elvinix.call.onekey.engineer.preHandle.historyOrder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;

public interface HistoryOrderDetailOrderContract {
    interface Presenter extends BasePresenter {
        void fetchCallOrderDetail(String srvNo, String usercode);
        void fetchGetOrderTrack(String srvno);
        void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showOrderDetail(CallerOrderData callerOrderBean);

        void showOrderTrack(OrderTrackBean bean);

        void show4008BindingSuccess(String number);
    }
}
