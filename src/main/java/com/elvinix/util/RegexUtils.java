/*
 * Thin delegates to the phone and ID card checks in StringUtils.
 */
package com.elvinix.util;

/**
 * 手机号、身份证号校验，规则同 StringUtils
 */
public class RegexUtils {

    public static boolean checkPhone(String phone) {
        return StringUtils.isPhoneNumberValid(phone);
    }

    public static boolean checkIdCard(String idCard) {
        return StringUtils.checkIdCard(idCard);
    }
}
