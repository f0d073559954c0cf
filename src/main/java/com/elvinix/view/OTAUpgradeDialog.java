/*
 * Builds an OTA upgrade notice dialog and shows it during construction, routing taps to listeners
 * supplied by the caller. Tapping the engineer row passes a fixed number string to
 * OnCallClickListener. Tapping the notice text, the image or the detail link passes the last
 * OtaUpgradeBean given to setOtaUpgradeInfo to OnOtaDetailClickListener. The handlers call the
 * listeners directly, so both must be set before the user can tap; the detail data stays null
 * until setOtaUpgradeInfo runs.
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

import com.elvinix.R;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;

/**
 * OTA update dialog
 */
public class OTAUpgradeDialog {
    private AlertDialog ad;
    private Context mContext;
    private Button btClose;
    private ImageView iv_ad_image;
    private TextView tv_notice, tv_engineer_info;
    private TextView tv_update_operate_detail;
    private LinearLayout ll_call_engineer;
    OnCallClickListener onCallClickListener;
    OTAUpgradeDialog.OnOtaDetailClickListener onOtaDetailClickListener;
    /**
     * Last bean passed to setOtaUpgradeInfo; handed to the detail listener on every detail tap.
     */
    private OtaUpgradeBean otaUpgradeData;

    public OTAUpgradeDialog(Context cx) {
        mContext = cx;
        ad = new AlertDialog.Builder(cx).create();
        // show() runs before setContentView and the view lookups, so the dialog is already visible
        // when the constructor returns and the setters can be used right away.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_ota_upgrade_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        iv_ad_image = window.findViewById(R.id.iv_ad_image);
        tv_notice = window.findViewById(R.id.tv_notice);
        tv_update_operate_detail = window.findViewById(R.id.tv_update_operate_detail);
        ll_call_engineer = window.findViewById(R.id.ll_call_engineer);
        tv_engineer_info = window.findViewById(R.id.tv_engineer_info);
        ll_call_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallClickListener.OnCallClick("1380000000");
            }
        });
        tv_update_operate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOtaDetailClickListener.OnDetailClick(otaUpgradeData);
            }
        });
        iv_ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOtaDetailClickListener.OnDetailClick(otaUpgradeData);
            }
        });
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOtaDetailClickListener.OnDetailClick(otaUpgradeData);
            }
        });

    }

    public void setOtaUpgradeInfo(OtaUpgradeBean otaUpgradeInfo) {
        otaUpgradeData = otaUpgradeInfo;
        // Reads the content and tips from the bean, which must not be null, then reveals the
        // notice text and the engineer row.
        tv_notice.setText(otaUpgradeInfo.getContent());
        tv_notice.setVisibility(View.VISIBLE);
        ll_call_engineer.setVisibility(View.VISIBLE);
        tv_engineer_info.setText(otaUpgradeInfo.getTips());
    }

    public void setNegative(View.OnClickListener li) {
        // Only this listener handles the close button; nothing in this class dismisses the dialog
        // on its own, so the listener decides whether to call dismiss().
        btClose.setOnClickListener(li);
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    public void setOnOtaDetailClickListener(OnOtaDetailClickListener onOtaDetailClickListener) {
        this.onOtaDetailClickListener = onOtaDetailClickListener;
    }

    public void dismiss() {
        ad.dismiss();
    }

    public interface OnCallClickListener {
        public void OnCallClick(String PhoneNumber);
    }

    public interface OnOtaDetailClickListener {
        public void OnDetailClick(OtaUpgradeBean otaUpgradeData);
    }

}
