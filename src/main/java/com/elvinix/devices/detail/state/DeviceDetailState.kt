package com.elvinix.devices.detail.state

/**
 * 车辆详情 UI 状态。
 *
 * @param dedicatedConsultant 当前服务车辆，是否是专属顾问
 */
data class DeviceDetailState(
    val dedicatedConsultant: Boolean = false,
)
