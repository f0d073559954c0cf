/*
 * Shows a text-entry dialog as soon as it is constructed, with confirm and close controls whose
 * handlers come from the caller. Back presses and outside touches cannot cancel it, so it closes
 * only through dismiss(). getEditViewContent reads the typed text, and show() can display the same
 * dialog again after a dismiss.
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

import com.elvinix.R;

public class NewGroupDialog {
    private AlertDialog ad;
    private Button bt_close;
    private TextView tv_confirm;
    private EditText et_post_detail;
    private Context mContext;

    public NewGroupDialog(Context context) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        // Pans the window rather than resizing it when the keyboard opens, so the input field
        // stays in view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        // AlertDialog sets this flag when it finds no text-input view, which would stop the
        // EditText from showing the soft keyboard. Clearing it lets the keyboard appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.widget_new_group_dialog);
        et_post_detail = (EditText) window.findViewById(R.id.et_post_detail);
        tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        bt_close = (Button) window.findViewById(R.id.bt_close);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Leading and trailing spaces are trimmed, so input of only spaces gives an empty string.
     */
    public String getEditViewContent() {
        return et_post_detail.getText().toString().trim();
    }

    public void setPositive(View.OnClickListener clickListener) {
        tv_confirm.setOnClickListener(clickListener);
    }

    public void setNegative(View.OnClickListener clickListener) {
        bt_close.setOnClickListener(clickListener);
    }

    public void setCancelable(boolean flag) {
        ad.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        ad.setCanceledOnTouchOutside(flag);
    }

    public void dismiss() {
        ad.dismiss();
    }

    public void show() {
        ad.show();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }
}
