/*
 * Drives a sign-in-with-this-app flow started from a deep link. initData reads the appKey query
 * parameter and asks the presenter for server info. doAfterGetServerInfo then either opens
 * AuthLoginActivity or, when a "uniquecode" entry is already stored in Hawk, fetches the
 * third-party app's details, which updateUserInfo shows together with the stored user and role
 * data. Tapping the auth button requests authorization, and showAuthResult opens the returned URI
 * and exits the application on success. Every login screen is started with request code 318, and
 * only a RESULT_OK reply to it triggers the app-details fetch again.
 */
package com.elvinix.login.auth;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 第三方授权登录
 */
public class AuthActivity extends BaseRxActivity implements AuthContract.View {
    public static final String TAG = "AuthActivity";
    private AuthContract.Presenter mPresenter;

    private TextView iv_auth;
    private TextView iv_switch_account;
    private TextView tv_user_name;
    private TextView tv_user_role;
    private ImageView iv_header_icon;
    private ImageView iv_third_party_icon;
    private TextView tv_au_cotent;

    private String appKey;//第三方标识
    private String thirdPartySchema;//第三方拉起跳转schema

    @Override
    protected void initView() {
        setContentView(R.layout.act_auth_auth);
        iv_auth = getView(R.id.iv_auth);
        iv_switch_account = getView(R.id.iv_switch_account);
        tv_user_name = getView(R.id.tv_user_name);
        tv_user_role = getView(R.id.tv_user_role);
        iv_header_icon = getView(R.id.iv_header_icon);
        iv_third_party_icon = getView(R.id.iv_third_party_icon);
        tv_au_cotent = getView(R.id.tv_au_cotent);
    }

    @Override
    protected void initData() {
        // The launching Intent may carry no data URI; appKey then stays null and is passed on as
        // is to every presenter call.
        Uri uri = getIntent().getData();
        if (null != uri) {
            appKey = uri.getQueryParameter("appKey");
            Log.e(TAG, "initData: appKey==" + appKey);
        }
        mPresenter = new AuthPresenter(this);
        // The argument 3 is passed through as the active server id; the presenter answers through
        // doAfterGetServerInfo.
        mPresenter.fetchServerInfo(3);
    }

    @Override
    protected void setListener() {
        iv_auth.setOnClickListener(this);
        iv_switch_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // click tracking hooks around the handler
        Callback.onClick_enter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_auth) {
                // The presence of the "uniquecode" key in Hawk serves as the logged-in test:
                // without it the user is sent to log in first, with it the authorization request
                // goes out directly.
                if (!Hawk.contains("uniquecode")) {
                    Intent intent = new Intent(AuthActivity.this, AuthLoginActivity.class);
                    // Every login launch in this class uses request code 318, so onActivityResult
                    // handles all of them in one branch.
                    startAnimActivityForResult(intent, 318);
                } else {
                    mPresenter.doThirdAppAuth(appKey);
                }
            } else if (id == R.id.iv_switch_account) {
                Intent intent = new Intent(AuthActivity.this, AuthLoginActivity.class);
                startAnimActivityForResult(intent, 318);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the login screen, is
        // ignored and the screen stays as it was.
        if (318 == requestCode) {
            switch (resultCode) {
                case RESULT_OK:
                    // After a successful login the app details are fetched again, so
                    // updateUserInfo redraws with the user data the login just stored.
                    mPresenter.fetchThirdAppBase(appKey);
                    break;
            }
        }
    }

    @Override
    public void setPresenter(AuthContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void doAfterGetServerInfo() {
        iv_auth.setEnabled(true);
        iv_switch_account.setEnabled(true);
        // This is the same logged-in test as in onClick. With no stored uniquecode the login
        // screen opens straight away, and the auth button is relabelled so that a later tap also
        // leads there.
        if (!Hawk.contains("uniquecode")) {
            iv_auth.setText("去登录");
            Intent intent = new Intent(AuthActivity.this, AuthLoginActivity.class);
            startAnimActivityForResult(intent, 318);
        } else {
            mPresenter.fetchThirdAppBase(appKey);
        }
    }

    /**
     * Opens the login screen under the shared request code 318, so a successful login leads back
     * to fetchThirdAppBase through onActivityResult.
     */
    @Override
    public void redirectToLogin() {
        Intent intent = new Intent(AuthActivity.this, AuthLoginActivity.class);
        startAnimActivityForResult(intent, 318);
    }

    @Override
    public void showAuthResult(ThirdAppBaseBean authResultBean) {
        Log.e(TAG, "showAuthResult: " + authResultBean.toString());
        // Only a succ value of 1 counts as success; any other value takes the failure branch.
        if (1 == authResultBean.getSucc()) {
            Intent intent = new Intent();
            // The returned URI is opened with ACTION_VIEW so the system routes it to whichever app
            // handles it, and mApplication.exit() then closes this app.
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(authResultBean.getUri());
            intent.setData(uri);
            startActivity(intent);
            mApplication.exit();
        } else {
            // On failure a WarningDialog is built whose single button only dismisses it.
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("授权登录失败，请返回重试");
            dialog.setPositive("返回app", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        dialog.dismiss();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void updateUserInfo(ThirdAppBaseBean authBaseBean) {
        thirdPartySchema = authBaseBean.getAndroidRedirectUri();
        // The first element of the list saved under "user_info_v3" at login is taken as the
        // current user.
        List<UserBeanV3.UserDetail> userBeans = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        GlideUtil.LoadTestImage(this, StringUtils.checkEmpty(userBeans.get(0).getHead_ico()),
                R.mipmap.forum_head_default, iv_header_icon);
        // The real name is shown when checkEmpty maps it to the empty string's opposite; otherwise
        // the nickname is used, and both pass through EmojiFilter.urlDecoded.
        if ("".equals(StringUtils.checkEmpty(userBeans.get(0).getReal_name()))) {
            tv_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userBeans.get(0).getNick_name())));
        } else {
            tv_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userBeans.get(0).getReal_name())));
        }
        // Role names from the stored config are joined with commas, so roles "A" and "B" give
        // "A,B"; with no config entry or an empty role list the label falls back to 游客.
        String roleName = "";
        if (Hawk.contains("user_config")) {
            UserConfigBean configBean = Hawk.get("user_config");
            if (null != configBean.getListRole() && configBean.getListRole().size() > 0) {
                for (UserRoleBean roleBean : configBean.getListRole()) {
                    if (StringUtils.isEmpty(roleName)) {
                        roleName = roleBean.getRole_name();
                    } else {
                        roleName = roleName + "," + roleBean.getRole_name();
                    }
                }
            }
        }
        if (StringUtils.isEmpty(roleName)) {
            roleName = "游客";
        }
        tv_user_role.setText(roleName);
        // The third party's logo and description come from the fetched app details, with the
        // launcher icon as the image placeholder.
        GlideUtil.LoadTestImage(this, authBaseBean.getAppLogo(), R.mipmap.ic_launcher, iv_third_party_icon);
        tv_au_cotent.setText(authBaseBean.getAppDesc());
    }
}
