/*
 * Runs the forgot-password screen. The user types a phone number, the presenter checks it, and an
 * image code is loaded that must be entered before a verification code can be requested. A code of
 * six or more characters then unlocks the next step. Text watchers on the three inputs show or
 * hide rows and enable buttons, while onClick routes taps to the presenter. The presenter answers
 * through the View callbacks, which store the image code bean, reveal or hide verification rows,
 * or open SetPwdActivity with the user code and phone, while back and the toolbar's right button
 * both return to LoginActivity.
 */
package com.elvinix.login.forgetpwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.login.LoginUtils;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.setpwd.SetPwdActivity;
import com.elvinix.login.signup.bean.ImageCodeBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.VerifyCodeManager;
import com.elvinix.view.WarningDialog;

public class ForgetPwdActivity extends BaseRxActivity implements ForgetPwdContract.View {
    private EditText et_phone;
    private EditText et_vcode;
    private TextView tv_repeat_send_vcode;
    private TextView tv_next;
    private TextView tx_vcode;
    /**
     * Bound to the phone field and the send button in initData; getVerifyCode is called on each
     * send before the presenter request.
     */
    private VerifyCodeManager codeManager;
    private ForgetPwdContract.Presenter mPresenter;
    private TextView tv_phone_number_verify;
    private RelativeLayout rl_verify_code_view;
    private ImageView iv_verify_state;
    private View view, view2;
    /*图形验证码*/
    private EditText et_image_code;
    private ImageView iv_image_code;

    private RelativeLayout rl_image_code;

