/*
 * Shows a voice-interaction dialog that a touch outside it does not close, and reports yes and no
 * taps to a listener. Its body has two modes. setDialogText shows a single text view and hides the
 * order-detail block; setDialogDetail does the reverse and fills the order fields from a
 * GrabOrderBean. setDeviceInfo fills the time and address fields separately, so it works before or
 * after setDialogDetail. onListening and showTips only reveal views, and nothing here hides them
 * again.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EngineerVoiceCommunicationDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;

    private TextView tv_dialog_txt;
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_listening;
    private TextView tv_talk_tips;
    private ImageView iv_voice_input;

    // 派单信息
    private TextView tv_pre_order_type;
    private TextView tv_customer_name;
    private TextView tv_device_type;
    private TextView tv_device_state;
    private TextView tv_device_time;
    private TextView tv_device_service;
    private TextView tv_device_address;
    private LinearLayout ll_dialog_detail;

    /**
     * Despite its name, this holds the yes/no listener; both text buttons call it without a null
     * check.
     */
    OnButtonClickListener onCallClickListener;

    public interface OnButtonClickListener {
        void OnYesClick();

        void OnNoClick();
    }

    public EngineerVoiceCommunicationDialog(Context mContext) {
        this.mContext = mContext;
        ad = new AlertDialog.Builder(mContext).create();
        ad.show();
        // This only stops touches outside the dialog from cancelling it; the back key can still
        // cancel it.
        ad.setCanceledOnTouchOutside(false);
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_engineer_voice_communication_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_dialog_txt = (TextView) window.findViewById(R.id.tv_dialog_txt);
        tv_yes = (TextView) window.findViewById(R.id.tv_yes);
        tv_no = (TextView) window.findViewById(R.id.tv_no);
        tv_listening = (TextView) window.findViewById(R.id.tv_listening);
        tv_talk_tips = (TextView) window.findViewById(R.id.tv_talk_tips);
        iv_voice_input = (ImageView) window.findViewById(R.id.iv_voice_input);

        tv_pre_order_type = (TextView) window.findViewById(R.id.tv_pre_order_type);
        tv_customer_name = (TextView) window.findViewById(R.id.tv_customer_name);
        tv_device_type = (TextView) window.findViewById(R.id.tv_device_type);
        tv_device_state = (TextView) window.findViewById(R.id.tv_device_state);
        tv_device_time = (TextView) window.findViewById(R.id.tv_device_time);
        tv_device_service = (TextView) window.findViewById(R.id.tv_device_service);
        tv_device_address = (TextView) window.findViewById(R.id.tv_device_address);
        ll_dialog_detail = (LinearLayout) window.findViewById(R.id.ll_dialog_detail);

        // The yes and no handlers just forward the tap; any closing or state change is left to the
        // listener.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    onCallClickListener.OnYesClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    onCallClickListener.OnNoClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Reveals the listening label, then loads the animated image through Glide using the
     * constructor's context. Any exception from either step is caught and ignored, for example
     * Glide rejecting a context whose activity has already been destroyed. In that case the label
     * may already be visible while the image stays unchanged.
     */
    public void onListening() {
        try {
            tv_listening.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(R.mipmap.ic_engineer_voice_input).into(iv_voice_input);
        } catch (Exception e) {
        }
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setOnCallClickListener(OnButtonClickListener listener) {
        onCallClickListener = listener;
    }

    /**
     * Switches the body to plain-text mode by hiding the detail block.
     */
    public void setDialogText(String dialogText) {
        ll_dialog_detail.setVisibility(View.GONE);
        tv_dialog_txt.setVisibility(View.VISIBLE);
        tv_dialog_txt.setText(dialogText);
    }

    /**
     * Switches to detail mode before filling any field. A null or non-numeric preOrderSource makes
     * Integer.parseInt throw, which leaves the block visible but empty. Suffixes are added only
     * when non-empty: user name "A" with level "L" gives "A(L)", and with an empty level gives
     * just "A". Time and address are not set here.
     */
    public void setDialogDetail(GrabOrderBean bean) {
        ll_dialog_detail.setVisibility(View.VISIBLE);
        tv_dialog_txt.setVisibility(View.GONE);

        tv_pre_order_type.setText(PreOrderUtils.setPreOrderSource(Integer.parseInt(bean.getPreOrderSource())));
        tv_customer_name.setText(bean.getUserName()+(StringUtils.isEmpty(bean.getZsbLevDesc())?"":"("+bean.getZsbLevDesc()+")"));
        tv_device_type.setText(bean.getSerialNo() + (StringUtils.isEmpty(bean.getZejqvo())?"":"("+bean.getZejqvo()+")"));
        tv_device_state.setText(getDeviceStateStr(bean.getZezbsta()));
        // The two three-month counts are inserted into fixed text; counts of 2 and 1 appear as
        // those digits.
        tv_device_service.setText("维修" + bean.getServiceCount3m() + "次、保养" + bean.getMaintenanceCount3m() + "次");
    }

    public void setDeviceInfo(String cjsj, String addr) {
        tv_device_time.setText(cjsj);
        tv_device_address.setText(addr);
    }

    /**
     * A String switch compares with equals, so only exactly "1", "2" or "3" gets its fixed label.
     * Null, empty, "01" or "4" all fall through to the fallback label.
     */
    private String getDeviceStateStr(String state) {
        if (!StringUtils.isEmpty(state)) {
            switch (state) {
                case "1":
                    return "保内";
                case "2":
                    return "保外";
                case "3":
                    return "未开机";
            }
        }
        return "未知";
    }

    /**
     * Reveals the talk tips; no method here hides them again.
     */
    public void showTips() {
        tv_talk_tips.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
