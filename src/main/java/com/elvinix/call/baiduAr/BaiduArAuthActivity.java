/*
 * Runs an app authorization screen. initData chooses a lookup route from the authType extra, and
 * the presenter fetches the third-party app's base data and returns it to showThirdAppBaseData.
 * That callback fills in the signed-in user's avatar, name and roles, the app's logo and name, and
 * a download QR code. Tapping the confirm button asks the presenter for an auth code, and the
 * result comes back through showAuthResult or showThirdAuthResult, which redirect, open the QR
 * page, or toast and finish. authType is read once and steers both the loading step and the
 * confirm step.
 */
package com.elvinix.call.baiduAr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.baiduAr.bean.ThirdAppAuthCodeBean;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.qrcode.bean.QRAuthBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.orhanobut.hawk.Hawk;
import com.zxing.encode.CodeCreator;

import java.net.URLEncoder;
import java.util.List;

public class BaiduArAuthActivity extends BaseRxActivity implements BaiduArAuthContract.View {
    private BaiduArAuthContract.Presenter mPresenter;
    /**
     * 授权确认
     */
    private TextView iv_auth;
    /**
     * Entry mode from the intent, 0 when absent. Mode 1 and mode 2 use fixed auth codes, and mode
     * 3 comes from a scanned QR payload. Mode 4 and any other value read an authCode extra, and
     * mode 4 also changes the confirm call.
     */
    private int authType;
    private String uid;
    private LinearLayout ll_glass_view;
    private TextView tv_user_name;
    private ImageView iv_header_icon;
    private TextView tv_au_cotent;
    private TextView tv_user_role;
    private ThirdAppBaseBean thirdAppBaseData;
    private ImageView iv_third_party_icon;
    /**
     * Set only in mode 3; onClick reads its device code there.
     */
    private QRAuthBean qrAuthBean;
    private ImageView iv_download_url;
    private TextView tv_download_text;


    @Override
    protected void initView() {
        setContentView(R.layout.act_auth_auth_baidu);
        initToolbar("应用授权");
        iv_auth = getView(R.id.iv_auth);

        tv_user_name = getView(R.id.tv_user_name);
        tv_user_role = getView(R.id.tv_user_role);
        iv_header_icon = getView(R.id.iv_header_icon);

        ll_glass_view = getView(R.id.ll_glass_view);
        iv_download_url = getView(R.id.iv_download_url);
        tv_download_text = getView(R.id.tv_download_text);
        iv_third_party_icon = getView(R.id.iv_third_party_icon);
        tv_au_cotent = getView(R.id.tv_au_cotent);
    }

    @Override
    protected void initData() {
        authType = getIntent().getIntExtra("authType", 0);
        uid = Hawk.get("uniquecode");
        mPresenter = new BaiduArAuthPresenter(this);

        // In scan mode the app is looked up by the QR payload's app key, and a null payload ends
        // the screen at once.
        if (3 == authType) { //扫码进入
            qrAuthBean = (QRAuthBean) getIntent().getExtras().getSerializable("authData");
            if (null != qrAuthBean) {
                mPresenter.fetchThirdAppBaseByAppKey(qrAuthBean.getAppKey());
            } else {
                finish();
            }
        } else {
            // Other modes look the app up by auth code. For example, mode 2 sends "arexpertglass"
            // with the deviceCode extra, or an empty string when that extra is absent. An empty
            // code read from the extra finishes the activity.
            String authCode = "";
            if (1 == authType) {
                authCode = "arexpert";
            } else if (2 == authType) {
                authCode = "arexpertglass";
            } else {
                authCode = getIntent().getStringExtra("authCode");
            }
            if (!StringUtils.isEmpty(authCode)) {
                mPresenter.fetchThirdAppBaseByAuthCode(authCode, StringUtils.checkEmpty(getIntent().getStringExtra("deviceCode")));
            } else {
                finish();
            }
        }

    }