    /**
     * Latest image code from the presenter; its key goes with each send and refresh, and while it
     * is null both sending and tap-to-refresh are blocked.
     */
    private ImageCodeBean imageCodeData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forget_pwd);
        et_phone = (EditText) getView(R.id.et_phone);
        et_vcode = (EditText) getView(R.id.et_vcode);
        tv_repeat_send_vcode = (TextView) getView(R.id.tv_repeat_send_vcode);
        tv_next = (TextView) getView(R.id.tv_next);
        tx_vcode = (TextView) getView(R.id.tv_send_vcode);
        // The send button starts dimmed; the image-code watcher brightens it and makes it
        // clickable once four characters are typed.
        tx_vcode.setAlpha(0.5f);
        et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        initToolbar(R.string.fpa_toolbar_title);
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
        codeManager = new VerifyCodeManager(this, et_phone, tx_vcode);

        mPresenter = new ForgetPwdPresenter(this, ModelRepository_V3.getInstance());
    }

    @Override
    protected void setListener() {
        tv_repeat_send_vcode.setOnClickListener(this);
        tx_vcode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        LoginUtils.changeFocusState(et_vcode, et_phone);

        iv_image_code.setOnClickListener(this);
        tv_phone_number_verify.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                int len = s.length();
                //用户再次编辑号码时， 重新通过获取图片验证码来校验
                phoneNoVerifySuccess = false;
                // Any edit, whatever its length, clears the previous verification state first, so
                // an earlier success indicator does not stay on a changed number.
                iv_verify_state.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                tv_phone_number_verify.setText("");
                tv_phone_number_verify.setVisibility(View.GONE);
                // At exactly 11 characters the number is checked against the mobile pattern, and
                // only a match asks the presenter to check it; a non-match leaves the screen in
                // the cleared state above. Lengths above 11 take neither branch.
                if (len == 11) {
                    if(!LoginUtils.regexMobile(et_phone.getText().toString().trim())){
                        return;
                    }
                    mPresenter.checkPhone();
                } else if (len < 11) {
                    view.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    rl_image_code.setVisibility(View.GONE);
                    rl_verify_code_view.setVisibility(View.GONE);
                    tv_phone_number_verify.setVisibility(View.GONE);
                    tx_vcode.setClickable(false);
                    tx_vcode.setAlpha(0.5f);
                }
            }
        });

        et_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                int len = s.length();
                // The next button is enabled at six or more characters, so five disables it and
                // six enables it; a successful result in showJVerificationResult also enables it
                // without a code.
                tv_next.setEnabled(len >= 6);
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
                int length = s.toString().length();
                // Only enables the send button; shortening the text below four does not disable it
                // again, so onClick checks the length itself.
                if (length >= 4) {
                    tx_vcode.setClickable(true);
                    tx_vcode.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_vcode) {
            // Sending needs a loaded image code and exactly four trimmed characters, otherwise a
            // toast asks for the image code; for example, five characters pass the watcher but
            // fail here.
            if(imageCodeData == null
                    || StringUtils.isEmpty(et_image_code.getText().toString().trim())
                    ||et_image_code.getText().toString().trim().length()!=4 ){
                ToastUtils.show("请输入图片验证码");
                return;
            }
            // The verify-code manager is driven before the presenter call; the resend branch below
            // differs only in the argument passed here.
            codeManager.getVerifyCode(2);
            mPresenter.sendVCode(imageCodeData.getKey(),et_image_code.getText().toString().trim());
        }
        else if (id == R.id.tv_repeat_send_vcode) {
            if(imageCodeData == null
                    || StringUtils.isEmpty(et_image_code.getText().toString().trim())
                    ||et_image_code.getText().toString().trim().length()!=4 ){
                ToastUtils.show("请输入图片验证码");
                return;
            }
            codeManager.getVerifyCode(1);
            mPresenter.sendVCode(imageCodeData.getKey(),et_image_code.getText().toString().trim());
        } else if (id == R.id.tv_next) {
            hideSoftKeyboard();
            // Takes no arguments; the View exposes getPhone and getVCode for the values.
            mPresenter.checkVCode();
        } else if (id == R.id.tv_toolbar_right) {
            skip2LoginActivity();
        } else if (id == R.id.tv_phone_number_verify) {
            verifyPhoneNumber();
        } else if (id == R.id.iv_image_code) {
            //点击刷新
            if(imageCodeData != null) {
                // Refreshes with the current key, and does nothing before the first image code has
                // arrived.
                mPresenter.refreshImageCode(imageCodeData.getKey());
            }
        }
    }

    /**
     * When the trimmed number matches the mobile pattern, requests a new image code and reveals
     * the image-code and verification rows; otherwise builds a warning dialog asking for a correct
     * number, whose confirm button dismisses it.
     */
    private void verifyPhoneNumber() {
        if (LoginUtils.regexMobile(et_phone.getText().toString().trim())) {
            //刷新一下图片验证码
            mPresenter.refreshImageCode("");
            rl_verify_code_view.setVisibility(View.VISIBLE);

            rl_image_code.setVisibility(View.VISIBLE);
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
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void refreshImage(ImageCodeBean imageCodeBean) {
        //刷新图片验证码
        imageCodeData = imageCodeBean;
        // Stores the bean before decoding, so later sends and refreshes use its key even if the
        // image fails to decode.
        showImageCode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        skip2LoginActivity();
    }

    /**
     * Starts LoginActivity and finishes this screen with the base class's animation; used by back
     * and by the toolbar's right button.
     */
    private void skip2LoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAnimActivity();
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
    public void skip2SetPwdActivity(String userCode) {
        Intent intent = new Intent(this, SetPwdActivity.class);
        intent.putExtra("userCode", userCode);
        intent.putExtra("phone", et_phone.getText().toString().trim());
        intent.putExtra("class_name", getClass().getSimpleName());
        startAnimActivity(intent);
        finish();
    }

    @Override
    public void showCheckPhone(int code) {
        // Code 0 leads into the image-code verification; any other code shows a toast that the
        // user does not exist, dims the send button and stops the code field from taking focus.
        if (code == 0) {
            //用户存在时，用验证码验证一下
            verifyPhoneNumber();
        } else {
            ToastUtils.show("用户不存在");
            tv_phone_number_verify.setVisibility(View.GONE);
            tx_vcode.setClickable(false);
            tx_vcode.setAlpha(0.5f);
            et_vcode.setFocusable(false);
        }
    }

    /**
     * Set true only on a successful result in showJVerificationResult, and reset to false in
     * initData and on every phone edit.
     */
    private boolean phoneNoVerifySuccess;

    @Override
    public void showJVerificationResult(boolean success) {
        // Success clears any typed code, shows a green confirmation, hides the code rows and
        // enables next directly; failure falls back to the image-code path with a fresh image
        // code.
        if (success) {
            et_vcode.setText("");
            phoneNoVerifySuccess = true;
            tv_phone_number_verify.setVisibility(View.VISIBLE);
            tv_phone_number_verify.setText("本机号码认证成功");
            tv_phone_number_verify.setTextColor(Color.parseColor("#28CA42"));
            tv_phone_number_verify.setClickable(false);

            rl_verify_code_view.setVisibility(View.GONE);
            tv_next.setEnabled(true);
            iv_verify_state.setVisibility(View.VISIBLE);
            iv_verify_state.setImageResource(R.mipmap.ic_verify_success);

        } else {
            //显示图片验证码
            mPresenter.refreshImageCode("");
            rl_image_code.setVisibility(View.VISIBLE);
            rl_verify_code_view.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            iv_verify_state.setVisibility(View.VISIBLE);
            rl_verify_code_view.setVisibility(View.VISIBLE);

            iv_verify_state.setVisibility(View.GONE);
            iv_verify_state.setImageResource(R.mipmap.ic_verify_failed);

        }
    }

    @Override
    public void resetImageCode() {
        // Re-enables the send button through the manager, clears the typed image code and requests
        // a new image.
        codeManager.setButtonStatusOn();
        et_image_code.setText("");
        mPresenter.refreshImageCode("");
    }

    private void showImageCode() {
        if (imageCodeData != null) {
            try {
                // Strips the data-URI prefix before Base64 decoding; any exception leaves the
                // previous image in place, and undecodable bytes give a null bitmap that empties
                // the view.
                String image = imageCodeData.getImage().replace("data:image/png;base64,", "");
                byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                iv_image_code.setImageBitmap(decodedByte);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void setPresenter(ForgetPwdContract.Presenter presenter) {
        // Replaces the presenter created in initData with whichever one is passed.
        this.mPresenter = presenter;
    }
}
