/*
 * Pairs the payment screen's view with its presenter: the presenter exposes four fetches keyed by
 * order number, and the view receives each result through a matching show or navigation callback.
 * The int type on the QR fetch is passed through to showOrderPay, which lets the view tell a first
 * request from a refresh.
 */
package com.elvinix.call.intelligence.fight.details;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;

public interface CustomerOrderPayContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();
        /**
         * 收款详情
         */
        void showOrderDetail(CallerOrderData orderData);

        /**
         * 扫码获取收款码数据
         */
        void showOrderPay(PayDataBean payData, int type);

        /**
         * 账单明细
         */
        void showOrderPayDetail(PayDetailBean payDetailBean);

        /**
         * Receives the scheme or URL that the view opens with an ACTION_VIEW intent.
         */
        void goAliPay(String aliSchema);
        void finishActivity();
    }

    interface Presenter extends BasePresenter {
        void fetchCallOrderDetail(String srvNo, String userCode);
        void fetchCrmOrderPayQrCode(PaySrvNoBean paySrvNoBean, int type);
        void fetchAliPayUrl(PaySrvNoBean paySrvNoBean);
        void fetchCrmOrderPayDetail(String srvNo);
    }
}
