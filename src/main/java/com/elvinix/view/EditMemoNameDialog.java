/*
 * Builds and immediately shows a custom dialog for editing a memo name, with a text field, a
 * confirm button and a cancel button. Every edit passes through a text watcher that strips emoji
 * and caps the trimmed text at 22 characters. Confirm hands the current text to the registered
 * listener but leaves the dialog open, so the caller decides when to call dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Wraps an AlertDialog instead of extending it, so callers reach the window only through the
 * setters and dismiss and isShowing below.
 */
public class EditMemoNameDialog {
    private Context mContext;
    private OnItemClickListener mListener;
    private AlertDialog dialog;
    private EditText et_memo;
    private Button btConfirm;
    private Button btCancel;

    public EditMemoNameDialog(Context context) {
        mContext = context;
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is set, because an AlertDialog installs its own
        // layout when first shown and would replace content set earlier; callers therefore never
        // call show themselves.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_edit_memo_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        //始终弹出软键盘，背景变暗
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Plain assignment keeps only the dim flag, replacing whatever flags the window attributes
        // held before.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // These lookups work only because the layout was set on the window just above.
        et_memo = (EditText) window.findViewById(R.id.et_memo);
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block makes the monitoring and analytics hooks run even when the
                // listener throws.
                try {
                    // With no listener registered, a confirm tap does nothing visible.
                    if (null != mListener) {
                        mListener.onConfirmEditClick(v, et_memo.getText().toString());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both checks run on the trimmed text, so leading and trailing spaces never count
                // toward the limit.
                String newChar = s.toString().trim();
                String info = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(info)) {
                    ToastUtils.show("不支持该输入类型!");
                    String filterStr = EmojiFilter.filterCharToNormal(info);
                    // Calling setText here calls afterTextChanged again, this time with the
                    // filtered text, and the cursor is then moved to the end.
                    et_memo.setText(filterStr);
                    et_memo.setSelection(filterStr.length());
                } else {
                    int length = newChar.length();
                    if (!"".equals(StringUtils.checkEmpty(newChar))){
                        // For example, 25 trimmed characters become their first 22; the setText
                        // call re-enters this watcher, and 22 is not over the limit, so it stops
                        // there.
                        if (length > 22) {
                            String newStr = newChar.substring(0, 22);
                            et_memo.setText(newStr);
                            et_memo.setSelection(newStr.length());
                            return;
                        }
                    }
                }
            }
        });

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

    /**
     * Until this is called, the cancel button has no click listener and tapping it does nothing,
     * though a back press or an outside tap still cancels.
     */
    public void setNegative(String text, View.OnClickListener listener) {
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);
    }

    public void setMemo(String memo) {
        et_memo.setText(memo);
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
