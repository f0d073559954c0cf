/*
 * Shows the signed-in user's nickname, avatar and personal QR code. initData reads the cached
 * profile list and the user code from Hawk and fills the header from the first profile entry. The
 * QR payload is the user code encrypted by AESUtils, then URL-encoded and appended to the fixed
 * scheme prefix.
 */
package com.elvinix.me.personalinfo;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.AESUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.zxing.encode.CodeCreator;

import java.net.URLEncoder;
import java.util.List;

/**
 * 我的二维码：内容为 evi://home?type=auth_uid=<加密的用户编码>，他人扫码后在首页向该用户授权设备
 */
public class MyQRCodeActivity extends BaseActivity {

    private ImageView iv_qr_code;
    private ImageView iv_header_icon;
    private TextView tv_nick_name;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_qr_code);
        initToolbar("我的二维码");
        iv_qr_code = (ImageView) getView(R.id.iv_qr_code);
        iv_header_icon = (ImageView) getView(R.id.iv_header_icon);
        tv_nick_name = (TextView) getView(R.id.tv_nick_name);
    }

    @Override
    protected void initData() {
        List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
        // If the cached list is absent or empty, the header views keep their defaults; the QR step
        // below still runs.
        if (userInfo != null && userInfo.size() > 0) {
            tv_nick_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfo.get(0).getNick_name())));
            GlideUtil.LoadImage(this, StringUtils.checkEmpty(userInfo.get(0).getHead_ico()),
                    R.mipmap.ic_me_head,
                    iv_header_icon);
        }

        String uniquecode = Hawk.get("uniquecode");
        // Without a user code there is nothing to encode, so the QR image stays empty.
        if (StringUtils.isEmpty(uniquecode)) {
            return;
        }
        // If encryption, encoding or QR generation fails, the image view is left unchanged.
        try {
            // URL-encoding in UTF-8 escapes any characters in the encrypted text that would
            // otherwise be read as URI syntax inside the payload.
            String uid = URLEncoder.encode(AESUtils.aesEncrypt(uniquecode), "utf-8");
            Bitmap bitmap = CodeCreator.createQRCode("evi://home?type=auth_uid=" + uid);
            iv_qr_code.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }
}
