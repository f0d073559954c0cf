/*
 * A password-setting screen that reads a phone number and a user code from the launching intent.
 * It checks the typed password against a complexity pattern and against the repeat field.
 * Depending on the "class_name" extra, it then asks the presenter either to register and log in or
 * to reset a forgotten password. The presenter calls back through the View methods to toggle
 * progress, read the phone and password, and deliver results. A finished registration opens the
 * home screen with the user-guide flag set, and a successful reset clears the stored unique code
 * and returns to login.
 */
package com.elvinix.login.setpwd;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CleanEditText;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SetPwdActivity extends BaseRxActivity implements SetPwdContract.View {
    private TextView tv_toolbar_finish;
    private TextView tv_submit;
    List<String> roleList = new ArrayList<>();
    private CleanEditText et_password, ed_rePwd;
    private ImageView iv_show_pwd, iv_show_pwd1;
    /**
     * True while the first field shows plain text; each click on iv_show_pwd flips it, starting
     * from masked.
     */
    private Boolean showPassword = false;
    private Boolean showPassword1 = false;
    private String phone;
    private String usercode;
    private SetPwdContract.Presenter mPresent;
    //密码不能为空，包含大小写字母、数字、特殊字符(~!@#$%^&*_.)组成，最短为8位的密码
    private String reg = "(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[~!@#$%^&*_.]).{8,}"; //字母数字特殊字符组合
    private Pattern p = Pattern.compile(reg);

    @Override
    protected void initView() {
        setContentView(R.layout.act_set_pwd);

        et_password = (CleanEditText) getView(R.id.et_password);
        ed_rePwd= (CleanEditText) getView(R.id.et_pw_repeat);
        initToolbar(R.string.spa_toolbar_title);
        tv_toolbar_finish = (TextView) getView(R.id.tv_toolbar_right);
        tv_submit = (TextView) getView(R.id.tv_submit);
        iv_show_pwd = (ImageView) getView(R.id.iv_show_pwd);
        iv_show_pwd1 = (ImageView) getView(R.id.iv_show_pwd1);

    }

    @Override
    protected void initData() {
        // Either extra may be null when the caller does not supply it; phone feeds getPhone for
        // registration, usercode feeds the reset request.
        phone = getIntent().getStringExtra("phone");
        usercode=getIntent().getStringExtra("userCode");
        // The presenter's constructor calls setPresenter(this), so mPresent is set there as well
        // and holds the same instance after this assignment.
        mPresent = new SetPwdPresenter(this, ModelRepository_V3.getInstance());

    }

    @Override
    protected void setListener() {
        tv_submit.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        iv_show_pwd1.setOnClickListener(this);
        // On entering the repeat field, only the length of the trimmed first password is checked,
        // within 8 to 16 characters; a 6-character or a 20-character password blocks the field and
        // disables submit, although the submit regex has no upper limit.
        ed_rePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = et_password.getText().toString().trim();
                p.matcher(pwd);
                if(hasFocus){
                    if(pwd.length()>=8&&pwd.length()<=16){
                        ed_rePwd.setFocusable(true);
                    }else {
                        WarningDialog dialog = new WarningDialog(SetPwdActivity.this, true);
                        dialog.setTitle("提示");
                        dialog.setContent("密码位数应在8~16位之内！");
                        dialog.setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Making the field non-focusable also clears its touch-mode focusability,
                        // which is why the branch for losing focus restores both flags.
                        ed_rePwd.setFocusable(false);
                        tv_submit.setEnabled(false);
                    }
                }else {
                    //失去焦点时恢复为可获取焦点的状态
                    ed_rePwd.setFocusable(true);
                    ed_rePwd.setFocusableInTouchMode(true);
                }



            }
        });
        // Only clearing the first field matters here; emptying it also empties the repeat field,
        // and that in turn runs the repeat watcher, which disables submit too.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //清空时，按钮不可点击
                String pwd1 = StringUtils.checkEmpty(s.toString());
                if ("".equals(pwd1)) {
                    ed_rePwd.setText("");
                    tv_submit.setEnabled(false);
                }
            }
        });
        // Submit is enabled as soon as both trimmed fields are non-empty; whether they match is
        // checked only when submit is clicked.
        ed_rePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = et_password.getText().toString().trim();
                if ("".equals(ed_rePwd.getText().toString().trim()) || "".equals(pwd)) {
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One handler serves submit and both visibility toggles, dispatched on the clicked view's
        // id.
        switch (v.getId()) {
            case R.id.tv_submit:
                String pwd = et_password.getText().toString().trim();
                String pwd2 = ed_rePwd.getText().toString().trim();
                // The keyboard is hidden before any validation dialog or request, whatever the
                // outcome.
                hideSoftKeyboard();

                // String.matches needs the whole text to fit: at least one uppercase letter, one
                // lowercase letter, one digit and one of ~!@#$%^&*_., with eight or more
                // characters; "Abcdef1!" passes, while "abcdef1!" fails because it has no
                // uppercase letter.
                if (pwd.matches(reg)) {
                    // Both values are compared after trimming, so "Abcdef1!" and "Abcdef1! " count
                    // as equal.
                    if (!"".equals(pwd2) && pwd2.equals(pwd)) {
                        // The "class_name" extra selects the flow; with any other value, or none,
                        // a valid matching password triggers no request.
                        if ("SignUpActivity".equals(getIntent().getStringExtra("class_name"))) {
                            // Registration takes no arguments; the presenter reads the phone and
                            // password back through getPhone and getPassword.
                            mPresent.registerAndLoginAndGetConfig();
                        } else if ("ForgetPwdActivity".equals(getIntent().getStringExtra("class_name"))) {
                            // The raw trimmed password is passed on, and the presenter applies the
                            // MD5 hash before sending it.
                            mPresent.fetchForgetPWDSetPwd(usercode, et_password.getText().toString().trim());
                        }
                    }else {
                        WarningDialog dialog = new WarningDialog(this, true);
                        dialog.setTitle("提示");
                        dialog.setContent("两次密码输入不一致，请重新输入。");
                        dialog.setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                } else {
                    WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("请设置包含大小写字母、数字、特殊字符组成，最短为8位的密码！特殊字符包括：~!@#$%^&*_.");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.iv_show_pwd:
                // HideReturnsTransformationMethod shows the text in plain form and
                // PasswordTransformationMethod masks it; moving the selection to the end keeps the
                // cursor after the last character once the display changes.
                if (!showPassword) {
                    iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    //显示
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                    //隐藏
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                    showPassword = !showPassword;
                }
                break;
            // Works the same way for the repeat field, using its own flag so the two fields toggle
            // independently.
            case R.id.iv_show_pwd1:
                if (!showPassword1) {
                    iv_show_pwd1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    //显示
                    ed_rePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_rePwd.setSelection(ed_rePwd.getText().toString().length());
                    showPassword1 = !showPassword1;
                } else {
                    iv_show_pwd1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                    //隐藏
                    ed_rePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_rePwd.setSelection(ed_rePwd.getText().toString().length());
                    showPassword1 = !showPassword1;
                }
                break;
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
        // Returns the intent's phone extra; when it is absent, a warning dialog is built and null
        // is returned, and the presenter passes that null straight into its requests.
        if(phone!=null){
            return  phone;
        }else {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("手机号不能为空");
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        return null;
    }

    @Override
    public String getPassword() {
        // Returns trimmed plain text; the presenter both hashes it and, in the config flow, stores
        // it as it is.
        return et_password.getText().toString().trim();
    }

    @Override
    public void showUserConfigBean(UserConfigBean bean) {

        // The config bean is not read; arriving here just means registration, login and config
        // loading succeeded.
        Intent intent = new Intent(this,HomeActivity.class);
        intent.putExtra("navigate_to_user_guide",true);
        startAnimActivity(intent);

        // Finishing keeps the back button from returning to this screen after navigation.
        finish();
    }

    /**
     * The registration flows call this with the stored user data, but the screen takes no action
     * on it.
     */
    @Override
    public void showUserBean(UserBeanV3 bean) {

    }

    @Override
    public void showSetPwdResult(SetPwdUserBean bean) {
        // A result of 1 means the reset succeeded: the server message is toasted, the saved
        // "uniquecode" is removed and the user goes back to the login screen; any other result
        // shows the server message in a dialog.
        if(bean.getResult()==1){
            ToastUtils.show(bean.getMessage());
            Hawk.delete("uniquecode");
            startAnimActivity(new Intent(SetPwdActivity.this,LoginActivity.class));
            finish();
        }else {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent(bean.getMessage());
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void setPresenter(SetPwdContract.Presenter presenter) {
        mPresent = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter gathers each request's Disposable in mCompositeDisposable, and this call
        // is made while tearing down the screen.
        mPresent.unsubscribe();
    }
}
