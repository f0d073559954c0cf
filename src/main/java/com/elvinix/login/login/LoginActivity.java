/*
 * Runs the login screen: it binds the phone, password and SMS-code inputs, switches between
 * password and code modes, and sends each login attempt to a LoginContract.Presenter, which
 * answers through the View callbacks further down. loginType and the visibility of the code panel
 * together decide which request the login button sends, and forceNoPasswordLogin can lock the user
 * out of password mode. A separate one-key path gets a token from OneKeyLoginManager and passes it
 * to the presenter. A user-config callback ends the flow by opening HomeActivity and finishing
 * this screen.
 */
package com.elvinix.login.login;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.PrivacyActivity;
import com.elvinix.login.ProtocolActivity;
import com.elvinix.login.forgetpwd.ForgetPwdActivity;
import com.elvinix.login.login.data.SmsLoginBean;
import com.elvinix.login.login.data.TencentLoginBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.signup.SignUpActivity;
import com.elvinix.util.CoroutineUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PushTokenCacheUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.VerifyCodeManager;
import com.elvinix.view.WarningDialog;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mps.adapter.api.MPPush;
import com.orhanobut.hawk.Hawk;
import com.shlogin.sdk.OneKeyLoginManager;
import com.shlogin.sdk.listener.GetPhoneInfoListener;
import com.shlogin.sdk.listener.OneKeyLoginListener;
import com.shlogin.sdk.listener.OpenLoginAuthListener;
import com.shlogin.sdk.tool.LoginUIConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements LoginContract.View, so the presenter drives dialogs, mode switches and navigation by
 * calling back into the public methods here.
 */
public class LoginActivity extends BaseRxActivity implements LoginContract.View {


    public static final String[] MYPERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * One set is shared by every refused login tap: each tap adds another play() to it and
     * restarts it.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    private LoginContract.Presenter mPresenter;
    private TextView tx_right;
    private EditText mEtPhoneNum;
    private EditText mEtPassword;
    private TextView tv_forget;
    private ImageView iv_show_pwd;
    private TextView iv_login;
    private TextView tv_send_vcode;
    private EditText et_vcode;
    private LinearLayout ll_password;
    private LinearLayout ll_validation_view;
    private CheckBox ck_protocol;
    private LinearLayout ll_agreement_terms;
    private VerifyCodeManager codeManager;
    /**
     * showTerminalBean sets this outside test builds, and it is cleared each time the phone field
     * reaches exactly 11 characters; while it is true, the switch to password mode only shows a
     * toast.
     */
    private boolean forceNoPasswordLogin = false;
    private TextView tv_protocol_des;
    /**
     * Boxed flag that starts false and is flipped by each tap on the eye icon, so it always
     * matches the transformation currently on mEtPassword.
     */
    private Boolean showPassword = false;
    private TextView tv_login_one_key;
    private TextView tv_login_code;
    private TextView tv_login_password;
    /**
     * Only doPassWordLogin and doValidationCodeLogin assign this, so it starts in password mode
     * and is otherwise one of the first two constants below.
     */
    private int loginType = LOGIN_TYPE_PASSWORD;
    public static final int LOGIN_TYPE_PASSWORD = 0;
    public static final int LOGIN_TYPE_CODE = 1;
    public static final int LOGIN_TYPE_ONEKEY = 2;


    @Override
    protected void initView() {
        setContentView(R.layout.act_login);
        initToolbar(R.string.user_login);
        mEtPhoneNum = getView(R.id.et_phone_num);
        mEtPassword = getView(R.id.et_password);
        iv_login = getView(R.id.iv_login);
        tx_right = getView(R.id.tv_toolbar_right);
        tx_right.setVisibility(View.VISIBLE);
        tx_right.setText("注册");
        ck_protocol = getView(R.id.sign_ck_protocol);
        tv_forget = getView(R.id.tv_forget);
        iv_show_pwd = getView(R.id.iv_show_pwd);
        ll_agreement_terms = getView(R.id.ll_agreement_terms);
        ll_validation_view = getView(R.id.ll_validation_view);
        ll_password = getView(R.id.ll_password);
        et_vcode = getView(R.id.et_vcode);
        tv_send_vcode = getView(R.id.tv_send_vcode);
        tv_protocol_des = getView(R.id.tv_protocol_des);
        // LinkMovementMethod is what routes taps to the ClickableSpans in this text, and a
        // highlight colour of 0 stops a tinted background from appearing over a tapped link.
        tv_protocol_des.setText(buildAgreementSpan());
        tv_protocol_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol_des.setHighlightColor(0);
        tv_login_one_key = getView(R.id.tv_login_one_key);
        tv_login_code = getView(R.id.tv_login_code);
        tv_login_password = getView(R.id.tv_login_password);
    }

