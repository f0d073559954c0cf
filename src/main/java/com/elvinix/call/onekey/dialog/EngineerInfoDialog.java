/*
 * Wraps an AlertDialog that shows a recommended engineer's name and round avatar, with a close
 * button and a call button. The constructor builds and shows the dialog at once. Callers then fill
 * it with setEngineerInfo, attach click handlers through setNegative and setCallListener, and
 * close it with dismiss.
 */
package com.elvinix.call.onekey.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

/**
 * 推荐工程师详情
 */

public class EngineerInfoDialog {

    private AlertDialog alertDialog;
    private Button btClose;
    private AppCompatButton bt_call;
    private TextView tv_engineer_name;
    private ImageView iv_engineer_header;
    private Context mContext;

    public EngineerInfoDialog(Context context) {

        mContext = context;

        // The dialog is shown before its window content is replaced. The child views are looked up
        // from widget_engineer_info_dialog afterwards, so every later setter depends on those ids
        // existing in that layout.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_engineer_info_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_engineer_name = (TextView) window.findViewById(R.id.tv_engineer_name);
        iv_engineer_header = (ImageView) window.findViewById(R.id.iv_engineer_header);
        bt_call = (AppCompatButton) window.findViewById(R.id.bt_call);

    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setCallListener(View.OnClickListener listener) {
        bt_call.setOnClickListener(listener);
    }

    public void setEngineerInfo(ServiceEngineerBean engineer) {

        tv_engineer_name.setText(engineer.getSrvBpName());
        // The avatar URL goes through StringUtils.checkEmpty, and ic_smart_user_default_header is
        // passed beside it as the default image for GlideUtil's circular load.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(engineer.getHeadIco()), R.mipmap.ic_smart_user_default_header, iv_engineer_header);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
