/*
 * Builds and immediately shows a reminder dialog that back and outside taps cannot close, for one
 * rotation bean. It fills the detail text, rendered as HTML when non-empty, and picks the visible
 * buttons from the bean's scene id and alert button type. Scenes 15 and 22 get a health-reminder
 * layout with acknowledge, close and report actions. Otherwise an alert button type of 2 turns the
 * acknowledge button into an order-creation button. Those action buttons forward to the
 * OnItemClickListener, which is read at click time; bt_close, used by setNegative and
 * setButtonText, is hidden in both of those layouts.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.util.StringUtils;

public class DevicesDetailIntelligentReminderBannerDialog {
    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private WorkingConditionIntelligentReminderBean.Rotation rotationBean = new WorkingConditionIntelligentReminderBean().new Rotation();
    private TextView tv_detail;
    private TextView iv_title;
    private LinearLayout ll_pre_diagnose_action;
    private Button bt_health_report;
    private Button bt_health_lottery;
    private Button bt_i_know;
    private ImageView iv_close;
    private Button bt_cancel;
    private OnItemClickListener mListener;
    private String macid;

    public DevicesDetailIntelligentReminderBannerDialog(Context context, WorkingConditionIntelligentReminderBean.Rotation rotationBean, String macid) {
        this.rotationBean = rotationBean;
        mContext = context;
        this.macid = macid;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_devices_detail_intelligent_reminder);

        tv_detail = (TextView) window.findViewById(R.id.tv_detail);
        iv_title = (TextView) window.findViewById(R.id.iv_title);
        ll_pre_diagnose_action = (LinearLayout) window.findViewById(R.id.ll_pre_diagnose_action);
        bt_health_report = (Button) window.findViewById(R.id.bt_health_report);
        bt_health_lottery = (Button) window.findViewById(R.id.bt_health_lottery);
        iv_close = (ImageView) window.findViewById(R.id.iv_close);
        bt_i_know = (Button) window.findViewById(R.id.bt_i_know);
        bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        btClose = (Button) window.findViewById(R.id.bt_close);

        // Empty content is set as plain text; non-empty content is then replaced by its HTML
        // rendering in compact mode.
        tv_detail.setText(rotationBean.getAlertContentMac());
        if (!StringUtils.isEmpty(rotationBean.getAlertContentMac())) {
            tv_detail.setText(Html.fromHtml(rotationBean.getAlertContentMac(), Html.FROM_HTML_MODE_COMPACT));
        }

        if (15 == rotationBean.getSceneId() || 22 == rotationBean.getSceneId()) {
            iv_title.setText("设备健康提醒");
        }
        // With both flags off, the dialog stays until some listener calls dismiss.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);


        // Scene ids 15 and 22 take precedence; the alert button type is only checked when neither
        // matches, and if that also fails no listeners are attached here.
        if (15 == rotationBean.getSceneId() || 22 == rotationBean.getSceneId()) {
            bt_i_know.setVisibility(View.VISIBLE);
            btClose.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail text acts as a call link only when the link value is non-empty
                    // and passes StringUtils.isPhoneNumberValid; other taps do nothing.
                    if (mListener != null && !StringUtils.isEmpty(rotationBean.getLinkValueMac()) && StringUtils.isPhoneNumberValid(rotationBean.getLinkValueMac())) {
                        mListener.onCallClick(rotationBean);
                    }
                }
            });


            ll_pre_diagnose_action.setVisibility(View.VISIBLE);
            if(15 == rotationBean.getSceneId()){
                bt_health_report.setVisibility(View.VISIBLE);
                // The lottery button is shown and wired only for scene 15 with an integral flag of
                // 0; for any other value its layout visibility is left as is.
                if(rotationBean.getIsHandleIntegral() == 0){
                    bt_health_lottery.setVisibility(View.VISIBLE);
                    bt_health_lottery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onLotteryClick(rotationBean);
                            }
                        }
                    });
                }
            }else  if(22 == rotationBean.getSceneId()){
                bt_health_report.setVisibility(View.VISIBLE);
            }

            bt_i_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onIKnowClick(rotationBean);
                    }
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCloseClick(rotationBean);
                    }
                }
            });


            // Attached for both scenes, since both show the report button above.
            bt_health_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHealthReportClick(rotationBean);
                    }
                }
            });


        } else if (2 == rotationBean.getAlertButtonTypeMac()) {
            // Type 2 reuses bt_i_know as a create-order button with white text and a red
            // background; its click calls onCreateOrderClick, which receives no bean.
            bt_i_know.setVisibility(View.VISIBLE);
            bt_i_know.setText("创建订单");
            bt_i_know.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_i_know.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_fuel_consume_button));
            btClose.setVisibility(View.GONE);
            // Only scene 34 adds the cancel button in this layout.
            if(34 == rotationBean.getSceneId()){
                bt_cancel.setVisibility(View.VISIBLE);
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCancelClick(rotationBean);
                        }
                    }
                });
            }

            iv_close.setVisibility(View.VISIBLE);
            bt_i_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCreateOrderClick();
                    }
                }
            });


            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCloseClick(rotationBean);
                    }
                }
            });
        }
    }

    // 添加点击事件对外提供自己的接口
    public interface OnItemClickListener {
        void onIKnowClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);

        void onCloseClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);

        void onCreateOrderClick();

        void onHealthReportClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);

        void onLotteryClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);

        void onCallClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);


        void onCancelClick(WorkingConditionIntelligentReminderBean.Rotation rotationBean);
    }

    /**
     * Click handlers check mListener when clicked, so a listener set after construction still gets
     * the events, and null silences them.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    public void setNegative(View.OnClickListener listener) {
        // Effective only when neither the scene 15/22 nor the type 2 layout applies, since both
        // hide bt_close.
        btClose.setOnClickListener(listener);
    }

    public void setButtonText(String text) {
        btClose.setText(text);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
