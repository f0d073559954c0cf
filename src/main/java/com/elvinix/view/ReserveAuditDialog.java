/*
 * Shows a non-cancelable dialog for reviewing an engineer's request: the user views or picks an
 * appointment time, types a reply, and agrees or refuses through a caller-supplied
 * OnItemClickListener. setDialogData sets the request kind and seeds the time. For kind 0, tapping
 * the date opens a time picker whose result overwrites requestTime, and the confirm handler reads
 * requestTime and type to decide whether to forward the choice. Only the close button dismisses
 * the dialog; after agree or refuse, closing it is up to the listener. Every click handler wraps
 * its work in enter/exit tracking calls inside try/finally, so the exit and view-click tracking
 * run even on an early return.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.feezu.liuli.timeselector.TimeSelector;

public class ReserveAuditDialog {
    private OnItemClickListener mListener;
    private EditText et_reply_detail;
    private TextView tv_reserve_type;
    private LinearLayout ll_request_time;
    private TextView tv_appointment_date;
    private ImageView iv_appointment_date;
    private Button bt_wd_cancel;
    private Button bt_wd_confirm;
    private Button bt_close;
    private AlertDialog ad;
    /**
     * Set by setDialogData and by the picker's result handler, and read by the confirm handler.
     */
    private String requestTime;
    /**
     * 0, 1 or 2 as passed to setDialogData. Only 0 lets the user pick a time and makes a time
     * required on confirm.
     */
    private int type;
    private Context mContext;

    public ReserveAuditDialog(Context context) {
        this.mContext = context;
        ad = new AlertDialog.Builder(context)
                .setCancelable(false)
                .create();
        // Shown before setContentView, because the layout must replace the content the AlertDialog
        // installs on first show.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_reserve_audit_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Plain assignment replaces every flag already on the window, leaving only the dim-behind
        // flag.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        tv_reserve_type = (TextView) window.findViewById(R.id.tv_reserve_type);
        ll_request_time = (LinearLayout) window.findViewById(R.id.ll_request_time);
        tv_appointment_date = (TextView) window.findViewById(R.id.tv_appointment_date);
        iv_appointment_date = (ImageView) window.findViewById(R.id.iv_appointment_date);
        bt_close = (Button) window.findViewById(R.id.bt_close);
        bt_wd_cancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        bt_wd_confirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        bt_close.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_reply_detail = (EditText) window.findViewById(R.id.et_reply_detail);
        tv_appointment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    // The earliest pick is two hours from now, moved into an 08:00 to 19:59
                    // window. The lenient Calendar rolls hours past 23 into the next day. At 15:40
                    // the start is 17:40. At 21:15 it becomes 23:15, which is past 19, so the
                    // start moves to 08:00 the next day. At 23:30 it rolls to 01:30 the next day,
                    // which is before 8, so it becomes 08:00 that day.
                    cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 2);
                    if (cal.get(Calendar.HOUR_OF_DAY) < 8) {
                        cal.set(Calendar.HOUR_OF_DAY, 8);
                        cal.set(Calendar.MINUTE, 0);
                    }
                    if (cal.get(Calendar.HOUR_OF_DAY) > 19) {
                        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
                        cal.set(Calendar.HOUR_OF_DAY, 8);
                        cal.set(Calendar.MINUTE, 0);
                    }
                    Calendar cal1 = Calendar.getInstance();
                    // The latest pick is 20:00 on the seventh day after today, and starthms and
                    // endhms keep each day to 08:00 to 20:00.
                    cal1.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH) + 7);
                    cal1.set(Calendar.HOUR_OF_DAY, 20);
                    cal1.set(Calendar.MINUTE, 0);
                    String start = sdf.format(cal.getTime());
                    String end = sdf.format(cal1.getTime());
                    String starthms = "08:00:00";
                    String endhms = "20:00:00";
                    TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // Appending ":00" gives the value a seconds field, like the range
                            // strings.
                            tv_appointment_date.setText(time + ":00");
                            requestTime = time + ":00";
                        }
                    }, start, end, starthms, endhms);
                    timeSelector.setIsLoop(false);
                    timeSelector.setNextBtTip("确认");
                    timeSelector.setTitle("预约上门时间(八日内)");
                    timeSelector.show();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        bt_wd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // Refuse forwards only the reply text. When no listener is set, nothing is
                        // sent and the dialog stays open.
                        mListener.onRefuseClick(v, et_reply_detail.getText().toString());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        bt_wd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // For kind 0 a time must exist before agreeing. The early return leaves
                        // the dialog open, and the finally block's tracking calls still run.
                        if (type == 0 && StringUtils.isEmpty(requestTime)) {
                            ToastUtils.show("请选择预约时间");
                            return;
                        }
                        // A date in yyyy-MM-dd form reaches the listener as yyyy.MM.dd. The reply
                        // goes along as typed, possibly empty.
                        mListener.onAgreeClick(v, requestTime.replaceAll("-", "."), et_reply_detail.getText().toString());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stores type and time first, so confirm sees the given time even if the picker is never used.
     * Type 0 makes the date tappable and shows its icon. Types 1 and 2 show the date read-only
     * with the icon hidden. Any other type changes no view.
     */
    public void setDialogData(String time, int type) {
        this.type = type;
        requestTime = time;
        if (type==0) {
            tv_reserve_type.setText("工程师发起临时完工申请，请确认");
            tv_appointment_date.setText(time);
            tv_appointment_date.setEnabled(true);
            iv_appointment_date.setVisibility(View.VISIBLE);
        } else if(1 == type){
            tv_reserve_type.setText("工程师发起夜间休息申请，请确认");
            tv_appointment_date.setText(time);
            tv_appointment_date.setEnabled(false);
            iv_appointment_date.setVisibility(View.GONE);
        }else if(2 == type){
            tv_reserve_type.setText("工程师发起无信号预约申请，请确认");
            tv_appointment_date.setText(time);
            tv_appointment_date.setEnabled(false);
            iv_appointment_date.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

    public interface OnItemClickListener {
        /**
         * time arrives with its dashes replaced by dots, and detail is the reply field's text.
         */
        void onAgreeClick(View view, String time, String detail);

        void onRefuseClick(View view, String detail);
    }
}
