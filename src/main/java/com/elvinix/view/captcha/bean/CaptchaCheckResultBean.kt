/*
 * Single-field immutable data class wrapping the captcha verification string.
 */
package com.elvinix.view.captcha.bean

data class CaptchaCheckResultBean(val captchaVerification: String)
