/*
 * Wraps an AlertDialog that shows a protocol prompt with a title, two link views and confirm and
 * cancel buttons. The constructor creates and shows the dialog straight away, then puts a custom
 * layout on its window. So the dialog is on screen as soon as the object exists, and the setters
 * below change a dialog that is already showing. The two links open ProtocolActivity and
 * PrivacyActivity. In single mode, setNegative does nothing.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.login.PrivacyActivity;
import com.elvinix.login.ProtocolActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ProtocolDialog {
    /**
     * The dialog every method here acts on; it is created and shown in the constructor.
     */
    private AlertDialog ad;
    private TextView titleView;
    private TextView contentView;
    private ImageView contentImageView;
    private Button btConfirm;
    private Button btCancel;
    private Context mContext;
    private TextView protocol1;
    private TextView protocol2;
    /**
     * When true, setNegative ignores its arguments.
     */
    private boolean isSingle;

    public ProtocolDialog(Context context) {
        this(context, false);
    }

    public ProtocolDialog(Context context, boolean isSingle) {
        this.isSingle = isSingle;
        this.mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // show() must come before setContentView and the findViewById calls. An AlertDialog puts
        // in its own layout when it is first shown, which would replace any content set earlier.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_protocol_dialog);
        titleView = window.findViewById(R.id.tv_wd_title);
        protocol1 = window.findViewById(R.id.tv_pd1);
        protocol2 = window.findViewById(R.id.tv_pd2);
        contentView = window.findViewById(R.id.tv_wd_content);
        contentImageView = window.findViewById(R.id.iv_wd_content);
        btConfirm = window.findViewById(R.id.bt_wd_confirm);
        btCancel = window.findViewById(R.id.bt_wd_cancel);
        // The back key and taps outside the window do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        readPortocol();

    }
    /**
     * Each link starts its activity from mContext, with the call placed between
     * Callback.onClick_enter and onClick_exit. The exit call and the click tracking run in
     * finally.
     */
    private void readPortocol() {
        this.protocol1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Callback.onClick_enter(view);
               try {
                   Intent intent = new Intent(mContext, ProtocolActivity.class);
                   mContext.startActivity(intent);
               } finally {
                   Callback.onClick_exit();
                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
               }
           }
       });
        this.protocol2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Callback.onClick_enter(view);
               try {
                   Intent intent = new Intent(mContext, PrivacyActivity.class);
                   mContext.startActivity(intent);
               } finally {
                   Callback.onClick_exit();
                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
               }
           }
       });
   }
    /**
     * Replaces the confirm text and listener. Nothing here closes the dialog on click, so the
     * listener must call dismiss if the dialog should close.
     */
    public void setPositive(String text, View.OnClickListener listener) {
        btConfirm.setText(text);
        btConfirm.setOnClickListener(listener);
    }

    public void setNegative(String text, View.OnClickListener listener) {
        // In single mode it returns early, so the cancel button keeps the text and click behaviour
        // set by its layout.
        if (isSingle)
            return;
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);
    }

    public void setTitle(int id) {
        this.titleView.setText(id);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }

    /**
     * Forwards to the wrapped AlertDialog; the constructor already sets it to false.
     */
    public void setCancelable(boolean flag) {
        ad.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        ad.setCanceledOnTouchOutside(cancel);
    }

    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing(){
        return ad.isShowing();
    }
}
