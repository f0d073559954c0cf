/*
 * Builds and immediately shows a text-entry dialog whose window holds a custom layout with a close
 * button, an input field and a confirm text view. The constructor does all view lookup and wiring,
 * so the dialog is already visible when any setter runs. Confirm hands the trimmed field text to
 * the registered listener. Closing happens only through the listener that setNegative installs, or
 * through a direct call to dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AIInputDialog {

    private Context mContext;

    private AlertDialog alertDialog;

    private Button btClose;
    private EditText et_input_detail;
    private TextView tv_confirm;

    private OnItemClickListener mListener;

    public AIInputDialog(Context context) {
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() runs before the window content is replaced, so the custom layout is swapped in
        // after AlertDialog has built its own content and is not overwritten by it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_ai_input_dialog);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Asks for the soft keyboard to be shown whenever this window takes focus, so the user can
        // type at once.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        layoutParams.flags = 2;
        window.setAttributes(layoutParams);

        btClose = (Button) window.findViewById(R.id.bt_close);
        et_input_detail = (EditText) window.findViewById(R.id.et_input_detail);
        tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

        // Back and outside touches do not close the dialog, so only code, such as the setNegative
        // listener calling dismiss, can close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener body sits between the instrumentation enter and exit calls, and the
                // finally block runs the exit and click tracking even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    // With no listener set, a confirm tap only records tracking. The text is
                    // trimmed, so "  Tom " arrives as "Tom", and a blank field arrives as "".
                    if (mListener != null) {
                        mListener.onConfirmClick(v, et_input_detail.getText().toString().trim());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        et_input_detail.setFocusable(true);
    }

    public interface OnItemClickListener {
        void onConfirmClick(View view, String nickName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setInputStr(String inputStr){
        et_input_detail.setText(inputStr);
        // Puts the caret after the last character, so "abc" gives selection index 3.
        et_input_detail.setSelection(inputStr.length());
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
