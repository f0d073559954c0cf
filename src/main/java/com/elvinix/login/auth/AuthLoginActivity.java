/*
 * Collects a phone number and password for the authorization flow and hands them to
 * AuthLoginPresenter, which reads them back through getPhone and getPassword. The login button is
 * enabled only while the password field holds at least six characters. A tap first checks both
 * fields for blank input before calling fetchLogin, and the eye icon toggles between masked and
 * plain password display. When the presenter reports a logged-in user, the screen returns
 * RESULT_OK to AuthActivity and finishes, which makes that screen reload its data.
 */
package com.elvinix.login.auth;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.view.WarningDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AuthLoginActivity extends BaseRxActivity implements AuthLoginContract.View {
    private AuthLoginContract.Presenter mPresenter;
    private EditText mEtPhoneNum;
    private EditText mEtPassword;
    private TextView iv_login;
    /**
     * Records whether the password is currently shown in plain text; it starts false, so the first
     * tap on the eye icon reveals the password.
     */
    private Boolean showPassword = Boolean.valueOf(false);
    private ImageView iv_show_pwd;

    @Override
    protected void initView() {
        setContentView(R.layout.act_auth_login);
        mEtPhoneNum = getView(R.id.et_phone_num);
        mEtPassword = getView(R.id.et_password);
        iv_login = getView(R.id.iv_login);
        iv_show_pwd = getView(R.id.iv_show_pwd);
        initToolbar(R.string.la_toolbar_title);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on this view, so both assignments end
        // with the same object in mPresenter.
        mPresenter = new AuthLoginPresenter(this);
    }

    @Override
    protected void setListener() {
        iv_login.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                // The length counts the untrimmed text, while the click check below trims it, so
                // six spaces enable the button but still produce the empty-password warning.
                iv_login.setEnabled(editable.toString().length() >= 6);
            }
        });
    }

    public void onClick(View view) {
        // click tracking hooks around the handler
        Callback.onClick_enter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_login) {
                hideSoftKeyboard();
                // Both fields are trimmed before the emptiness check, so whitespace-only input
                // shows a warning dialog instead of reaching the presenter.
                if ("".equals(mEtPhoneNum.getText().toString().trim())) {
                    WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("手机号码不能为空");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        public void onClick(View view) {
                            Callback.onClick_enter(view);
                            try {
                                dialog.dismiss();
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }
                    });
                } else if ("".equals(mEtPassword.getText().toString().trim())) {
                    WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("密码不能为空");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        public void onClick(View view) {
                            Callback.onClick_enter(view);
                            try {
                                dialog.dismiss();
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }
                    });
                } else {
                    mPresenter.fetchLogin();
                }
            } else if (id == R.id.iv_show_pwd) {
                // Each branch swaps the icon and transformation method, puts the cursor back at
                // the end of the text and flips the flag; the early return keeps the hide branch
                // from running on the same tap.
                if (!showPassword.booleanValue()) {
                    iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().length());
                    showPassword = Boolean.valueOf(!showPassword.booleanValue());
                    return;
                }
                iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                showPassword = Boolean.valueOf(!showPassword.booleanValue());
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setPresenter(AuthLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void showDialog() {
        showProgressDialog();
    }

    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Both getters return trimmed text; the presenter calls them once for the request and again
     * when saving the credentials after a successful login.
     */
    public String getPhone() {
        return mEtPhoneNum.getText().toString().trim();
    }

    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    public void showUserInfo(UserBeanV3 userBean) {
        Intent data = new Intent(this, AuthActivity.class);
        // -1 is the value of Activity.RESULT_OK, which AuthActivity checks under request code 318
        // before fetching the app details again.
        setResult(-1, data);
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing disposes the login chain held in the presenter's composite disposable, so
        // no callbacks reach a destroyed view.
        mPresenter.unsubscribe();
    }
}
