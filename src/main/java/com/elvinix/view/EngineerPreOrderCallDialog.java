/*
 * Shows a two-row call dialog as soon as it is constructed and reports which row's icon was tapped
 * as an index, leaving the caller to work out the number. The constructor shows the AlertDialog,
 * sets its window content and wires both icons. setCustomerInfo then reveals rows and fills their
 * names. A listener must be set before either icon is tapped.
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

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EngineerPreOrderCallDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;

    private LinearLayout ll_im_view;
    private LinearLayout ll_owner_view;
    private LinearLayout ll_contact_view;
    private TextView tv_owner;
    private TextView tv_contact;
    private ImageView iv_call_owner;
    private ImageView iv_call_contact;

    OnCallClickListener onCallClickListener;
    private PreCallOrderBean preCallOrderBean;

    public interface OnCallClickListener {
        /**
         * Index 0 means the owner row's icon and 1 means the contact row's icon.
         */
        void OnCallClick(int index);
    }

    public EngineerPreOrderCallDialog(Context mContext) {
        this.mContext = mContext;
        ad = new AlertDialog.Builder(mContext).create();
        // Shown first so that the window content set below is not replaced by the AlertDialog's
        // own layout.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_engineer_pre_order_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_im_view = (LinearLayout) window.findViewById(R.id.ll_im_view);
        ll_owner_view = (LinearLayout) window.findViewById(R.id.ll_owner_view);
        ll_contact_view = (LinearLayout) window.findViewById(R.id.ll_contact_view);
        tv_owner = (TextView) window.findViewById(R.id.tv_owner);
        tv_contact = (TextView) window.findViewById(R.id.tv_contact);
        iv_call_owner = (ImageView) window.findViewById(R.id.iv_call_owner);
        iv_call_contact = (ImageView) window.findViewById(R.id.iv_call_contact);

        iv_call_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Fires 0 without looking at the stored bean, so the tap is reported even if
                    // setCustomerInfo was never called.
                    onCallClickListener.OnCallClick(0);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        iv_call_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Fires 1 on the same terms as the owner icon; the finally block keeps the
                    // tracking calls running if the listener throws.
                    onCallClickListener.OnCallClick(1);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * The close button has no handler until this is called.
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setOnCallClickListener(OnCallClickListener listener) {
        onCallClickListener = listener;
    }

    /**
     * contactBean must not be null, since its getters are called without a check. A row is made
     * visible only when both its name and its number are non-empty. Rows are never hidden here, so
     * a second call with empty data leaves rows from the first call on screen. Example: user name
     * "A" with telephone "123" shows the owner row labelled "A"; an empty Sblxr value leaves the
     * contact row as the layout defines it.
     */
    public void setCustomerInfo(PreCallOrderBean contactBean) {
        preCallOrderBean = contactBean;

        if (!StringUtils.isEmpty(contactBean.getUserName()) && !StringUtils.isEmpty(contactBean.getUserTelNo())) {
            ll_owner_view.setVisibility(View.VISIBLE);
            tv_owner.setText(contactBean.getUserName());
        }
        if (!StringUtils.isEmpty(contactBean.getSblxr()) && !StringUtils.isEmpty(contactBean.getSblxrTel())) {
            ll_contact_view.setVisibility(View.VISIBLE);
            tv_contact.setText(contactBean.getSblxr());
        }

    }

    public void dismiss() {
        ad.dismiss();
    }
}
