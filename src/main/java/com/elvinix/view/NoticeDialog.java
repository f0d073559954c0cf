/*
 * Wraps an AlertDialog whose content layout, one-button or two-button, is installed only when
 * show() runs. The title, content, image and button views are looked up in show(), so the setters
 * work only after show(), and each repeat show() loads the layout again, dropping text and
 * listeners set earlier. show() also makes the dialog non-cancelable by back press and by outside
 * touch.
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

/**
 * 提示框
 */
public class NoticeDialog {
    private AlertDialog ad;
    private Context mContext;
    private TextView titleView;
    private TextView contentView;
    private ImageView contentImageView;
    private Button btConfirm, btCancel;
    /**
     * Fixed at construction; selects the single-button layout and makes setNegative return without
     * doing anything.
     */
    private boolean isSingle = false;

    public NoticeDialog(Context cx) {
        this(cx,false);
    }

    /**
     * @param cx
     * @param isSingle true为单个按钮，false为两个按钮
     */
    public NoticeDialog(Context cx, boolean isSingle) {
        this.isSingle = isSingle;
        mContext = cx;
        // Only an empty dialog is created here; no content view exists until show() runs.
        ad = new AlertDialog.Builder(cx).create();
    }

    public void setTitle(int strId) {
        titleView.setText(strId);
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setContentImage(int imgSrc) {
        contentImageView.setImageResource(imgSrc);
    }

    public void setContentImageVisibility(int visibility) {
        contentImageView.setVisibility(visibility);
    }

    public void setContent(int strId) {
        contentView.setText(strId);
    }

    public void setContent(String str) {
        contentView.setText(str);
    }

    /**
     * 设置内容文本样式
     *
     * @param style 字体样式，如正常，粗体，斜体：Typeface.NORMAL ,Typeface.BOLD,Typeface.ITALIC
     */
    public void setContentStyle(int style) {
        contentView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setPositive(String info, View.OnClickListener li) {
        btConfirm.setText(info);
        btConfirm.setOnClickListener(li);
    }

    public void setNegative(String info, View.OnClickListener li) {
        // In single-button mode the call returns before touching btCancel.
        if (isSingle) return;
        btCancel.setText(info);
        btCancel.setOnClickListener(li);
    }

    public void setCancelable(boolean cancelable) {
        ad.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        ad.setCanceledOnTouchOutside(cancel);
    }

    public void dismiss() {
        ad.dismiss();
    }

    public void show() {
        ad.show();
        Window window = ad.getWindow();
        // The layout is installed after ad.show() by replacing the window content; the fields
        // below then point at the views of that layout.
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);

        if (isSingle) { //一个按钮
            window.setContentView(R.layout.widget_warning_dialog_single);
        } else {    //两个按钮
            window.setContentView(R.layout.widget_warning_dialog);
        }
        titleView = (TextView) window.findViewById(R.id.tv_wd_title);
        contentView = (TextView) window.findViewById(R.id.tv_wd_content);
        contentImageView = (ImageView) window.findViewById(R.id.iv_wd_content);
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        // Runs after the layout is set, so any earlier setCancelable(true) is overridden each time
        // the dialog is shown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public boolean isShowing() {
        return ad.isShowing();
    }
}
