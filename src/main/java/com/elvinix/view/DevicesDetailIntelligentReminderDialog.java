/*
 * Shows a reminder dialog as soon as it is constructed, fills its text with the reminder bean's
 * HTML alert content, and blocks back-press and outside-tap dismissal. The caller then wires the
 * close button with setNegative and setButtonText, and ends the dialog with dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.util.StringUtils;

public class DevicesDetailIntelligentReminderDialog {

    private AlertDialog ad;

    private TextView tv_detail;
    private Button btClose;

    private String macid;

    private Context mContext;

    private WorkingConditionIntelligentReminderBean.Force forceBean = new WorkingConditionIntelligentReminderBean().new Force();

    public DevicesDetailIntelligentReminderDialog(final Context context, WorkingConditionIntelligentReminderBean.Force forceBean, String macid) {

        this.forceBean = forceBean;

        mContext = context;
        this.macid = macid;
        ad = new AlertDialog.Builder(context).create();
        // The layout is set on the window after show(), so the AlertDialog's own content,
        // installed while showing, does not replace it. The views below can only be found once
        // this has happened.
        ad.show();// 显示对话框
        Window window = ad.getWindow();// 得到对话框的窗口
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_devices_detail_intelligent_reminder);// 为对话框设置布局

        tv_detail = (TextView) window.findViewById(R.id.tv_detail);
        btClose = (Button) window.findViewById(R.id.bt_close);

        // With empty content, the layout's default text is left in place. Otherwise the string is
        // parsed as HTML in compact mode.
        if (!StringUtils.isEmpty(forceBean.getAlertContentMac())) {
            tv_detail.setText(Html.fromHtml(forceBean.getAlertContentMac(), Html.FROM_HTML_MODE_COMPACT));
        }

        // The user cannot close the dialog except through the close button, so the caller must
        // call dismiss, typically from the listener given to setNegative.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
    }

    public void setNegative(View.OnClickListener negative) {
        btClose.setOnClickListener(negative);
    }

    public void setButtonText(String btStr) {
        btClose.setText(btStr);
    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

}
