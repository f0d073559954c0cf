/*
 * Named string keys for in-app navigation targets such as devices, orders, points, forum posts and
 * settings. Interface fields are implicitly public, static and final, so these act as shared
 * constants.
 */
package com.elvinix.aiservice.constant;

public interface AIConstantRoutes {

    String ROUTE_MY_DEVICE = "myDevice";
    String ROUTE_ORDER_NAV="OrderDetail";
    String ROUTE_ORDER_LIST="myOrder";
    String ROUTE_STAFF_SERVICE="staffService";
    /**
     * Same value as ROUTE_ORDER_LIST, so a match by value cannot tell the two apart.
     * ROUTE_ORDER_DETAIL and ROUTE_ORDER_NAV likewise share "OrderDetail".
     */
    String ROUTE_ORDER_COMMENT="myOrder";
    /**
     * String matching is case-sensitive, so this capitalised value matches only "OrderDetail"
     * exactly.
     */
    String ROUTE_ORDER_DETAIL="OrderDetail";
    String ROUTE_POINTS_MALL="pointsMall";
    String ROUTE_POINTS_MY="myPoints";
    String ROUTE_POINTS_SIGN="signIn";
    String ROUTE_POINTS_RULE="pointsRule";
    String ROUTE_FIXINGS_MALL="fixingsMall";
    String ROUTE_INFO_ICON="iconMenu";
    String ROUTE_INFO_OPERATION="operationMenu";
    String ROUTE_INFO_FAULT="faultCode";
    String ROUTE_INFO_MAINTAIN="maintainContent";
    String ROUTE_FORUM_HOME="forumHome";
    String ROUTE_OTHER_SCAN="scanQrcode";
    String ROUTE_OTHER_COMPLAINT="complaint";
    String ROUTE_MY_INFO="myInfo";
    String ROUTE_OTHER_SETTING="systemSetting";
    String ROUTE_DEVICE_LIST="deviceList";
    String ROUTE_DEVICE_FENCE="deviceFence";
    String ROUTE_DEVICE_DETAIL="deviceDetail";
    String ROUTE_DEVICE_MAP="deviceMap";
    String ROUTE_BUY_DEVICE="purchaseEquipment";
    String ROUTE_BUY_E7="eSevenPurchase";
    String ROUTE_NEW_ORDER="newOrder";
    String ROUTE_MY_QR_CODE="myQrcode";
    String ROUTE_MY_ADDRESS="myAddress";
    //帖子跳转
    String ROUTE_FORUM_NEW = "newPost";
    String ROUTE_FORUM_SEC = "secondHandDevice";
    String ROUTE_FORUM_MY = "myPost";
    String ROUTE_FORUM_NEW_SEC = "newSecondHandDevice";
    String ROUTE_FORUM_MY_SEC = "mySecondHandDevice";
}
