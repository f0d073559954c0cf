/*
 * Declares the single intent that asks whether the user is the dedicated consultant.
 */
package com.elvinix.devices.detail.intent

/**
 * 车辆详情意图。
 * - `FetchDedicatedConsultant`：获取当前是否是专属顾问
 */
sealed class DeviceDetailIntent {
    object FetchDedicatedConsultant : DeviceDetailIntent()
}
