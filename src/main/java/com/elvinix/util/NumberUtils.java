/*
 * Rounds numbers half-up to nBit decimal places and returns them as text with exactly nBit digits
 * or as a float.
 */
package com.elvinix.util;

import java.math.BigDecimal;

/**
 * 保留 N 位数
 */
public class NumberUtils {
    /**
     * 只是读数操作
     */
    public static String reservedNDecimal(int nBit, double doubleTypeData) {
        float valueTemp = new BigDecimal(String.valueOf(doubleTypeData)).setScale(nBit, BigDecimal.ROUND_HALF_UP).floatValue();
        // Rounding the float's exact binary value again fixes the digit count: nBit 2 with 1.005
        // gives 1.01, stored as about 1.00999999, then the text "1.01".
        BigDecimal bigDecimal = new BigDecimal(valueTemp).setScale(nBit, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    public static String reservedNDecimal(int nBit, Float floatData) {
        float valueTemp = 0f;
        // Null gives zero written with 0, 1 or 2 decimals, and any other nBit gives empty text.
        if (floatData == null){
            if (nBit == 0){
                return "0";
            }else if (1 == nBit){
                return "0.0";
            }else if (2 == nBit){
                return "0.00";
            }
            return "";
        }else {
            valueTemp = new BigDecimal(String.valueOf(floatData)).setScale(nBit, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        BigDecimal bigDecimal = new BigDecimal(valueTemp).setScale(nBit, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    public static float reservedNDecimalToNumber(int nBit, double doubleTypeData) {
        return new BigDecimal(String.valueOf(doubleTypeData)).setScale(nBit, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
