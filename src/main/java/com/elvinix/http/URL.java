package com.elvinix.http;

/**
 Describe:请求URL
 */
public interface URL {
    /**购买意向*/
    String URL_BUY_INTENTION = "BuyIntention";


    /**创建服务订单*/
    String URL_CREATE_CALL_SERVER_ORDER_2021_NEW = "CreateOrderEVI7";
    /**创建服务订单*/
    String URL_CREATE_CALL_SERVER_ORDER_NEW = "CreateCallServerOrderEVI4";
    /**一键单用户呼叫电维服务*/
    String URL_ONE_KEY_CREATE_ORDER = "CreateCallServerOrderEVI5";
    /**获取服务状态 */
    String URL_ORDER_SERVICE_INFO = "GetOrderServiceInfoEVI2";
    /**用户未提交评论*/
    String URL_USER_CALLSERVER_GETORDER_APPRAISE = "GetOrderAppraise";
    /**用户已提交评论*/
    String URL_USER_CALLSERVER_ORDER_APPRAISE = "CallServerOrderAppraise";
    /**获取用户呼叫电维服务订单详情*/
    String URL_USER_CALLSERVER_ORDER_DETAIL = "CallServerOrderLogEVI";
}
