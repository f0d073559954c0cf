/*
 * Shows the guard switch and a guard-event entry, and passes taps on them to a listener.
 * guardSwitchOn is the only state. updateState stores it and render paints it if the views exist;
 * otherwise initView paints it once the views are bound. A switch tap closes the sheet only when
 * the listener returns true, while the event tap and the close button always close it.
 */
package com.elvinix.devices.detail.remote;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet with the guard switch and a guard-event entry. State comes from updateState, not
 * from arguments; the caller gives it before each show.
 */
public class GuardControlDialog extends BottomSheetDialogFragment {
    /**
     * Tint applied to both icons during setup, and to the switch icon again on each render.
     */
    private static final int COLOR_ICON_NORMAL = Color.parseColor("#333333");

    public interface OnGuardControlListener {
        /**
         * Receives no state, so the listener must track the current value itself; returning true
         * closes the sheet.
         */
        boolean onGuardSwitchClick();

        void onGuardEventClick();
    }

    private OnGuardControlListener listener;
    /**
     * Defaults to 0, which renders as off until updateState is called; any value other than 1
     * counts as off.
     */
    private int guardSwitchOn;

    private ImageView ivGuardSwitch;
    private TextView tvGuardSwitch;

    public static GuardControlDialog newInstance() {
        return new GuardControlDialog();
    }

    public void setListener(OnGuardControlListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guard_control, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_guard_close).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivGuardSwitch = view.findViewById(R.id.iv_guard_switch);
        tvGuardSwitch = view.findViewById(R.id.tv_guard_switch);
        ImageView ivGuardEvent = view.findViewById(R.id.iv_guard_event);

        // The event icon is tinted only here, because render never touches it.
        ivGuardSwitch.setColorFilter(COLOR_ICON_NORMAL);
        ivGuardEvent.setColorFilter(COLOR_ICON_NORMAL);

        view.findViewById(R.id.ll_guard_switch).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null && listener.onGuardSwitchClick()) {
                    dismiss();
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.ll_guard_event).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (listener != null) {
                    listener.onGuardEventClick();
                }
                // Dismisses even when no listener is set, unlike the switch tap.
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        render();
    }

    /**
     * May be called before the view exists; render then returns early, and initView paints the
     * stored value later.
     */
    public void updateState(int guardSwitchOn) {
        this.guardSwitchOn = guardSwitchOn;
        render();
    }

    private void render() {
        // ivGuardSwitch stays null until initView binds it together with tvGuardSwitch.
        if (ivGuardSwitch == null) {
            return;
        }
        boolean powerOn = guardSwitchOn == 1;
        // Uses the same inverted icons and labels as the air conditioner power control: a value of
        // 1 shows the off icon and the label "关".
        ivGuardSwitch.setImageResource(powerOn ? R.mipmap.ic_ac_switch_off : R.mipmap.ic_ac_switch_on);
        ivGuardSwitch.setColorFilter(COLOR_ICON_NORMAL);
        tvGuardSwitch.setText(powerOn ? "关" : "开");
    }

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
