/*
 * Holds one nearby-check recommendation: order, machine and user details, a numeric distance with
 * its display text, and a sort rank, plus isSelected for local selection; Serializable lets it be
 * passed whole.
 */
package com.elvinix.call.onekey.bean

import java.io.Serializable

data class NearCheckRecommendBean(

    var batchNo: String? = null,// 推荐批次号
    var createAt: String? = null,// 创建时间
    var distance: Double = 0.0,
    var distanceTxt: String? = null, // 具体距离
    var location: String? = null, // 地址
    var machineCode: String? = null,
    var preOrderNo: String? = null, // 工单编号
    var recommendId:String? = null, // 推荐id
    var recommendSort:Int = 0, // 排序
    var serialNo:String? = null,
    var userName: String? = null,
    var userTelNo: String? = null,
    var zsbLevDesc: String? = null,
    var deviceAddress: String? =null, // 设备地址

    var isSelected:Boolean = false // 是否选中
):Serializable
