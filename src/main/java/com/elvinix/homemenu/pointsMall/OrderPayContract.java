package com.elvinix.homemenu.pointsMall;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.pointsMall.bean.OrderBean;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressBean;

import java.util.List;

public class OrderPayContract {
    /**
     * Requests for the order pay screen. Each result comes back through the matching View method.
     * OrderPayActivity sends pay_type as 1 when price is above 0, otherwise 0.
     */
    public  interface Presenter extends BasePresenter {

        /**
         * 我的地址
         * @param userCode
         */
        void addressList(String userCode);


        /**
         * 订单详情
         * @param userCode
         * @param out_trade_no
         */
        void fetchOrderDetail(String userCode,String out_trade_no);



        /**
         * 订单支付
         * @param user_code
         * @param out_trade_no
         * @param subject
         * @param body
         * @param pay_type
         * @param price
         * @param integral
         * @param quantity
         * @param buyer_user
         * @param buyer_phone
         * @param buyer_address
         */
        void orderPay(String user_code,
                      String out_trade_no,
                      String subject,
                      String body,
                      Integer pay_type,
                      float price,
                      Integer integral,
                      Integer quantity,
                      String buyer_user,
                      String buyer_phone,
                      String buyer_address);


        /**
         * 建议提示
         * @param catalog_id
         */
        void fetchPointMallTips(int catalog_id);
    }

    /**
     * Screen callbacks. showDialog and hideDialog bracket loading, showError carries request
     * failures, and doPay receives the order-pay response.
     */
    public  interface  View extends BaseView<OrderPayContract.Presenter> {
        //加载数据
        void showDialog();

        void hideDialog();

        /**
         * A result of 1 means the list is valid. Any other result is shown as having no address.
         */
        void showAddressList(HttpBeanV3<List<AddressBean>> bean);

        /**
         * 订单详情
         * @param bean
         */
        void showOrderDetail(HttpBeanV3<OrderBean> bean);

        /**
         * 错误
         * @param e
         */
        void showError( ResponseException e);

        /**
         * 支付
         * @param bean
         */
        void doPay(HttpBeanV3<String> bean);

        /**
         * 建议提示
         * @param bean
         */
        void showTips(String bean);


    }
}
