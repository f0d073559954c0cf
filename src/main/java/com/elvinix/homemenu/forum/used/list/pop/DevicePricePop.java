/*
 * Shows a full-width popup where the user types a minimum and maximum price and reports the range
 * to a registered listener. The constructor inflates the layout, configures the window, binds the
 * views and then attaches the click handlers. Reset only notifies the listener, and the fields are
 * cleared only through resetPrice. Confirm checks that both fields are filled, parses them as
 * doubles and passes them in ascending order, rewriting the fields when it swaps them. Each
 * handler runs between instrumentation enter and exit calls and ends with a tracking call.
 */
package com.elvinix.homemenu.forum.used.list.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DevicePricePop extends PopupWindow {

    private View popupView;
    private EditText et_price_start, et_price_end;
    private TextView tv_close;
    private Button bt_wd_reset, bt_wd_confirm;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May stay null, in which case reset and confirm taps do nothing beyond the instrumentation
     * calls.
     */
    private OnPopOnClickListener onPopOnClickListener;

    public void setOnPopOnClickListener(OnPopOnClickListener onPopOnClickListener) {
        this.onPopOnClickListener = onPopOnClickListener;
    }

    public interface OnPopOnClickListener {

        void OnResetClicked();

        /**
         * The confirm handler passes the smaller parsed value first, swapping the two when the
         * start is greater than the end.
         */
        void OnConfirmClicked(double start_Price, double end_Price);
    }

    public DevicePricePop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        popupView = mInflater.inflate(R.layout.pop_used_machine_price, null);
        this.setContentView(popupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditTexts can take keyboard input; with outside touches enabled and a
        // non-null background, a tap outside the popup dismisses it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.update();
        // initView must run before setOnItemSelectedListener, which dereferences the view fields
        // that initView assigns.
        initView();
        setOnItemSelectedListener();
    }

    private void initView() {
        et_price_start = (EditText) popupView.findViewById(R.id.et_price_start);
        et_price_end = popupView.findViewById(R.id.et_price_end);
        tv_close = popupView.findViewById(R.id.tv_close);
        bt_wd_reset = popupView.findViewById(R.id.bt_wd_reset);
        bt_wd_confirm = popupView.findViewById(R.id.bt_wd_confirm);
    }

    private void setOnItemSelectedListener() {
        bt_wd_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onPopOnClickListener != null) {
                        onPopOnClickListener.OnResetClicked();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        bt_wd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finally block keeps the enter/exit instrumentation calls paired, even when
                // the handler returns early on blank or non-numeric input.
                Callback.onClick_enter(view);
                try {
                    if (onPopOnClickListener != null) {
                        // Empty or whitespace-only text in either field shows the toast and
                        // returns without notifying the listener.
                        if (StringUtils.isEmpty(et_price_start.getText().toString().trim()) || StringUtils.isEmpty(et_price_end.getText().toString().trim())) {
                            ToastUtils.show("请输入价格区间");
                            return;
                        }
                        String substring = et_price_start.getText().toString().trim();
                        String substring1 = et_price_end.getText().toString().trim();
                        double v;
                        double v1;
                        // Text such as "12.5" parses; text like "1.2.3" throws and gets the same
                        // toast, while parseDouble also accepts forms such as "1e3", which becomes
                        // 1000.0.
                        try {
                            v = Double.parseDouble(substring);
                            v1 = Double.parseDouble(substring1);
                        } catch (NumberFormatException e) {
                            ToastUtils.show("请输入价格区间");
                            return;
                        }
                        // Swap the bounds when the user entered them in reverse order
                        if (v > v1) {
                            // Example: start "500" and end "100" give v=500 and v1=100, so the
                            // fields become "100" and "500" and the listener gets (100.0, 500.0).
                            et_price_start.setText(substring1);
                            et_price_end.setText(substring);
                            onPopOnClickListener.OnConfirmClicked(v1, v);
                        } else {
                            // Equal bounds, such as 200 and 200, go through here unchanged.
                            onPopOnClickListener.OnConfirmClicked(v, v1);
                        }
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Closing only dismisses the popup; the listener is not told, and the typed
                    // values stay in the fields.
                    DevicePricePop.this.dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Empties both price fields without notifying the listener; the reset button's handler does
     * not call this itself.
     */
    public void resetPrice() {
        et_price_start.setText("");
        et_price_end.setText("");
    }

}
