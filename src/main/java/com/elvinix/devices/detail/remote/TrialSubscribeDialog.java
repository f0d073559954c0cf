/*
 * Builds a non-cancelable trial subscription dialog whose confirm button stays disabled during a
 * five-second countdown, then becomes active and calls the registered listener. onCreateDialog
 * inflates the layout, starts the timer and wires the clicks; onStart sizes the window once the
 * dialog exists; onDestroy cancels the timer so it no longer updates the view after teardown. The
 * canClick flag is set only in onFinish, so a tap before the countdown ends never reaches the
 * listener.
 */
package com.elvinix.devices.detail.remote;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elvinix.R;

/**
 * 远程控制试用订阅弹窗 - 带 5 秒倒计时
 */
public class TrialSubscribeDialog extends DialogFragment {

    private TextView tvConfirm;
    private CountDownTimer countDownTimer;
    /**
     * Set only when the countdown finishes; the confirm handler checks it as well as the button's
     * enabled state.
     */
    private boolean canClick = false;
    private OnSubscribeListener listener;

    public interface OnSubscribeListener {
        void onSubscribe();
    }

    public void setListener(OnSubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_trial_subscribe, null);

        tvConfirm = view.findViewById(R.id.tv_subscribe_confirm);
        tvConfirm.setEnabled(false);
        tvConfirm.setBackgroundResource(R.drawable.bg_trial_subscribe_btn);

        // 5秒倒计时
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 4,600 ms left gives 4600 / 1000
                // = 4, shown as "4s".
                long seconds = millisUntilFinished / 1000;
                tvConfirm.setText("我已知晓并订阅使用 " + seconds + "s");
            }

            @Override
            public void onFinish() {
                canClick = true;
                tvConfirm.setEnabled(true);
                tvConfirm.setText("我已知晓并订阅使用");
                tvConfirm.setBackgroundResource(R.drawable.bg_trial_subscribe_btn_active);
            }
        }.start();

        tvConfirm.setOnClickListener(v -> {
            if (canClick && listener != null) {
                listener.onSubscribe();
            }
            // Dismiss runs on every handled tap, whether or not the listener fired.
            dismiss();
        });

        view.findViewById(R.id.iv_trial_close).setOnClickListener(v -> dismiss());

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false), this means only the confirm button and the close
        // icon can close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background define the visible
            // shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // 32 dp is converted to pixels on each side: at density 3.0 that is 96 px, so on a
            // 1080 px wide screen the width is 1080 - 192 = 888 px; the height is 65% of the
            // screen height, truncated to an int.
            int marginPx = (int) (32 * requireContext().getResources().getDisplayMetrics().density);
            int screenW = requireContext().getResources().getDisplayMetrics().widthPixels;
            int screenH = requireContext().getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(screenW - marginPx * 2, (int) (screenH * 0.65));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
