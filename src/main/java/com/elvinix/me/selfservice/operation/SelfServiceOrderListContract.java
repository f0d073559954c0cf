/*
 * Declares the view and presenter interfaces for the self-service pre-order list. The presenter
 * loads order pages, the self-service user info, payment auth data and pay state, and can ask for
 * payment. Results come back through the view's list, status, auth, pay-state and call-dialog
 * callbacks.
 */
package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.bean.AskForPayRequestBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.me.selfservice.operation.bean.XiuCAuthInfoBean;

import java.util.List;

public class SelfServiceOrderListContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showPreOrderList(List<SelfServicePreOrderBean> list);

        void showSelfServiceStatus(ApplyBean applyBean);

        /**
         * 刷新列表，更新支付状态
         * @param payInfoStr
         */
        void refreshListAndUpdatePayState(String payInfoStr);

        /**
         * Receives the auth info along with the pre-order item it belongs to; fetchPayAuthInfo
         * takes the same item type.
         */
        void showAuthState(XiuCAuthInfoBean xiuCAuthInfoBean, SelfServicePreOrderBean item);

        void showCallDialog(String phone);
    }

    public interface Presenter extends BasePresenter {

        // 请求预订单列表数据
        void fetchPreOrderList(int loadType, int pageNum, int pageSize, int type);

        void fetchSSUserInfo();

        /**
         * @param selfServicePreOrderBean
         */
        void fetchPayAuthInfo(SelfServicePreOrderBean selfServicePreOrderBean);

        /**
         * 发起支付请求
         *
         * @param askForPayRequestBean
         */
        void askForPay(AskForPayRequestBean askForPayRequestBean);

        // 请求预订单支付状态
        void fetchPayState(String gid);

        void fetch4008BindNew(String uniquecode, String selfServeAuthorColaborador, int type, String message);
    }
}
