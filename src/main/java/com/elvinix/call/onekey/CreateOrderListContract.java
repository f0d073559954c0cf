/*
 * View and presenter contract for one-key order creation. The presenter takes the order details,
 * and the view shows and hides a progress dialog and then shows the OneKeyOrderBean result.
 */
package com.elvinix.call.onekey;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 一键呼叫批量下单接口
 */
public interface CreateOrderListContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showCreateOrderResult(OneKeyOrderBean bean);
    }

    interface Presenter extends BasePresenter {

        void fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String mobile, String zztype, String lon, String lat, String addr, int orderway);
    }
}
