/*
 * Masks a phone number for display, keeping only its first three and last four digits.
 */
package com.elvinix.util;

/**
 * 水印等处显示的手机号
 */
public class WaterMark {

    /**
     * 隐藏手机号中间四位，例如 13812345678 显示为 138****5678。不足 11 位的原样返回。
     */
    public static String changPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 11) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }
}
