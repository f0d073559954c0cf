/*
 * Full-screen loading spinner. The Dialog itself is never shown. Instead, the one-argument
 * constructor creates and shows an inner AlertDialog whose transparent, match-parent window holds
 * the spinner layout, and show, dismiss, isShowing and the cancel settings all act on that inner
 * dialog.
 */
package com.dordebex.plugins.pdfplugin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 加载弹出框
 */
public class ProgressDialog extends Dialog {
    private ImageView mLoadingImageview;
    private AlertDialog ad;
    private Context mContext;

    public ProgressDialog(Context context) {
        // The themed constructor sets only mContext, so the overridden methods need the ad and
        // mLoadingImageview that this constructor sets up.
        this(context, R.style.common_progress_dialog);
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        final Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.widget_progress_pdf_plugin_dialog);
        mLoadingImageview = (ImageView) window.findViewById(R.id.loading_animation);
        // These calls reach ad through the overrides, which makes the spinner non-cancelable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void setCancelable(boolean flag) {
        ad.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        ad.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        // Errors from dismissing are ignored and ad is cleared either way. That makes the dialog
        // single-use: show and isShowing need ad, so they cannot follow dismiss.
        try {
            if (ad != null) {
                if (ad.isShowing()) {
                    ad.dismiss();
                }
            }
        } catch (Exception e) {
        } finally {
            ad = null;
        }
        mLoadingImageview.clearAnimation();
    }

    @Override
    public void show() {
        // Starts the rotate animation each time the dialog is shown; dismiss clears it.
        ad.show();
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.uni_pdf_rotate_anim);
        mLoadingImageview.startAnimation(rotateAnimation);
    }

    @Override
    public boolean isShowing() {
        return ad.isShowing();
    }
}
