/*
 * Runs the change-password screen. It collects the old password, the new password and a repeat of
 * it, with an eye icon on each field that switches between masked and plain text. On submit it
 * checks the new password against a complexity pattern and against the repeat, then passes the
 * user code from Hawk and both passwords to the presenter. The presenter calls back into
 * showEditPwd or showServerResponseError. On success the new password and its MD5 are saved to
 * Hawk and the screen closes. initData must have loaded userCode before submit, because submit
 * passes it unchecked.
 */
package com.elvinix.me.settings.changepwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class EditPwdActivity extends BaseRxActivity implements EditPwdContract.View {
    private EditText ed_oldPwd, ed_newPwd, ed_rePwd;
    private TextView tx_submit;
    private EditPwdContract.Presenter mPresenter;
    /**
     * Each flag is true while its field shows plain text; the click handlers flip the flag, the
     * icon and the transformation together so the three stay in step.
     */
    private Boolean showPassword1 = false, showPassword2 = false, showPassword3 = false;
    private String userCode;
    /**
     * The lookaheads require at least one uppercase letter, one lowercase letter, one digit and
     * one of ~!@#$%^&*_. anywhere in the string, and .{8,} requires 8 or more characters with no
     * upper limit; with matches() the whole input must fit, so "Abcdef1!" passes and "abcdef1!"
     * fails for lacking an uppercase letter.
     */
    private String reg = "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[~!@#$%^&*_.]).{8,}";

    private ImageView iv_show_pwd1, iv_show_pwd2,iv_show_pwd3;

    @Override
    protected void initView() {
        setContentView(R.layout.act_edit_pwd);
        ed_oldPwd = getView(R.id.ep_old_password);
        tx_submit = getView(R.id.tv_submit);
        ed_newPwd = getView(R.id.ep_new_pwd);
        ed_rePwd = getView(R.id.ep_repeat_pwd);

        iv_show_pwd1 = getView(R.id.iv_show_pwd1);
        iv_show_pwd2 = getView(R.id.iv_show_pwd2);
        iv_show_pwd3 = getView(R.id.iv_show_pwd3);

        initToolbar("修改密码");
        // The presenter's constructor calls setPresenter(this) back on this view, so mPresenter is
        // assigned twice with the same instance.
        mPresenter = new EditPwdPresenter(this, ModelRepository_V3.getInstance());
    }

    @Override
    protected void initData() {
        // Null if the key was never stored; the value is forwarded as-is to fetchPwdChange.
        userCode = Hawk.get("uniquecode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Gatekeeps the repeat field: gaining focus with a trimmed new password of 8 to 16
        // characters inclusive enables submit, while 7 or 17 characters makes the repeat field
        // unfocusable and disables submit.
        ed_rePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Trimmed here only, while the submit handler reads the untrimmed text, so "
                // Abcdef1!" counts as 8 characters here but is sent with its spaces.
                String newPwd = ed_newPwd.getText().toString().trim();
                if (hasFocus) {
                    if (newPwd.length() >= 8 && newPwd.length() <= 16) {
                        ed_rePwd.setFocusable(true);
                        tx_submit.setEnabled(true);
                    } else {
                        WarningDialog dialog = new WarningDialog(EditPwdActivity.this, true);
                        dialog.setTitle("提示");
                        dialog.setContent("密码位数应在8~16位之内！");
                        dialog.setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ed_rePwd.setFocusable(false);
                        tx_submit.setEnabled(false);
                    }
                } else {
                    // On Android, setFocusable(false) also clears focusable-in-touch-mode, so both
                    // flags are restored when focus leaves, letting a later tap focus the field
                    // again.
                    ed_rePwd.setFocusable(true);
                    ed_rePwd.setFocusableInTouchMode(true);
                }
            }
        });
        // The same toggle is repeated for each of the three fields:
        // HideReturnsTransformationMethod shows the text plainly, PasswordTransformationMethod
        // masks it, and setSelection puts the cursor back at the end of the text after the swap.
        iv_show_pwd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showPassword1) {
                    iv_show_pwd1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    ed_oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_oldPwd.setSelection(ed_oldPwd.getText().toString().length());
                    showPassword1 = !showPassword1;
                } else {
                    iv_show_pwd1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                    ed_oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_oldPwd.setSelection(ed_oldPwd.getText().toString().length());
                    showPassword1 = !showPassword1;
                }
            }
        });
        iv_show_pwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showPassword2) {
                    iv_show_pwd2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    ed_newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_newPwd.setSelection(ed_newPwd.getText().toString().length());
                    showPassword2 = !showPassword2;
                } else {
                    iv_show_pwd2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                    ed_newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_newPwd.setSelection(ed_newPwd.getText().toString().length());
                    showPassword2 = !showPassword2;
                }
            }
        });
        iv_show_pwd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showPassword3) {
                    iv_show_pwd3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_show));
                    ed_rePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_rePwd.setSelection(ed_rePwd.getText().toString().length());
                    showPassword3 = !showPassword3;
                } else {
                    iv_show_pwd3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pwd_dimiss));
                    ed_rePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_rePwd.setSelection(ed_rePwd.getText().toString().length());
                    showPassword3 = !showPassword3;
                }
            }
        });
        // Only afterTextChanged acts on the new-password field; the other two callbacks are
        // required by TextWatcher.
        ed_newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the new password becomes empty by StringUtils.checkEmpty, the repeat is
                // wiped and submit disabled, so a stale repeat cannot match a retyped password.
                if ("".equals(StringUtils.checkEmpty(s.toString()))) {
                    ed_rePwd.setText("");
                    tx_submit.setEnabled(false);
                }
            }
        });
        ed_rePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks run in a fixed order: the pattern first, then a non-empty repeat equal to the new
        // password, and only then the network call; any other case falls to the mismatch dialog.
        tx_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = ed_newPwd.getText().toString();
                String rePwd = ed_rePwd.getText().toString();
                String oldPwd = ed_oldPwd.getText().toString();
                // The keyboard is hidden before any dialog or request, whichever branch is taken.
                hideSoftKeyboard();
                if (!newPwd.matches(reg)) {
                    WarningDialog dialog = new WarningDialog(EditPwdActivity.this, true);
                    dialog.setTitle("提示");
                    dialog.setContent("请设置包含大小写字母、数字、特殊字符组成，最短为8位的密码！特殊字符包括：~!@#$%^&*_.");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else if (!"".equals(rePwd) && rePwd.equals(newPwd)) {
                    // The old password is not checked locally; the server decides whether it is
                    // correct.
                    mPresenter.fetchPwdChange(userCode, oldPwd, newPwd);
                } else {
                    WarningDialog dialog = new WarningDialog(EditPwdActivity.this, true);
                    dialog.setTitle("提示");
                    // Example: new "Abcdef1!" with repeat "Abcdef1?" passes the pattern but not
                    // equality, so it lands here.
                    dialog.setContent("两次输入的新密码不一致!");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Both methods route to the base activity's progress dialog so the presenter never touches the
     * widget directly.
     */
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(EditPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showEditPwd(HttpBeanV3<List<UserBeanV3.UserDetail>> bean) {
        // Success is exactly result 1; a null bean or any other code is treated as failure, using
        // the server's message or a fixed fallback text when the bean is null.
        if (bean == null || bean.getResult() != 1) {
            WarningDialog dialog = new WarningDialog(EditPwdActivity.this, true);
            dialog.setTitle("提示");
            dialog.setContent(bean == null ? "修改失败！" : bean.getMessage());
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            ToastUtils.show("修改成功！");
            // The value is read from the field at response time rather than from the submitted
            // string, and stored both as typed and as the hex MD5 digest from Hutool's SecureUtil.
            Hawk.put("user_pwd", ed_newPwd.getText().toString());
            Hawk.put("user_pwd_md5", SecureUtil.md5(ed_newPwd.getText().toString()));
            // Closing the activity is the only exit on success.
            finish();
        }
    }

    @Override
    public void showServerResponseError(String msg) {
        // msg comes from the ResponseException passed to the presenter's onError.
        WarningDialog dialog = new WarningDialog(EditPwdActivity.this, true);
        dialog.setTitle("提示");
        dialog.setContent(msg);
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
