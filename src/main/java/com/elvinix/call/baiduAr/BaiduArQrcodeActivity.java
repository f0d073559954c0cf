/*
 * Shows a QR code that encodes the "authInfo" intent extra, next to the user's avatar taken from
 * the cached "user_info_v3" list. initView builds the layout, and onResume re-reads the extra and
 * redraws both images on every resume.
 */
package com.elvinix.call.baiduAr;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.google.zxing.WriterException;
import com.orhanobut.hawk.Hawk;
import com.zxing.encode.CodeCreator;

import java.util.List;

public class BaiduArQrcodeActivity extends BaseActivity {

    private ImageView iv_qr_code;
    private ImageView iv_header_icon;
    private String qrCode;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_baidu_qr_code);
        initToolbar("AR眼镜授权");
        iv_qr_code = (ImageView) getView(R.id.iv_qr_code);
        iv_header_icon = (ImageView) getView(R.id.iv_header_icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is re-read on each resume, so a new intent value is picked up.
        qrCode = getIntent().getStringExtra("authInfo");
        List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
        // With no cached user list, neither the avatar nor the QR code is drawn.
        if (userInfo != null && userInfo.size() > 0) {
            // The avatar is loaded only when a head icon path exists; ic_me_head is passed to
            // GlideUtil along with it.
            if (!StringUtils.isEmpty(userInfo.get(0).getHead_ico())) {
                GlideUtil.LoadImage(this, StringUtils.checkEmpty(userInfo.get(0).getHead_ico()),
                        R.mipmap.ic_me_head,
                        iv_header_icon);
            }
            try {
                Bitmap mbitmap = CodeCreator.createQRCode(qrCode);
                iv_qr_code.setImageBitmap(mbitmap);
                // The avatar view becomes visible only after the QR bitmap has been created and
                // set.
                iv_header_icon.setVisibility(View.VISIBLE);
            } catch (WriterException e) {
            }
        }
    }
}
