/*
 * Builds and immediately shows a custom dialog for entering a used machine's price, made of a text
 * field, a confirm button and a cancel button. Confirm passes the raw field text to the registered
 * listener without checking or parsing it and leaves the dialog open. Cancel does nothing until
 * setNegative gives it a listener.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EditUsedMachinePriceDialog {
    private Context mContext;
    private OnItemClickListener mListener;
    private AlertDialog dialog;
    private EditText et_device_price;
    private Button btConfirm;
    private Button btCancel;

    public EditUsedMachinePriceDialog(Context context) {
        mContext = context;
        dialog = new AlertDialog.Builder(context).create();
        // Showing before setting the content keeps AlertDialog from swapping in its own layout,
        // and it also means the dialog is visible as soon as it is constructed.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_edit_used_machine_price_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        //始终弹出软键盘，背景变暗
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Assigning replaces every existing window flag with the dim flag alone.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        et_device_price = (EditText) window.findViewById(R.id.et_device_price);
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // try/finally makes the monitoring and tracking hooks run even when the listener
                // throws.
                try {
                    if (null != mListener) {
                        mListener.onConfirmEditClick(v,et_device_price.getText().toString());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Back presses and outside taps both cancel by default; callers may turn either off
        // afterwards.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

    }

    public interface OnItemClickListener {
        void onConfirmEditClick(View v, String str);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setPositive(String text) {
        btConfirm.setText(text);
    }

    public void setNegative(String text, View.OnClickListener listener) {
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);
    }

    public void setPrice(String price) {
        et_device_price.setText(price);
        // A null price throws a NullPointerException here, because its length is read.
        et_device_price.setSelection(price.length());//将光标移至文字末尾
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
