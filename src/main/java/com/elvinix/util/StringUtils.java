/*
 * Text helpers for views plus string checks: null-tolerant TextView setters, empty checks, format
 * checks for phone and ID numbers, status labels, and list joining and copying. The setters all
 * funnel into setTextView(Object, TextView). Several helpers share isEmpty, which treats the
 * literals "null" and "<null>" as empty.
 */
package com.elvinix.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static void setTextView(Object str, int res, View view) {
        TextView v = view.findViewById(res);
        setTextView(str, v);
    }

    public static void setTextView(Object str, int res, View view, String defaultStr) {
        TextView v = view.findViewById(res);
        // Appending "" turns a null str into "null", which isEmpty treats as empty, so null also
        // gets defaultStr.
        if (isEmpty(str + "")) {
            str = defaultStr;
        }
        setTextView(str, v);
    }

    public static void setTextView(Object str, String color, int res, View view) {
        TextView v = view.findViewById(res);
        v.setTextColor(Color.parseColor(color));
        setTextView(str, v);
    }


    public static void setTextView(String str, int res, Activity activity) {
        TextView v = activity.findViewById(res);
        setTextView(str, v);
    }

    public static String getTextView(int res, Activity activity) {
        TextView v = activity.findViewById(res);
        return v.getText().toString();
    }

    public static void setEditText(String str, int res, Activity activity) {
        EditText v = activity.findViewById(res);
        setTextView(str, v);
    }

    public static void setTextView(Object str, TextView textView) {
        // String.valueOf renders a null str as the text "null"; a missing view is silently
        // ignored.
        String mStr = String.valueOf(str);
        if (textView == null)
            return;
        textView.setText(mStr);
    }

    public static boolean isEmpty(String str) {
        // Besides null and "", the literal strings "null" and "<null>" count as empty.
        return str == null || str.length() == 0 || "null".equals(str) || "<null>".equals(str);
    }

    /**
     * 功能简述：验证手机号码
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return false;
        }
        // Requires exactly 11 digits: a leading 1, a second digit from 2 to 9, then nine more
        // digits.
        Pattern p = Pattern.compile("^[1][23456789][0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        if (m.matches())
            return true;
        else
            return false;
    }

    public static String checkEmpty(String data) {
        // Only null and "" become ""; unlike isEmpty, the text "null" is returned unchanged.
        if (data == null || data.isEmpty()) {
            return "";
        }
        return data;
    }


    /**
     * 二代身份证验证
     */
    public static boolean checkIdCard(String idcard) {
        // Accepts 15 to 18 characters: a nonzero first digit, 13 to 16 digits, then one final
        // letter or digit. A null idcard throws.
        return Pattern.matches("[1-9]\\d{13,16}[a-zA-Z0-9]{1}", idcard);
    }

    //身份证验证码
    public static char getVerifyCode(String IDCardNumber) {
        char[] IDCardVerifyNumbers = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int[] Wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Needs at least 17 digit characters; ai[i] - 48 turns '0'..'9' into 0..9. With seventeen
        // 1s the weights sum to 100, and 100 % 11 = 1 gives '0'.
        char[] ai = IDCardNumber.toCharArray();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ai[i] - 48) * Wi[i];
        }
        return IDCardVerifyNumbers[sum % 11];
    }

    /**
     * 获取审核状态
     */
    public static String getCheckStatus(String checkStatus) {
        // Any value other than "2" (approved) or "3" (rejected), including null, maps to the
        // pending-review label.
        if ("2".equals(checkStatus))
            return "审核通过";
        else if ("3".equals(checkStatus))
            return "审核未通过";
        else
            return "待审核";
    }

    public static String getString(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String listToString(List<String> string) {
        // A null list returns null, an empty list returns "", and ["a", "b"] gives "a,b"; null
        // elements appear as "null".
        if (string == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (String str : string) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append(",");
            }
            result.append(str);
        }
        return result.toString();
    }


    /**
     * 隐藏昵称前8后4
     **/
    public static String hideNickNamePhoneNumber(String nickName) {
        // Only 16-character names containing "sany_" are masked. Characters 8 to 11 become "****",
        // keeping the first 8 and the last 4.
        if (!isEmpty(nickName) && nickName.indexOf("sany_") > -1 && nickName.length() == 16) {
            String start = nickName.substring(0, 8);
            String end = nickName.substring(12);
            return start + "****" + end;
        } else {
            return nickName;
        }
    }

    public static ArrayList<String> listStr2ArrayListStr(List<String> listStr) {
        // Always returns a new list, which is empty for null or empty input.
        ArrayList<String> arrayList = new ArrayList<>();
        if (listStr != null && listStr.size() > 0) {
            for (int index = 0; index < listStr.size(); index++) {
                arrayList.add(listStr.get(index));
            }
        }
        return arrayList;
    }
}