    @Override
    protected void setListener() {
        iv_auth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_auth) {
            // Every branch uses the app key from the base data loaded earlier. Only mode 4 goes
            // through fetchAuthCode, with isFirst true and a type of 1. The device code comes from
            // the QR payload in mode 3 and from the intent extra otherwise.
            if (3 == authType) { //扫码进入
                mPresenter.fetchThirdAppAuthCode(thirdAppBaseData.getAppKey(), qrAuthBean.getDeviceCode());
            } else if (4 == authType) {
                mPresenter.fetchAuthCode(thirdAppBaseData.getAppKey(), true, 1, StringUtils.checkEmpty(getIntent().getStringExtra("deviceCode")));
            } else { //其它情况进入 authType==0||1||2
                mPresenter.fetchThirdAppAuthCode(thirdAppBaseData.getAppKey(), StringUtils.checkEmpty(getIntent().getStringExtra("deviceCode")));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
    public void showAuthResult(ThirdAppAuthCodeBean authResultBean) {
        if (null == authResultBean) {
            return;
        }
        // The whole result bean is serialized to JSON, and mode 1 appends it URL-encoded as the
        // json query parameter of the app's Android redirect URI.
        Gson gson = new Gson();
        String accessToken = gson.toJson(authResultBean);
        //授权返回
        if (1 == authType) {//如果是直接点击进入待授权的
            // 直接跳转到第三方app
            try {
                // If starting the redirect throws, the catch builds a dialog whose confirm button
                // opens the download URI and finishes. Without a download URI nothing else
                // happens, and the screen stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(thirdAppBaseData.getAndroidRedirectUri() + "?json=" + URLEncoder.encode(accessToken, "utf-8")));
                startActivity(intent);
                finish();
//                完成授权
            } catch (Exception e) {
//                跳转失败时，提示前往下载页面安装
                if (!StringUtils.isEmpty(thirdAppBaseData.getDownloadUri())) {
                    WarningDialog dialogTips = new WarningDialog(BaiduArAuthActivity.this);
                    dialogTips.setTitle(R.string.common_tips);
                    dialogTips.setContent("是否前往安装易连会");
                    dialogTips.setPositive(getResources().getString(R.string.common_confirm), v -> {
                        dialogTips.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(thirdAppBaseData.getDownloadUri()));
                        startActivity(intent);
                        finish();
                    });
                    dialogTips.setNegative(getResources().getString(R.string.common_cancel), v -> {
                        dialogTips.dismiss();
                    });
                }
            }
        } else if (2 == authType) {//如果是眼镜前来授权的，跳转到二维码页面
            // Mode 2 forwards only the refresh token to BaiduArQrcodeActivity.
            Intent intent = new Intent(this, BaiduArQrcodeActivity.class);
            intent.putExtra("authInfo", authResultBean.getRefreshToken());
            startActivity(intent);
            finish();
        } else if (3 == authType) {//如果是二维码前来授权的
            ToastUtils.show("授权登录成功");
            finish();
        } else if (4 == authType) {
            ToastUtils.show("授权登录成功");
            finish();
        }
    }

    @Override
    public void showThirdAuthResult(String accessToken) {
        ToastUtils.show("授权登录成功");
        finish();
    }

    @Override
    public void showThirdAppBaseData(ThirdAppBaseBean authBaseBean) {
        if (null == authBaseBean) {
            finish();
            return;
        }
        thirdAppBaseData = authBaseBean;
        // The first user_info_v3 entry stored in Hawk supplies the avatar and the name. The nick
        // name is used when the real name is empty, and either name is URL-decoded through
        // EmojiFilter.
        List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
        GlideUtil.LoadTestImage(this, StringUtils.checkEmpty(userInfo.get(0).getHead_ico()), R.mipmap.forum_head_default, iv_header_icon);
        String real_name = StringUtils.checkEmpty(userInfo.get(0).getReal_name());
        if ("".equals(real_name)) {
            real_name = EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfo.get(0).getNick_name()));
            tv_user_name.setText(real_name);
        } else {
            real_name = EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfo.get(0).getReal_name()));
            tv_user_name.setText(real_name);
        }
        // Role names from the stored user_config are joined with commas, so roles A and B give
        // "A,B". With no config or no roles, the label falls back to "游客".
        String role = "";
        if (Hawk.contains("user_config")) {
            UserConfigBean object = Hawk.get("user_config");
            if (object.getListRole() != null && object.getListRole().size() > 0) {
                for (UserRoleBean item : object.getListRole()) {
                    if (StringUtils.isEmpty(role)) {
                        role = item.getRole_name();
                    } else {
                        role = role + "," + item.getRole_name();
                    }
                }
            }
        }
        if (StringUtils.isEmpty(role)) {
            role = "游客";
        }
        tv_user_role.setText(role);
        if (!StringUtils.isEmpty(authBaseBean.getAppLogo())) {
            GlideUtil.LoadTestImage(this, authBaseBean.getAppLogo(), R.mipmap.ic_launcher, iv_third_party_icon);
        }
        tv_au_cotent.setText(authBaseBean.getAppName());
        // The confirm button is enabled here, after thirdAppBaseData has been assigned for onClick
        // to use.
        iv_auth.setEnabled(true);
        // A non-empty download URI is drawn as a QR code under a caption with the app name. If
        // encoding throws WriterException, or there is no URI, the whole block is hidden.
        if (!StringUtils.isEmpty(thirdAppBaseData.getDownloadUri())) {
            ll_glass_view.setVisibility(View.VISIBLE);
            Bitmap bitmap;
            try {
                bitmap = CodeCreator.createQRCode(thirdAppBaseData.getDownloadUri());
                iv_download_url.setImageBitmap(bitmap);
                tv_download_text.setText("下载【" + thirdAppBaseData.getAppName() + "】二维码");
            } catch (WriterException e) {
                ll_glass_view.setVisibility(View.GONE);
            }
        } else {
            ll_glass_view.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the presenter created in initData whenever one is injected through the contract.
     */
    @Override
    public void setPresenter(BaiduArAuthContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
