/*
 * Drives a get-code button. Once the phone field passes LoginUtils.regexMobile, the button is
 * disabled and its text is replaced each second by a countdown. When the countdown ends, the text
 * captured at construction is restored. setButtonStatusOn ends the countdown early, and the
 * timer's onFinish also calls it.
 */
package com.elvinix.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.login.LoginUtils;

/**
 * 短信验证码按钮：号码有效时开始 60 秒倒计时，倒计时中按钮不可点
 */
public class VerifyCodeManager {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private EditText phoneEdit;
    private TextView getCodeBtn;
    /**
     * 按钮原来的文字，倒计时结束后恢复
     */
    private CharSequence btnText;
    private CountDownTimer timer;

    public VerifyCodeManager(Context context, EditText phoneEdit, TextView getCodeBtn) {
        this.phoneEdit = phoneEdit;
        this.getCodeBtn = getCodeBtn;
        // The text is captured only once here, so any text set on the button later is overwritten
        // when a countdown ends.
        this.btnText = getCodeBtn.getText();
    }

    /**
     * 点击获取验证码。type 是验证码的用途（0 登录，1 注册或重发，2 找回密码），各用途的倒计时相同。
     * 号码为空或不合法时提示（见 LoginUtils.regexMobile），不开始倒计时。
     */
    public void getVerifyCode(int type) {
        if (!LoginUtils.regexMobile(phoneEdit.getText().toString().trim())) {
            return;
        }
        startCountDown();
    }

    private void startCountDown() {
        // Cancelling the earlier timer stops two timers from writing the button text at the same
        // time.
        if (timer != null) {
            timer.cancel();
        }
        getCodeBtn.setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows as 59s.
                getCodeBtn.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                setButtonStatusOn();
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时，按钮恢复可点和原来的文字
     */
    public void setButtonStatusOn() {
        if (timer != null) {
            timer.cancel();
            // The timer is set to null so that a later call does not cancel an already finished
            // timer again.
            timer = null;
        }
        getCodeBtn.setEnabled(true);
        getCodeBtn.setText(btnText);
    }
}
