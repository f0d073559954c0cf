/*
 * Immutable value holder for four captcha strings, compared by content.
 */
package com.elvinix.view.captcha.bean

data class CaptchaBean(
    val secretKey: String,
    val originalImageBase64: String,
    val jigsawImageBase64: String,
    val token: String
)
