package com.elvinix.homemenu.rentplatform.device.my.detail;

/**
 * 我发布的机器详情（getMyPublishDeviceDetail 的数据）。详情界面用列表传入的 MyPublishDeviceBean，
 * 不读取这里的字段。
 */
public class MyPublishDeviceDetailBean {
}
