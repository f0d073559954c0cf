/*
 * Defines the contract between a points-payment screen and its presenter. The presenter starts the
 * order payment or the points-total request, and in OrderPayPresenter the view gets showDialog,
 * then the matching show method, then hideDialog.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ResultObject;

/**
 * <pre>
 *     desc   : 商城Contract
 * </pre>
 */
public class OrderPayContract {

    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();
        /**
         *  显示积分支付
         * @param result
         */
        void showPayResult(ResultObject<String> result);
        /**
         *  显示积分总和
         * @param result
         */
        void showIntegralTotal(ResultObject<IntegralTotalBean> result);

    }

    /**
     * Both calls return nothing, and their results reach the view asynchronously through the View
     * methods.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 请求显示积分支付
         *
         * @param orderid
         */
        void PointPay(String orderid);
        /**
         * 请求显示积分总和
         */
        void integralToal(String uid);

    }
}
