/*
 * Final step of account deletion: the user requests a verification code, enters password and code,
 * and confirms in a warning dialog. UnsubscribePresenter sends the requests; on a successful
 * deletion it calls userLogOff, which either asks the server to log out this device or goes
 * straight to logOutAction. logOutAction wipes all Hawk storage and offers an exit button. The
 * send-code button runs a countdown driven by a Timer whose ticks are posted to the main thread
 * through mHandler.
 */
package com.elvinix.me.settings.unsubscribe;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注销账号填写验证码页面
 */
public class UnsubscribeActivity extends BaseActivity implements UnsubscribeContract.View {
    private TextView tv_unsubscribe_account;
    private EditText et_password, et_vcode;
    private LinearLayout ll_start_unsubscribe;
    private TextView tv_send_vcode;
    /**
     * Seconds left on the send-code countdown; read and decremented on each tick, and reset to 60
     * when the countdown ends.
     */
    private int timeLen = 60;
    private Timer timer = new Timer();
    /**
     * Created on the main thread along with the activity, so runnables posted to it from the Timer
     * thread run where views may be touched.
     */
    private Handler mHandler = new Handler();
    private String phone, uid;
    private UnsubscribeContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_unsubscribe_confirm);
        initToolbar("注销账号");
        tv_unsubscribe_account = (TextView) getView(R.id.tv_unsubscribe_account);
        ll_start_unsubscribe = (LinearLayout) getView(R.id.ll_start_unsubscribe);
        et_password = (EditText) getView(R.id.et_password);
        et_vcode = (EditText) getView(R.id.et_vcode);
        tv_send_vcode = (TextView) getView(R.id.tv_send_vcode);
        tv_send_vcode.setClickable(true);
        tv_send_vcode.setBackground(getResources().getDrawable(R.drawable.bg_radius_red_8));
    }

    @Override
    protected void initData() {
        phone = (String) Hawk.get("login_name");
        uid = (String) Hawk.get("uniquecode");
        // The presenter's constructor also calls setPresenter with itself, so mPresenter ends up
        // as this same instance.
        mPresenter = new UnsubscribePresenter(this);
        tv_unsubscribe_account.setText("【待注销账号:" + phone + "】");
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_send_vcode.setOnClickListener(this);
        ll_start_unsubscribe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The countdown starts before the code request is sent and runs whatever the request
        // returns.
        if (v.getId() == R.id.tv_send_vcode) {
            getVerifyCode();
            mPresenter.fetchLogOffVCode(phone);
        } else if (v.getId() == R.id.ll_start_unsubscribe) {
            hideSoftKeyboard();
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("账户注销将删除账号及所有数据，请谨慎操作，点击\"确定\"继续");
            // An empty password or code shows a toast and returns without dismissing, so the
            // dialog stays open for another try.
            dialog.setPositive(getResources().getString(R.string.common_confirm), v1 -> {
                String password = et_password.getText().toString().trim();
                String vcode = et_vcode.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(vcode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                mPresenter.fetchUserLogOff(phone, password, uid, vcode);
                dialog.dismiss();
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), v1 -> dialog.dismiss());
        }
    }


    @Override
    public void userLogOff() {
        String deviceToken = (String) Hawk.get("channel_id");
        // Server logout needs both the device token and uid; without either, the local cleanup in
        // logOutAction runs directly with a null response.
        if (!StringUtils.isEmpty(deviceToken) && !StringUtils.isEmpty(uid)) {
            mPresenter.doLogOut(uid, deviceToken, 0);
        } else {
            logOutAction(null);
        }
    }

    @Override
    public void logOutAction(HttpBeanV3 response) {
        // Clears every Hawk key, including login_name and uniquecode read by this screen and
        // channel_id read above.
        Hawk.deleteAll();
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(R.string.common_tips);
        dialog.setContent("您已成功提交账户注销申请，我们将对此进行审核，一个月后将注销账户。期间，您再次登录时可以选择取消注销。");
        dialog.setPositive("退出", v -> {
            dialog.dismiss();
            mApplication.exit();
        });
    }

    @Override
    public void setPresenter(UnsubscribeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * 设置60S定时器
     */
    public void getVerifyCode() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setButtonStatusOff();
                        // Example: the first tick shows 60 and leaves 59; the sixtieth tick, about
                        // 59 seconds in, shows 1, leaves 0, and the button is restored in the same
                        // run.
                        if (timeLen < 1) {
                            setButtonStatusOn();
                        }
                    }
                });
            }
        };
        // A cancelled Timer cannot schedule again, so a new one is made for each countdown; ticks
        // start at once and repeat every second.
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    /**
     * 设置验证码点击按钮不可点击
     */
    private void setButtonStatusOff() {
        tv_send_vcode.setClickable(false);
        // timeLen-- passes the current value to the format string and then lowers it.
        String verifyText = "重新发送(" + String.format(mContext.getResources().getString(R.string.sua_count_down), timeLen--) + ")";
        tv_send_vcode.setText(verifyText);
        tv_send_vcode.setClickable(false);
        tv_send_vcode.setBackground(mContext.getResources().getDrawable(R.drawable.bg_radius_8_c8c8c8));
    }

    /**
     * 60S 结束后恢复验证码按钮的效果
     */
    private void setButtonStatusOn() {
        timer.cancel();// 停止timer
        tv_send_vcode.setText("重新发送");
        tv_send_vcode.setBackground(mContext.getResources().getDrawable(R.drawable.bg_radius_red_8));
        timeLen = 60;
        tv_send_vcode.setClickable(true);
    }
}
