/*
 * Shows a dialog listing a user's real name, nickname, role and phone number taken from a
 * UserQrCodeInfoBean. It is visible as soon as it is constructed, with empty fields until
 * setUserInfo fills them. Its close button does nothing until setNegative supplies a handler.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.home.bean.UserQrCodeInfoBean;

public class UserInfoDialog {

    private Context mContext;
    private AlertDialog alertDialog;
    private Button btClose;
    private TextView tv_real_name,tv_phone,tv_nick_name,tv_role_name;

    public UserInfoDialog(Context context) {
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // Shown first so that the custom layout set next replaces the AlertDialog's built-in
        // content.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_user_info_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_real_name= (TextView) window.findViewById(R.id.tv_real_name);
        tv_nick_name= (TextView) window.findViewById(R.id.tv_nick_name);
        tv_role_name= (TextView) window.findViewById(R.id.tv_role_name);
        tv_phone= (TextView) window.findViewById(R.id.tv_phone);
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);

    }

    /**
     * The bean must be non-null; each field is copied once, so later changes to the bean are not
     * reflected in the dialog.
     */
    public void setUserInfo(UserQrCodeInfoBean userQrCodeInfoBean) {
        tv_real_name.setText(userQrCodeInfoBean.getRealName());
        tv_nick_name.setText(userQrCodeInfoBean.getNickName());
        tv_role_name.setText(userQrCodeInfoBean.getRoleName());
        tv_phone.setText(userQrCodeInfoBean.getMobile());
    }


    public void dismiss() {

        alertDialog.dismiss();
    }

}
