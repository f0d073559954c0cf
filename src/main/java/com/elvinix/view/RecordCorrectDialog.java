/*
 * Wraps a platform AlertDialog that is shown as soon as it is built, loads a custom layout with a
 * title, one text field and confirm/cancel buttons, and offers setters that restyle those views or
 * attach click handlers. Back presses and outside taps cannot close it, and the handlers given to
 * setPositive or setNegative do not close it either, so callers end it with dismiss(). Entered
 * text is read back with getRecordCorrect.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.R;

public class RecordCorrectDialog {
    private AlertDialog ad;
    private Context mContext;
    /**
     * -1 means no limit. The constructor's filter reads this on every edit, so it may be set after
     * construction.
     */
    private int dialogLength = -1;
    private EditText et_record_correct;
    private Button bt_wd_confirm;
    private Button bt_wd_cancel;
    private TextView tv_wd_title;

    public RecordCorrectDialog(Context context) {
        this.mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // show() comes before the window is touched because the AlertDialog installs its own
        // content on first show, which would replace the layout set below.
        ad.show();
        Window window = ad.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        // Clearing this flag lets the soft keyboard open for the text field inside the dialog
        // window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.widget_record_correct_dialog);
        et_record_correct = (EditText) window.findViewById(R.id.et_record_correct);
        bt_wd_confirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        bt_wd_cancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        tv_wd_title = (TextView) window.findViewById(R.id.tv_wd_title);
        et_record_correct.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion is dropped only when the current text is already longer than the
                // limit plus four. With a limit of 10, typing is refused at 15 characters but
                // still accepted at 14. Deletions still work because their source is already
                // empty.
                if (dialogLength != -1 && dest.length() > dialogLength + 4) {
                    return "";
                } else {
                    return null;
                }
            }
        }});
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tv_wd_title.setText(title);
    }

    /**
     * Has no effect after setEditTextMaxLength, because that method replaces the whole filter
     * array and so removes the filter that reads this value.
     */
    public void setDialogLimitLength(int Length) {
        this.dialogLength = Length;
    }

    public String getRecordCorrect() {
        return et_record_correct.getText().toString();
    }

    public void setEditTextBackground(Drawable drawable) {
        et_record_correct.setBackground(drawable);
    }

    public void setEditTextMinHeight(int minHeight) {
        et_record_correct.setMinHeight(minHeight);
    }

    public void setEditTextHint(String hint) {
        et_record_correct.setHint(hint);
    }

    public void setEditTextTextSize(int textSize) {
        et_record_correct.setTextSize(textSize);
    }

    public void setEditTextMaxLength(final int maxEms) {
        et_record_correct.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // keep is how many incoming chars fit: the limit minus the text that survives
                // outside the replaced range. With a limit of 5, three existing chars, nothing
                // selected and a three-char paste, keep is 2, so only the first two pasted chars
                // are kept.
                int keep = maxEms - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    return "";
                } else if (keep >= end - start) {
                    return null;
                } else {
                    keep += start;
                    // Cutting between a high and a low surrogate would leave half a character, so
                    // the cut moves back one char. If that leaves nothing, the input is dropped.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        }});
    }

    public void setRecordCorrect(String recordCorrect) {
        et_record_correct.setText(recordCorrect);
    }

    public void setTitleColor(int color) {
        tv_wd_title.setTextColor(color);
    }

    public void setPositive(View.OnClickListener onClickListener) {
        bt_wd_confirm.setOnClickListener(onClickListener);
    }

    public void setNegative(View.OnClickListener onClickListener) {
        bt_wd_cancel.setOnClickListener(onClickListener);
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
