/*
 * Wraps an AlertDialog in a dark-styled warning box with a title, text, an optional image and one
 * or two buttons, and shows it as soon as it is constructed. The single flag picks a one-button
 * layout and makes setNegative a no-op; the setters then fill in text, image, styles and click
 * handlers. It starts non-cancelable, so unless a caller changes that, it closes only through
 * dismiss(), typically called from a button listener.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;

public class WarningDarkDialog {

    private Context mContext;
    private AlertDialog alertDialog;
    private TextView titleView;
    private TextView contentView;
    private ImageView contentImageView;
    private Button btConfirm;
    private Button btCancel;
    /**
     * Fixed at construction; decides which layout is loaded and whether setNegative has any
     * effect.
     */
    private boolean isSingle;

    public WarningDarkDialog(Context context) {
        this(context, false);
    }

    public WarningDarkDialog(Context context, boolean single) {
        isSingle = single;
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView so the custom layout is not replaced by the AlertDialog's
        // own content.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(single ? R.layout.widget_warning_dark_dialog_single : R.layout.widget_warning_dark_dialog);
        titleView = (TextView) window.findViewById(R.id.tv_wd_title);
        contentView = (TextView) window.findViewById(R.id.tv_wd_content);
        contentImageView = (ImageView) window.findViewById(R.id.iv_wd_content);
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);

        // Back presses and outside taps are ignored by default, so the dialog stays up until
        // dismiss() is called unless a caller turns these back on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(int resId) {

        titleView.setText(resId);

    }
    public void setTitle(String title) {

        titleView.setText(title);

    }

    public void setTitleVisibility(int visibility) {

        titleView.setVisibility(visibility);

    }

    /** 设置标题字体颜色 */
    public void setTitleColor(int color) {

        titleView.setTextColor(color);

    }

    public void setContentImage(int resId) {

        contentImageView.setImageResource(resId);

    }

    public void setContentImageVisibility(int visibility) {

        contentImageView.setVisibility(visibility);

    }

    public void setContent(int resId) {

        contentView.setText(resId);

    }

    public void setContent(String message) {

        contentView.setText(message);

    }

    /** 设置内容字体样式，即粗体、斜体等 */
    public void setContentStyle(int style) {

        // style takes Typeface style constants such as Typeface.BOLD or Typeface.ITALIC;
        // defaultFromStyle returns the default font family in that style.
        contentView.setTypeface(Typeface.defaultFromStyle(style));

    }

    public void setPositive(String text, View.OnClickListener listener) {

        btConfirm.setText(text);
        // The listener replaces any earlier one, and the dialog is not closed automatically when
        // the button is tapped.
        btConfirm.setOnClickListener(listener);

    }

    public void setNegative(String text, View.OnClickListener listener) {
        // With the one-button layout the cancel button is left untouched, so both the text and the
        // listener are dropped.
        if (isSingle) {

            return;

        }
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);

    }

    public void setCancelable(boolean cancel) {

        alertDialog.setCancelable(cancel);

    }

    public void setCanceledOnTouchOutside(boolean cancel) {

        alertDialog.setCanceledOnTouchOutside(cancel);

    }

    public void dismiss() {

        alertDialog.dismiss();
    }

    public boolean isShowing() {

        return alertDialog.isShowing();

    }
}
