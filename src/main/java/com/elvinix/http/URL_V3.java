package com.elvinix.http;

/**
 * H5 页面与统计上报的地址，与 BuildConfig 的接口地址同一服务器。调用方在其后直接拼接路径或参数。
 */
public interface URL_V3 {

    /**
     * React 页面根地址，以 "/" 结尾，调用方拼接 "guide/maintainGuide" 等路径。
     */
    String REACTJS_WEB_DOMAIN = "https://api.vendor.example/reactjs/";

    /**
     * 论坛帖子分享页，调用方拼接 "?postId=...&uid=..."。
     */
    String FORUM_SHARE_URL = "https://api.vendor.example/reactjs/forum/share";

    /**
     * 配件页面，调用方拼接 "?source=evi&timestamp=..."。
     */
    String CRM_PARTS_URL = "https://api.vendor.example/crm/parts";

    /**
     * 我的投诉页面，调用方在末尾拼接手机号。
     */
    String SANY_COMPLAIN_DOMAIN = "https://api.vendor.example/complain/index.html?mobile=";

    /**
     * 统计上报域名，不以 "/" 结尾，调用方拼接 "/datacenter/monitor/monitor/save"。
     */
    String SENSORS_SDK_DOMAIN = "https://api.vendor.example";
}
