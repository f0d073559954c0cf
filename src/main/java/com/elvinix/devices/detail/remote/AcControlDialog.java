/*
 * Shows an air conditioner's state in a bottom sheet and passes taps on its controls to a listener
 * set by the caller. The state comes as a serialized AcInfo in the fragment arguments or later
 * through updateAcInfo, and render repaints every control from that one object. Taps never change
 * acInfo; the display changes only when the caller sends a new AcInfo. Only the close button, or a
 * power tap whose listener returns true, dismisses the sheet.
 */
package com.elvinix.devices.detail.remote;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.remote.bean.AcInfo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class AcControlDialog extends BottomSheetDialogFragment {
    /**
     * Gray tint for idle icons and for the text of the unselected switch button; white marks the
     * selected ones.
     */
    private static final int COLOR_ICON_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_ICON_ACTIVE = Color.WHITE;

    public interface OnAcControlListener {
        /**
         * Receives the requested power state, the opposite of the current airSwitch; returning
         * true closes the sheet.
         */
        boolean onPowerSwitch(boolean isOn);

        void onTempUp();

        void onTempDown();

        void onAcSwitch(boolean isOn);

        /**
         * Receives the zero-based position of the tapped view, from 0 to 3, while render reads
         * airMode as one-based: with airMode 2 the view at position 1 is highlighted.
         */
        void onWindMode(int mode);
    }

    private AcInfo acInfo;
    /**
     * Set only through setListener and not stored in the arguments, so a fragment the system
     * recreates has no listener and its taps do nothing until this is called again.
     */
    private OnAcControlListener listener;

    private ImageView ivAcPower;
    private TextView tvAcPower;
    private TextView tvAcTemp;
    private TextView tvAcOff;
    private TextView tvAcOn;
    private ImageView ivTempUp;
    private ImageView ivTempDown;
    private List<FrameLayout> windModeViews;

    public static AcControlDialog newInstance(AcInfo acInfo) {
        AcControlDialog dialog = new AcControlDialog();
        Bundle args = new Bundle();
        // Stored under the same key that initView reads back.
        args.putSerializable("acInfo", acInfo);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnAcControlListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ac_control, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle args = getArguments();
        // The arguments are read only while the field is still null, so an AcInfo passed to
        // updateAcInfo before the view existed takes precedence over the one from newInstance.
        if (args != null && acInfo == null) {
            acInfo = (AcInfo) args.getSerializable("acInfo");
        }
        // Falls back to a default AcInfo so that render and the power click never dereference
        // null, for example when the dialog was built without newInstance.
        if (acInfo == null) {
            acInfo = new AcInfo();
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Each click handler sits between the enter and exit calls, and the exit and click
            // tracking are in finally so they run even if the body throws.
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivAcPower = view.findViewById(R.id.iv_ac_power);
        tvAcPower = view.findViewById(R.id.tv_ac_power);
        tvAcTemp = view.findViewById(R.id.tv_ac_temp);
        tvAcOff = view.findViewById(R.id.tv_ac_off);
        tvAcOn = view.findViewById(R.id.tv_ac_on);
        ivTempUp = view.findViewById(R.id.iv_temp_up);
        ivTempDown = view.findViewById(R.id.iv_temp_down);

        FrameLayout windMode1 = view.findViewById(R.id.fl_wind_mode_1);
        FrameLayout windMode2 = view.findViewById(R.id.fl_wind_mode_2);
        FrameLayout windMode3 = view.findViewById(R.id.fl_wind_mode_3);
        FrameLayout windMode4 = view.findViewById(R.id.fl_wind_mode_4);
        // List order fixes the mode index used by both the clicks and the highlighting: position 0
        // is fl_wind_mode_1 and position 3 is fl_wind_mode_4.
        windModeViews = Arrays.asList(windMode1, windMode2, windMode3, windMode4);

        view.findViewById(R.id.ll_ac_power).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                // Any airSwitch other than 1 counts as off, so the request is true for 0 and false
                // for 1.
                if (listener != null && listener.onPowerSwitch(acInfo.airSwitch != 1)) {
                    dismiss();
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.iv_temp_down).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) listener.onTempDown();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.iv_temp_up).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) listener.onTempUp();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvAcOff.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) listener.onAcSwitch(false);
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvAcOn.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) listener.onAcSwitch(true);
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        for (int i = 0; i < windModeViews.size(); i++) {
            // Copied into a local for each iteration because the lambda can capture only an
            // effectively final value.
            int mode = i;
            windModeViews.get(i).setOnClickListener(v -> {
                Callback.onClick_enter(v);
                try {
                    if (listener != null) listener.onWindMode(mode);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        render();
    }

    /**
     * A null argument keeps the current state but still repaints. Before the view exists, render
     * returns early and initView later paints the stored value.
     */
    public void updateAcInfo(AcInfo acInfo) {
        if (acInfo != null) {
            this.acInfo = acInfo;
        }
        render();
    }

    private void render() {
        // ivAcPower stands in for all the view fields, since initView assigns them together before
        // calling render.
        if (ivAcPower == null || acInfo == null) {
            return;
        }
        boolean powerOn = acInfo.airSwitch == 1;
        // Icon and label follow the opposite of the current state, matching the request the power
        // tap sends: with airSwitch 1 the label reads "关".
        ivAcPower.setImageResource(powerOn ? R.mipmap.ic_ac_switch_off : R.mipmap.ic_ac_switch_on);
        ivAcPower.setColorFilter(COLOR_ICON_NORMAL);
        tvAcPower.setText(powerOn ? "关" : "开");
        double temp = acInfo.temperature;
        // Drops a zero fraction: 26.0 shows as "26°" and 26.5 as "26.5°".
        String tempText = temp == (int) temp ? String.valueOf((int) temp) : String.valueOf(temp);
        tvAcTemp.setText(tempText + "°");
        ivTempUp.setColorFilter(COLOR_ICON_NORMAL);
        ivTempDown.setColorFilter(COLOR_ICON_NORMAL);

        boolean acOn = acInfo.acStatus == 1;
        // Exactly one of the two buttons gets the active background and white text; any acStatus
        // other than 1 selects the off button.
        tvAcOff.setBackgroundResource(acOn ? R.drawable.bg_ac_switch_normal : R.drawable.bg_ac_switch_active);
        tvAcOn.setBackgroundResource(acOn ? R.drawable.bg_ac_switch_active : R.drawable.bg_ac_switch_normal);
        tvAcOff.setTextColor(acOn ? COLOR_ICON_NORMAL : COLOR_ICON_ACTIVE);
        tvAcOn.setTextColor(acOn ? COLOR_ICON_ACTIVE : COLOR_ICON_NORMAL);

        // Maps one-based airMode to a list index clamped to 0..3: airMode 1 gives 0, airMode 0 or
        // below gives 0, and airMode 9 gives 3.
        int activeMode = Math.max(0, Math.min(3, acInfo.airMode - 1));
        for (int i = 0; i < windModeViews.size(); i++) {
            boolean selected = i == activeMode;
            FrameLayout modeView = windModeViews.get(i);
            modeView.setBackgroundResource(selected ? R.drawable.bg_ac_wind_mode_active : R.drawable.bg_ac_wind_mode_normal);
            // Only the first child is tinted, and only when it is an ImageView.
            View child = modeView.getChildAt(0);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(selected ? COLOR_ICON_ACTIVE : COLOR_ICON_NORMAL);
            }
        }
    }

    /**
     * Each of these lifecycle overrides calls the framework first and then reports the event to
     * the analytics fragment tracker.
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
