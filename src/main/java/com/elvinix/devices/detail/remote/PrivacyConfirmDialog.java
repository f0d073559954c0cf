/*
 * Shows a confirm-or-reject dialog built from a custom layout inside an AlertDialog and reports
 * the choice to a listener. Each button notifies the listener if there is one and then dismisses.
 */
package com.elvinix.devices.detail.remote;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrivacyConfirmDialog extends DialogFragment {
    public interface OnPrivacyListener {
        void onConfirm();

        void onReject();
    }

    /**
     * Set only through setListener, so it is null after the system recreates the fragment; with no
     * listener, both buttons still close the dialog.
     */
    private OnPrivacyListener listener;

    public void setListener(OnPrivacyListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are ignored and the
        // AlertDialog decides the view's size.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_remote_privacy, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Runs after the listener, so the callback fires before dismissal, and it runs
                // even when no listener is set.
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.tv_reject).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) {
                    listener.onReject();
                }
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setCancelable(false)
                .create();
        // A transparent window background leaves only the inflated layout's own background
        // visible; the check skips this when the dialog has no window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Each of these lifecycle overrides calls the framework first and then passes the event to the
     * analytics fragment tracker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
