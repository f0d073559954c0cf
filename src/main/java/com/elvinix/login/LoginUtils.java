/*
 * Checks a phone number against an eleven-digit pattern and shows a toast for each failure; it
 * also lets a code field take focus only when that check passes.
 */
package com.elvinix.login;

import android.view.View;
import android.widget.EditText;

import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.util.regex.Pattern;

public class LoginUtils {

    /**
     * 验证手机格式
     */
    public static boolean regexMobile(String mobiles) {

        // 输入的字符为空
        if (StringUtils.isEmpty(mobiles)) {
            ToastUtils.show("手机号码不能为空");
            return false;
        }
        // 正则表达式规则
        String REGEX = "^[1][23456789][0-9]{9}$";
        // 正则表达式的模式
        if (!Pattern.matches(REGEX, mobiles)) {
            // Needs exactly eleven digits: a 1, then 2 to 9, then nine more. 13812345678 passes,
            // while 10812345678 and the ten-digit 1381234567 fail here.
            ToastUtils.show("手机号码不合法");
            return false;
        }
        return true;
    }

    /**
     * 获取焦点的状态改变
     */
    public static void changeFocusState(EditText etCode, EditText etMobile) {
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    // An invalid number shows a toast and makes the code field unfocusable;
                    // setFocusable(false) also clears touch-mode focusability, which the else
                    // branch sets back.
                    etCode.setFocusable((regexMobile(etMobile.getText().toString().trim())));

                } else {
                    etCode.setFocusable(true);
                    etCode.setFocusableInTouchMode(true);
                }
            }
        });
    }
}
