/*
 * Pairs one experiment number with the result number it hit.
 */
package com.elvinix.abtest

data class ABTestResultBean(
    var experimentNo:String,// 实验编号
    var resultNo:String, // 当前实验命中的结果编号
)