    @Override
    protected void initData() {
        // Asks for the phone-state permission before the saved login name below triggers an
        // IMEI-based terminal check.
        requestPermission();
        mPresenter = new LoginPresenter(this);
        mPresenter.fetchServerInfo(3);
        // The code panel starts hidden, so until code mode is chosen the login button takes the
        // doLogin branch.
        ll_validation_view.setVisibility(View.GONE);
        // With a saved login name, the phone field is prefilled and the terminal check runs at
        // once; the send-code button is enabled directly here instead of waiting for the text
        // watcher.
        if (Hawk.contains("login_name")) {
            mEtPhoneNum.setText(Hawk.get("login_name", ""));
            String imei = EVIUtils.getDeviceIMEI();
            mPresenter.checkIsChangeTerminal(imei, Hawk.get("login_name"));
            tv_send_vcode.setEnabled(true);
            tv_send_vcode.setAlpha(1.0f);
        }
        // Built after any prefill, with the phone field and send button that it is handed.
        codeManager = new VerifyCodeManager(this, mEtPhoneNum, tv_send_vcode);

        // Caller-supplied credentials skip the button entirely: doLogin runs straight away, so the
        // protocol checkbox and the empty-field dialogs in onClick are not checked on this path.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("userName"))) {
            mEtPhoneNum.setText(getIntent().getStringExtra("userName"));
            mEtPassword.setText(getIntent().getStringExtra("password"));
            doLogin();//自动登录
        }
    }


    @Override
    protected void setListener() {
        iv_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tx_right.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        tv_send_vcode.setOnClickListener(this);
        tv_login_one_key.setOnClickListener(this);
        tv_login_code.setOnClickListener(this);
        tv_login_password.setOnClickListener(this);
        // Only onTextChanged does any work; it keeps the send-code button in step with the phone
        // length and starts a terminal check for each full-length number.
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each change that lands on exactly 11 characters clears the password lock and
                // runs a new terminal check, even when the user deletes and retypes one digit; 10
                // or 12 characters disable the send button and dim it to half alpha.
                int length = s.toString().length();
                if (length == 11) {
                    forceNoPasswordLogin = false;
                    String imei = EVIUtils.getDeviceIMEI();
                    mPresenter.checkIsChangeTerminal(imei, s.toString());
                    tv_send_vcode.setEnabled(true);
                    tv_send_vcode.setAlpha(1.0f);
                } else if (length < 11) {
                    tv_send_vcode.setEnabled(false);
                    tv_send_vcode.setAlpha(0.5f);
                } else if (length > 11) {
                    tv_send_vcode.setEnabled(false);
                    tv_send_vcode.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the agreement line by recording offsets while appending: the lead-in is 5 characters,
     * so start1 = 5, end1 = 11, start2 = 12 and end2 = 18. The plain parts are grey, and each
     * bracketed title is red and carries its own ClickableSpan.
     */
    private CharSequence buildAgreementSpan() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("登录即同意");
        int start1 = builder.length();
        builder.append("《使用协议》");
        int end1 = builder.length();
        builder.append("和");
        int start2 = builder.length();
        builder.append("《隐私条款》");
        int end2 = builder.length();
        int defaultColor = ContextCompat.getColor(this, R.color.important_grey);
        int linkColor = ContextCompat.getColor(this, R.color.important_red);
        builder.setSpan(new ForegroundColorSpan(defaultColor), 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(defaultColor), end1, start2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs through the LinkMovementMethod set in initView and opens the usage-terms screen on
        // top of this one, which stays open.
        ClickableSpan usageSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, ProtocolActivity.class));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
            }
        };
        builder.setSpan(usageSpan, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Handles every view registered in setListener, choosing a branch by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login) {
            hideSoftKeyboard();
            // The protocol checkbox gates the whole login branch: when it is unchecked, nothing is
            // sent and the agreement row shakes while the phone vibrates.
            if (ck_protocol.isChecked()) {
                // Each empty-field check shows a dialog and returns, so no request is sent and no
                // analytics event is recorded.
                if ("".equals(mEtPhoneNum.getText().toString().trim())) {
                    final WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("手机号码不能为空");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // The password is required only in password mode and is compared after trimming.
                if (loginType == LOGIN_TYPE_PASSWORD && "".equals(mEtPassword.getText().toString().trim())) {
                    final WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("密码不能为空");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // The code is compared untrimmed, so a code made of spaces passes this check and
                // is sent as typed.
                if (loginType == LOGIN_TYPE_CODE && ll_validation_view.getVisibility() == View.VISIBLE && "".equals(et_vcode.getText().toString())) {
                    final WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("验证码不能为空");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // This is the same condition as the check above: code mode with a visible panel
                // sends an SMS login, and every other case goes through doLogin.
                if (loginType == LOGIN_TYPE_CODE && ll_validation_view.getVisibility() == View.VISIBLE) {
                    SmsLoginBean smsLoginBean = new SmsLoginBean();
                    smsLoginBean.setMobile(mEtPhoneNum.getText().toString());
                    smsLoginBean.setVcode(et_vcode.getText().toString());
                    mPresenter.smsLogin(smsLoginBean);
                } else {
                    doLogin();
                }

                // Logged right after the request is handed off, before any result comes back, so
                // it counts attempts rather than successes.
                final Map<String, String> maps = new HashMap<String, String>();
                maps.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_User_Login", "用户登陆", 1, maps);
            } else {

                // The last keyframe is read from translationY. With a translationY of 0, the row
                // moves -20 → 20 → 0 px along X over 300 ms.
                float ll_agreementtermsAnim = ll_agreement_terms.getTranslationY();
                ToastUtils.show("请查阅并同意《使用协议》和《隐私协议》");
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_agreement_terms, "translationX", -20, 20, ll_agreementtermsAnim);

                animatorSet.play(objectAnimator1);

                animatorSet.setDuration(300);
                animatorSet.start();

                // Vibrates for 200 ms alongside the toast and the shake.
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(200);

            }
        } else if (id == R.id.tv_toolbar_right) {
            // Registration replaces this screen rather than stacking on it.
            startAnimActivity(new Intent(this, SignUpActivity.class));
            finish();
        } else if (id == R.id.tv_login_password) {
            // After a terminal check has locked password mode, this toast is the only result of
            // tapping the switch.
            if (forceNoPasswordLogin) {
                ToastUtils.show("登录异常！请使用验证码登录！");
                return;
            }
            doPassWordLogin();
        } else if (id == R.id.tv_login_code) {
            doValidationCodeLogin();
        } else if (id == R.id.tv_login_one_key) {
            // One-key login also needs the checkbox, but a refusal here shows only a toast, with
            // no shake or vibration.
            if (!ck_protocol.isChecked()) {
                ToastUtils.show("请查阅并同意《使用协议》和《隐私协议》");
                return;
            }
            preLogin();
        } else if (id == R.id.tv_forget) {

            final Map<String, String> maps = new HashMap<String, String>();
            maps.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_User_ForgetPwd", "用户-忘记密码", 1, maps);

            startAnimActivity(new Intent(this, ForgetPwdActivity.class));
            finish();
        } else if (id == R.id.iv_show_pwd) {
            if (!showPassword) {
                iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                showPassword = !showPassword;

                final Map<String, String> maps = new HashMap<String, String>();
                maps.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_User_Password_See", "用户-显示密码", 1, maps);

            } else {
                iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                showPassword = !showPassword;
            }


        } else if (id == R.id.tv_send_vcode) {
            // The countdown manager is called first, then the presenter sends the code to the
            // number exactly as typed, untrimmed.
            codeManager.getVerifyCode(0);
            mPresenter.sendSmsLoginVCode(mEtPhoneNum.getText().toString());
        }


    }

    /**
     * Passes no callback, so nothing here waits on the user's answer.
     */
    private void requestPermission() {
        requestReadPhoneStatePermissions(null);
    }

    /**
     * The phone-info request must succeed before the auth page is opened; any status other than
     * 1022 is ignored with no message.
     */
    private void preLogin() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (1022 == code) {
                    //预登陆获取成功
                    getToken();
                }
            }
        });
    }

    /**
     * The theme is set before openLoginAuth, so the auth page opens with the launcher icon, a
     * "一键登录" title and the red gradient button.
     */
    private void getToken() {
        Drawable logo = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
        Drawable logBtnImage = mContext.getResources().getDrawable(R.drawable.shape_red_button_gradient);
        LoginUIConfig.Builder builder = new LoginUIConfig.Builder().setNavText("一键登录").setLogoImgPath(logo).setLogBtnImgPath(logBtnImage);
        LoginUIConfig loginUIConfig = builder.build();
        OneKeyLoginManager.getInstance().setAuthThemeConfig(loginUIConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                //拉起授权页面回调
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (1000 == code) {
                    //一键登录请求 token 成功
                    try {
                        // The auth page is closed and the listeners removed before parsing. If the
                        // result has no "token" field, getString throws, the catch ends the
                        // attempt silently, and the page is still closed.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                        JSONObject jsonObject = new JSONObject(result);
                        String loginToken = jsonObject.getString("token");
                        TencentLoginBean tencentLoginBean = new TencentLoginBean();
                        tencentLoginBean.setLoginToken(loginToken);
                        mPresenter.tencentVerifyLogin(tencentLoginBean);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * Switching to password mode clears any typed password and shows the forgot-password link and
     * the switch back to code mode.
     */
    private void doPassWordLogin() {
        loginType = LOGIN_TYPE_PASSWORD;
        tv_forget.setVisibility(View.VISIBLE);
        mEtPassword.setText("");
        tv_login_code.setVisibility(View.VISIBLE);
        tv_login_password.setVisibility(View.GONE);
        ll_password.setVisibility(View.VISIBLE);
        ll_validation_view.setVisibility(View.GONE);
    }

    /**
     * Mirrors doPassWordLogin: it clears the code field, hides the password row and the forgot
     * link, and shows the code panel, so the login button's code checks apply.
     */
    private void doValidationCodeLogin() {
        loginType = LOGIN_TYPE_CODE;
        tv_forget.setVisibility(View.GONE);
        et_vcode.setText("");
        tv_login_code.setVisibility(View.GONE);
        tv_login_password.setVisibility(View.VISIBLE);
        ll_password.setVisibility(View.GONE);
        ll_validation_view.setVisibility(View.VISIBLE);
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Trimmed, unlike the raw text that the SMS paths read directly from mEtPhoneNum.
     */
    @Override
    public String getPhone() {
        return mEtPhoneNum.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    /**
     * Both the login button and the intent auto-login in initData reach the presenter through this
     * one call.
     */
    @Override
    public void doLogin() {
        mPresenter.checkPhone();
    }

    /**
     * Expects at least one entry in bean.getData(), because get(0) is read without a size check.
     * The device call needs a stored channel_id, and the push binding needs both a user code and a
     * cached push token.
     */
    @Override
    public void showUserInfo(UserBeanV3 bean) {
        String channel_id = Hawk.get("channel_id");
        if (!StringUtils.isEmpty(channel_id)) {
            mPresenter.fetchAppDevice(bean.getData().get(0).getUser_uniquecode(), channel_id, 0);
        }
        String userID = bean.getData().get(0).getUser_uniquecode();
        String pushToken = PushTokenCacheUtils.INSTANCE.getToken();
        if (!StringUtils.isEmpty(userID) && !StringUtils.isEmpty(pushToken)) {
            try {
                MPLogger.setUserId(userID);
                Context context = getApplicationContext();
                // The application context is captured for the background bind instead of the
                // activity itself.
                CoroutineUtils.INSTANCE.runOnIOThread(() -> {
                    MPPush.bind(context, userID, pushToken);
                    return null;
                });
            } catch (Exception e) {
                LogUtils.e("MPPush.bind error: " + e.getMessage());
            }
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

        mPresenter = presenter;
    }

    /**
     * The presenter is unsubscribed after the base teardown, which assumes initData has already
     * created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }


    /**
     * A terminal result forces code mode, and outside test builds it also blocks the switch back
     * to password mode until the phone number is typed to 11 characters again.
     */
    @Override
    public void showTerminalBean(HttpBeanV3 terminalBeans) {
        hideProgressDialog();
        doValidationCodeLogin();
        forceNoPasswordLogin = !EVIUtils.isTest();
    }

    /**
     * The end of a successful login: any device_detail_device_no extra from the launching intent
     * is forwarded to HomeActivity, and this screen is finished.
     */
    @Override
    public void showUserConfig(HttpBeanV3<UserConfigBean> bean) {

        Intent intent = new Intent(this, HomeActivity.class);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("device_detail_device_no"))) {
            intent.putExtra("device_detail_device_no", getIntent().getStringExtra("device_detail_device_no"));
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showNotRegister() {
        // The same dialog pattern used for empty fields, where the only button just dismisses the
        // dialog.
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent("该账户尚未注册");
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the server's message as it was given, behind a single dismiss button.
     */
    @Override
    public void showServerResponseError(String mesg) {
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent(mesg);
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLogOffNotice(String msg) {
        // Gives the user two choices: confirm, which asks the presenter to cancel the log-off for
        // the trimmed phone number, or close, which exits the whole application through
        // mApplication.
        final WarningDialog dialog = new WarningDialog(this, false);
        dialog.setTitle(msg);
        dialog.setContent(new StringBuffer(256).append("已经提交注销，一个月内账号将会删除，是否确认取消注销？").toString());
        dialog.setPositive("确认取消注销", v -> {
            dialog.dismiss();
            mPresenter.cancelLogOff(getPhone());
        });
        dialog.setNegative("关闭", v -> {
            dialog.dismiss();
            mApplication.exit();
        });
    }

    /**
     * Server info from fetchServerInfo in initData has no visible effect on this screen.
     */
    @Override
    public void showGetServerInfo(ServerInfoBean bean) {
    }

    /**
     * Nothing happens on this screen when the presenter calls this.
     */
    @Override
    public void verifyPhoneNo() {

    }
}
