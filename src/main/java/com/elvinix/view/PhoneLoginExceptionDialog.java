/*
 * Shows a notice about a phone login problem that cannot be cancelled. It has a close button and a
 * go-to-login text, and by default both of them dismiss the dialog. Callers pick one action:
 * setNegative or setConfirm replaces that view's default handler with the caller's listener and
 * hides the other view. The two text setters fill the name and message lines.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PhoneLoginExceptionDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private TextView tv_go_to_login, tv_last_phone_name, tv_last_phone_message;

    public PhoneLoginExceptionDialog(Context context) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_phone_login_exception_dialog);
        btClose = window.findViewById(R.id.bt_close);
        tv_go_to_login = window.findViewById(R.id.tv_go_to_login);
        tv_last_phone_name = window.findViewById(R.id.tv_last_phone_name);
        tv_last_phone_message = window.findViewById(R.id.tv_last_phone_message);
        // The default handlers only dismiss, wrapped in tracking calls that always complete in
        // finally.
        btClose.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_go_to_login.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // These flags are applied after show(). They still govern later back presses and outside
        // taps on the visible dialog.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
    }

    /**
     * The caller's listener replaces the default dismiss, so it must close the dialog itself if
     * that is wanted.
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
        tv_go_to_login.setVisibility(View.GONE);
    }

    /**
     * This mirrors setNegative: only the go-to-login text stays visible, and its listener replaces
     * the default dismiss.
     */
    public void setConfirm(View.OnClickListener listener) {
        tv_go_to_login.setOnClickListener(listener);
        btClose.setVisibility(View.GONE);
    }

    public void setLastPhoneName(String name) {
        // This forces the name line visible whatever its state in the layout. setLastMessage does
        // not touch visibility.
        tv_last_phone_name.setVisibility(View.VISIBLE);
        tv_last_phone_name.setText(name);
    }

    public void setLastMessage(String message){
        tv_last_phone_message.setText(message);
    }

    public void dismiss(){
        ad.dismiss();
    }
}
