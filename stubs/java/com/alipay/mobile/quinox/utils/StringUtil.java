// Stand-in for the mPaaS framework's StringUtil (not served): string checks.
package com.alipay.mobile.quinox.utils;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
