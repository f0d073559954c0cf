/*
 * Immutable data class bundling a token, point JSON and captcha type.
 */
package com.elvinix.view.captcha.bean

data class CaptchaCheckBean(
    val token: String,
    val pointJson: String,
    val captchaType: String
)
