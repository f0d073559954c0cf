/*
 * Shows a dialog for picking one of three language rows, each paired with a check-mark image, plus
 * a close button and a confirm view. A tap on a row calls setSelectedLanguage with that row's
 * index, which stores the index and shows at most one check mark. Confirm reports the stored index
 * to the listener. selectLan starts at the int default 0, so confirming before any pick reports 0.
 * Until setSelectedLanguage is called, the check marks show whatever the layout sets.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AISwitchLanguageDialog {

    private Context mContext;

    private AlertDialog alertDialog;

    private Button btClose;
    private TextView tv_confirm;
    private LinearLayout ll_normal_lan;
    private LinearLayout ll_changsha_lan;
    private LinearLayout ll_suzhou_lan;
    private ImageView iv_normal_checked;
    private ImageView iv_changsha_checked;
    private ImageView iv_suzhou_checked;

    /**
     * Index of the chosen row: 0 for ll_normal_lan, 1 for ll_changsha_lan, 2 for ll_suzhou_lan.
     * Confirm sends this value as it stands.
     */
    private int selectLan;

    private OnItemClickListener mListener;

    public AISwitchLanguageDialog(Context context) {
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() comes first so that the window content set next replaces the content AlertDialog
        // builds, rather than being replaced by it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_ai_switch_lan_dialog);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        layoutParams.flags = 2;
        window.setAttributes(layoutParams);

        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_normal_lan = (LinearLayout) window.findViewById(R.id.ll_normal_lan);
        ll_changsha_lan = (LinearLayout) window.findViewById(R.id.ll_changsha_lan);
        ll_suzhou_lan = (LinearLayout) window.findViewById(R.id.ll_suzhou_lan);
        iv_normal_checked = (ImageView) window.findViewById(R.id.iv_normal_checked);
        iv_changsha_checked = (ImageView) window.findViewById(R.id.iv_changsha_checked);
        iv_suzhou_checked = (ImageView) window.findViewById(R.id.iv_suzhou_checked);
        tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);

        // Back and outside touches cannot close it, so dismissal goes through the setNegative
        // listener or dismiss.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // Each row maps to a fixed index (this one 0, then 1 and 2 below). These must match the
        // branches in setSelectedLanguage, or the wrong check mark lights up.
        ll_normal_lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes sure the instrumentation exit and click tracking run
                // even if the selection update throws.
                Callback.onClick_enter(v);
                try {
                    setSelectedLanguage(0);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_changsha_lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    setSelectedLanguage(1);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_suzhou_lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    setSelectedLanguage(2);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // With no listener set, confirm changes nothing. Otherwise it passes the
                    // current selectLan, for example 2 after the third row was tapped.
                    if (mListener != null) {
                        mListener.onConfirmClick(v, selectLan);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * The int passed here is selectLan, despite the parameter name.
         */
        void onConfirmClick(View view, int nickName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the index first, then redraws the marks. A value outside 0 to 2 is still stored and
     * reported on confirm, but it leaves every mark hidden. For example, 1 hides all three marks
     * and then shows iv_changsha_checked.
     */
    public void setSelectedLanguage(int selectedLan) {
        selectLan = selectedLan;

        // Hiding all three first keeps a mark from a previous pick from staying visible next to
        // the new one.
        iv_normal_checked.setVisibility(View.INVISIBLE);
        iv_changsha_checked.setVisibility(View.INVISIBLE);
        iv_suzhou_checked.setVisibility(View.INVISIBLE);

        if (selectLan == 0) {
            iv_normal_checked.setVisibility(View.VISIBLE);
        } else if (1 == selectLan) {
            iv_changsha_checked.setVisibility(View.VISIBLE);
        } else if (2 == selectLan) {
            iv_suzhou_checked.setVisibility(View.VISIBLE);
        }
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
