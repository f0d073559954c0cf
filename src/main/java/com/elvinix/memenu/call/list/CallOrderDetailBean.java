package com.elvinix.memenu.call.list;

import com.elvinix.memenu.maintain.MainTainDetailBean;

/**
 * 一台设备下的一条呼叫工单：服务单号、状态文字与创建时间，与保养工单相同，详情页按同一形状读取
 */
public class CallOrderDetailBean extends MainTainDetailBean {
}
