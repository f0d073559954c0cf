/*
 * Runs the sign-up screen (a phone field, an image code, an SMS code and an agreement checkbox),
 * driven through a SignUpContract.Presenter. Typing an 11-character phone that passes
 * LoginUtils.regexMobile calls checkPhone. A successful showCheckTel parses an ImageCodeBean and
 * reveals the image-code and SMS-code rows, and the key and typed text from those rows then go to
 * sendVCode. Pressing the check button requires the checkbox and then either opens SetPwdActivity
 * directly, when showJVerificationResult(true) has set phoneNoVerifySuccess, or asks the presenter
 * to checkVCode. Any phone edit clears phoneNoVerifySuccess, so a verified state never survives a
 * changed number.
 */
package com.elvinix.login.signup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.login.LoginUtils;
import com.elvinix.login.PrivacyActivity;
import com.elvinix.login.ProtocolActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.setpwd.SetPwdActivity;
import com.elvinix.login.signup.bean.ImageCodeBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.VerifyCodeManager;
import com.elvinix.view.WarningDialog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页
 */
public class SignUpActivity extends BaseRxActivity implements SignUpContract.View {

    private EditText et_phone;
    private EditText et_vcode;
    private TextView tv_check_vcode;
    private TextView tv_send_vcode;
    private LinearLayout ll_agreement_terms;
    private TextView tv_protocol_des;
    private TextView tv_return;
    private CheckBox ck_protocol;
    /**
     * Shared across clicks: each press with the agreement unchecked adds a new shake animation to
     * this same set and restarts it.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    private TextView tv_phone_number_verify;
    private ImageView iv_verify_state;
    private View view;
    private View view2;
    private RelativeLayout rl_image_code, rl_verify_code_view;
    private EditText et_image_code;
    private ImageView iv_image_code;
    private SignUpContract.Presenter mPresenter;
    private VerifyCodeManager codeManager;
    /**
     * True only after showJVerificationResult(true); reset to false by initData and by every phone
     * edit. While true, the check button skips checkVCode.
     */
    private boolean phoneNoVerifySuccess;
    /**
     * Holds the image-code key and its base64 image. It is null until showCheckTel parses one or
     * refreshImage supplies one, and while it is null the send button only shows a toast and
     * tapping the image does nothing.
     */
    private ImageCodeBean imageCodeData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sign_up);
        et_phone = (EditText) getView(R.id.et_phone);
        et_vcode = (EditText) getView(R.id.et_vcode);
        tv_check_vcode = (TextView) getView(R.id.tv_check_vcode);
        tv_send_vcode = (TextView) getView(R.id.tv_send_vcode);
        // The send button starts dimmed; the image-code watcher brightens it and the phone watcher
        // dims it again.
        tv_send_vcode.setAlpha(0.5f);
        ll_agreement_terms = (LinearLayout) getView(R.id.ll_agreement_terms);
        tv_return = (TextView) getView(R.id.tv_return);
        tv_protocol_des = (TextView) getView(R.id.tv_protocol_des);
        tv_protocol_des.setText(buildAgreementSpan());
        // ClickableSpans react to taps only once LinkMovementMethod is set; the transparent
        // highlight keeps the tapped range from being tinted.
        tv_protocol_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol_des.setHighlightColor(Color.TRANSPARENT);
        ck_protocol = (CheckBox) getView(R.id.sign_ck_protocol);
        et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        initToolbar(R.string.sua_toolbar_title);
        tv_phone_number_verify = (TextView) getView(R.id.tv_phone_number_verify);
        rl_verify_code_view = (RelativeLayout) getView(R.id.rl_verify_code_view);
        iv_verify_state = (ImageView) getView(R.id.iv_verify_state);
        view = getView(R.id.view);
        view2 = getView(R.id.view2);
        rl_image_code = (RelativeLayout) getView(R.id.rl_image_code);
        et_image_code = (EditText) getView(R.id.et_image_code);
        iv_image_code = (ImageView) getView(R.id.iv_image_code);
    }

    @Override
    protected void initData() {
        phoneNoVerifySuccess = false;
        // The activity passes itself as the View; setPresenter can later replace this instance.
        mPresenter = new SignUpPresenter(SignUpActivity.this, ModelRepository_V3.getInstance());
        // Bound to the phone field and the send button; this class uses it only through
        // getVerifyCode(1) and setButtonStatusOn.
        codeManager = new VerifyCodeManager(SignUpActivity.this, et_phone, tv_send_vcode);
    }

    @Override
    protected void setListener() {
        tv_send_vcode.setOnClickListener(this);
        tv_check_vcode.setOnClickListener(this);
        tv_return.setOnClickListener(this);
        tv_phone_number_verify.setOnClickListener(this);
        iv_image_code.setOnClickListener(this);
        LoginUtils.changeFocusState(et_vcode, et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The length counts untrimmed text, while the regex below checks trimmed text.
                int length = phone.length();
                //默认最开始未验证
                phoneNoVerifySuccess = false;
                iv_verify_state.setVisibility(View.GONE);
                tv_phone_number_verify.setText("");
                tv_phone_number_verify.setVisibility(View.GONE);
                // For example, a 10-character entry hides every code row and dims send, and an
                // 11th character runs the regex and, if it passes, checkPhone. At 12 or more
                // characters neither branch runs, so the rows keep whatever visibility they had.
                if (length == 11) {
                    if (LoginUtils.regexMobile(et_phone.getText().toString().trim())) {
                        mPresenter.checkPhone();
                    }
                } else if (length < 11) {
                    view.setVisibility(View.GONE);
                    rl_image_code.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    rl_verify_code_view.setVisibility(View.GONE);
                    tv_phone_number_verify.setVisibility(View.GONE);
                    // Undoes the enabling done by the image-code watcher.
                    tv_send_vcode.setClickable(false);
                    tv_send_vcode.setAlpha(0.5f);
                }
            }
        });

        et_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Enabled at 6 or more characters and disabled again below that;
                // showJVerificationResult(true) also enables it with no code typed.
                tv_check_vcode.setEnabled(length >= 6);
            }
        });
        et_image_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ever enables send, since shortening the image code never disables it; the
                // click handler still rejects anything other than exactly 4 characters.
                if (s.toString().length() >= 4) {
                    tv_send_vcode.setClickable(true);
                    tv_send_vcode.setAlpha(1.0f);
                }
            }
        });
    }

    /**
     * 构建协议条款SpannableString对象
     *
     * @return 带颜色和点击事件的协议条款文本
     */
    private CharSequence buildAgreementSpan() {
        // Each offset is read right after its append. The four pieces are 5, 6, 1 and 6 characters
        // long, so len1=5, len2=11, len3=12 and len4=18. Grey covers [0,5) and [11,12), while red
        // plus a click handler cover [5,11) and [12,18).
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册即同意");//0~len1
        int len1 = builder.length();
        builder.append("《使用协议》");//len1~len2
        int len2 = builder.length();
        builder.append("和");//len2~len3
        int len3 = builder.length();
        builder.append("《隐私条款》");//len3~len4
        int len4 = builder.length();
        int colorHUI = ContextCompat.getColor(this, R.color.important_grey);
        int colorRed = ContextCompat.getColor(this, R.color.important_red);
        //重点文本上色
        builder.setSpan(new ForegroundColorSpan(colorHUI), 0, len1, 33);
        builder.setSpan(new ForegroundColorSpan(colorRed), len1, len2, 33);
        builder.setSpan(new ForegroundColorSpan(colorHUI), len2, len3, 33);
        builder.setSpan(new ForegroundColorSpan(colorRed), len3, len4, 33);
        //重点文本点击事件监听
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, ProtocolActivity.class));
                // The agreement page opens with a slide-in from the bottom, while the privacy span
                // uses startAnimActivity instead.
                overridePendingTransition(R.anim.in_from_bottom, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, len1, len2, 33);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startAnimActivity(new Intent(SignUpActivity.this, PrivacyActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, len3, len4, 33);
        return builder;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired through try/finally, so the early return for a missing image
        // code still reaches exit and the click tracking.
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            int id = view.getId();
            if (id == R.id.tv_send_vcode) {
                // The isEmpty test is covered by the length test. For example, " a1b " trims to
                // "a1b", length 3, and is rejected, as is any code typed before imageCodeData
                // exists.
                if (imageCodeData == null || StringUtils.isEmpty(et_image_code.getText().toString().trim())
                        || et_image_code.getText().toString().trim().length() != 4) {
                    ToastUtils.show("请输入图片验证码");
                    return;
                }
                // The countdown starts before the request is sent, using the manager bound in
                // initData.
                codeManager.getVerifyCode(1);
                mPresenter.sendVCode(imageCodeData.getKey(), et_image_code.getText().toString().trim());
            } else if (id == R.id.tv_check_vcode) {
                hideSoftKeyboard();
                // The checkbox gates both paths, and the statistics event is sent whether the
                // phone was already verified or the SMS code still needs checking.
                if (ck_protocol.isChecked()) {
                    if (phoneNoVerifySuccess) {
                        skip2SetPwdActivity();
                    } else {
                        // Without prior verification, the presenter checks the SMS code instead of
                        // the screen navigating directly.
                        mPresenter.checkVCode();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("角色", EVIUtils.getRoles());
                    StatService.onEvent(this, "V3_User_Register", "用户注册", 1, map);
                } else {
                    ToastUtils.show("请查阅并同意《使用协议》和《隐私协议》");
                    float translationY = ll_agreement_terms.getTranslationY();
                    // Shakes the agreement row horizontally over 300 ms, alongside the vibration
                    // below.
                    ObjectAnimator translationIn = ObjectAnimator.ofFloat(ll_agreement_terms, "translationX", -20, 20, translationY);
                    animatorSet.play(translationIn);
                    animatorSet.setDuration(300);
                    animatorSet.start();
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);// 获取系统震动服务
                    vibrator.vibrate(200);// 震动200毫秒
                }
            } else if (id == R.id.tv_return) {
                skip2LoginActivity();
            } else if (id == R.id.tv_phone_number_verify) {
                verifyPhoneNumber();
            } else if (id == R.id.iv_image_code) {
                // A refresh needs the current key, so tapping the image does nothing before an
                // image code has been loaded.
                if (imageCodeData != null) {
                    mPresenter.refreshImageCode(imageCodeData.getKey());
                }
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    private void verifyPhoneNumber() {
        // Re-validates the trimmed phone because this method is also reached from the verify tap,
        // not only after a successful check.
        if (LoginUtils.regexMobile(et_phone.getText().toString().trim())) {
            // Renders whatever imageCodeData holds; if none is loaded yet, the image view keeps
            // its current content.
            showImageCode();
            rl_image_code.setVisibility(View.VISIBLE);
            rl_verify_code_view.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            iv_verify_state.setVisibility(View.VISIBLE);
            iv_verify_state.setVisibility(View.GONE);
        } else {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("请先输入正确的手机号");
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.dynatrace.android.callback.Callback.onClick_enter(v);
                    try {
                        dialog.dismiss();
                    } finally {
                        com.dynatrace.android.callback.Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getVCode() {
        return et_vcode.getText().toString().trim();
    }

    @Override
    public void refreshImage(ImageCodeBean imageCodeBean) {
        // Replaces the stored key along with the picture, so later sendVCode and refresh calls use
        // the new key.
        this.imageCodeData = imageCodeBean;
        showImageCode();
    }


    @Override
    public void resetImageCode() {
        // Turns the send button back on, clears the typed image code and requests a fresh image
        // using an empty key rather than the current one.
        codeManager.setButtonStatusOn();
        et_image_code.setText("");
        mPresenter.refreshImageCode("");
    }

    /**
     * 验证码和手机号校验成功，跳转到设置密码页
     */
    @Override
    public void skip2SetPwdActivity() {
        Intent intent = new Intent(this, SetPwdActivity.class);
        // Passes the trimmed phone and this class's simple name, SignUpActivity, as extras.
        intent.putExtra("phone", et_phone.getText().toString().trim());
        intent.putExtra("class_name", getClass().getSimpleName());//当前页面类名
        startAnimActivity(intent);
        // Removes sign-up from the back stack, so pressing back on the next screen does not return
        // here.
        finish();
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the login screen is opened, so backing out of sign-up
        // leads to login.
        skip2LoginActivity();
    }

    /**
     * 跳转登录页
     */
    private void skip2LoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finishAnimActivity();
    }

    /**
     * 处理手机号校验结果
     */
    @Override
    public void showCheckTel(HttpBeanV3<Object> httpBeanV3) {
        // Only a result of 1 counts as success; any other value shows the server message in a
        // dialog.
        if (httpBeanV3.getResult() == 1) {
            try {
                Gson gson = new Gson();
                // data arrives as an untyped Object, so it is serialized back to JSON and parsed
                // as ImageCodeBean. A parse failure is swallowed and leaves the previous
                // imageCodeData in place.
                imageCodeData = gson.fromJson(gson.toJson(httpBeanV3.getData()), ImageCodeBean.class);
            } catch (Exception e) {
            }
            // Reveals the code rows and renders the image that was just parsed.
            verifyPhoneNumber();
        } else {
            tv_phone_number_verify.setVisibility(View.GONE);
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent(httpBeanV3.getMessage());
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.dynatrace.android.callback.Callback.onClick_enter(v);
                    try {
                        dialog.dismiss();
                    } finally {
                        com.dynatrace.android.callback.Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void showJVerificationResult(boolean result) {
        if (result) {
            // Clears any typed SMS code, hides all code rows and enables the check button, so the
            // next check press goes straight to SetPwdActivity through phoneNoVerifySuccess.
            et_vcode.setText("");
            phoneNoVerifySuccess = true;
            tv_phone_number_verify.setVisibility(View.VISIBLE);
            tv_phone_number_verify.setText("本机号码认证成功");
            tv_phone_number_verify.setTextColor(Color.parseColor("#28CA42"));
            tv_phone_number_verify.setClickable(false);
            rl_verify_code_view.setVisibility(View.GONE);
            rl_image_code.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tv_check_vcode.setEnabled(true);
            iv_verify_state.setVisibility(View.VISIBLE);
            iv_verify_state.setImageResource(R.mipmap.ic_verify_success);
        } else {
            // On failure, the image-code and SMS-code rows are shown for the normal code path, and
            // the state icon ends up hidden.
            showImageCode();
            rl_image_code.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            iv_verify_state.setVisibility(View.VISIBLE);
            rl_verify_code_view.setVisibility(View.VISIBLE);
            rl_image_code.setVisibility(View.VISIBLE);
            iv_verify_state.setImageResource(R.mipmap.ic_login_vcode);
            iv_verify_state.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片验证码
     */
    private void showImageCode() {
        if (imageCodeData != null) {
            try {
                // Strips a PNG data-URI prefix when present and then Base64-decodes the rest.
                // decodeByteArray returns null for bytes it cannot decode, which clears the image,
                // while an exception such as invalid Base64 or a null image string is swallowed
                // and the old picture stays.
                byte[] bitmapArray = Base64.decode(imageCodeData.getImage().replace("data:image/png;base64,", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                iv_image_code.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
        }
    }
}
