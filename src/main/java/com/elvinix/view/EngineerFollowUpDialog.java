/*
 * Shows a contact dialog as soon as it is constructed and turns taps on four phone icons into
 * calls on a caller-supplied listener, passing the matching telephone number. The constructor
 * builds and shows the AlertDialog, puts the layout into its window and wires the icon handlers.
 * setCustomerInfo later stores the contact bean that those handlers read at tap time and fills the
 * name labels. A listener from setOnCallClickListener must be in place before an icon whose number
 * is present is tapped. setNegative supplies the close button's behaviour, because nothing here
 * dismisses the dialog by itself.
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
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EngineerFollowUpDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;

    private LinearLayout ll_im_view;
    private LinearLayout ll_owner_view;
    private LinearLayout ll_contact_view;
    private LinearLayout ll_sjgmr_view;
    private LinearLayout ll_mygmr_view;
    private TextView tv_owner;
    private TextView tv_contact;
    private TextView tv_sjgmr;
    private TextView tv_mygmr;
    private ImageView iv_call_sjgmr;
    private ImageView iv_call_mygmr;
    private ImageView iv_call_owner;
    private ImageView iv_call_contact;

    /**
     * Package-private and null until setOnCallClickListener runs; every icon handler calls it
     * directly once a number is found.
     */
    OnCallClickListener onCallClickListener;
    /**
     * Null until setCustomerInfo runs, and null again if null is passed there; the handlers check
     * it so that early taps do nothing.
     */
    private FollowUpContactBean followUpBean;

    public interface OnCallClickListener {
        /**
         * Receives the number string exactly as the bean getter returned it, with no trimming or
         * formatting applied.
         */
        void OnCallClick(String tel);
    }

    public EngineerFollowUpDialog(Context mContext) {
        this.mContext = mContext;
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout when first shown and would replace a layout set earlier.
        ad = new AlertDialog.Builder(mContext).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_engineer_follow_up_dialog);

        // Views are looked up on the window because the content was set there; each id must exist
        // in this layout, or the field stays null and later calls on it throw.
        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_im_view = (LinearLayout) window.findViewById(R.id.ll_im_view);
        ll_owner_view = (LinearLayout) window.findViewById(R.id.ll_owner_view);
        ll_contact_view = (LinearLayout) window.findViewById(R.id.ll_contact_view);
        ll_sjgmr_view = (LinearLayout) window.findViewById(R.id.ll_sjgmr_view);
        ll_mygmr_view = (LinearLayout) window.findViewById(R.id.ll_mygmr_view);
        tv_owner = (TextView) window.findViewById(R.id.tv_owner);
        tv_contact = (TextView) window.findViewById(R.id.tv_contact);
        tv_sjgmr = (TextView) window.findViewById(R.id.tv_sjgmr);
        tv_mygmr = (TextView) window.findViewById(R.id.tv_mygmr);
        iv_call_sjgmr = (ImageView) window.findViewById(R.id.iv_call_sjgmr);
        iv_call_mygmr = (ImageView) window.findViewById(R.id.iv_call_mygmr);
        iv_call_owner = (ImageView) window.findViewById(R.id.iv_call_owner);
        iv_call_contact = (ImageView) window.findViewById(R.id.iv_call_contact);

        // The bean is read when the icon is tapped, not when the handler is wired, so later
        // setCustomerInfo calls take effect without rewiring. An empty or missing number means the
        // tap is ignored.
        iv_call_sjgmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (followUpBean != null) {
                        if (!StringUtils.isEmpty(followUpBean.getSjgmrTel())) {
                            onCallClickListener.OnCallClick(followUpBean.getSjgmrTel());
                        }
                    }
                } finally {
                    // The two tracking calls sit in finally so they still run when the listener
                    // throws.
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        iv_call_mygmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (followUpBean != null) {
                        if (!StringUtils.isEmpty(followUpBean.getMygmrTel())) {
                            onCallClickListener.OnCallClick(followUpBean.getMygmrTel());
                        }
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The owner row's icon dials the serial manager number, matching the name shown in
        // tv_owner.
        iv_call_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (followUpBean != null) {
                        if (!StringUtils.isEmpty(followUpBean.getSerialManagerTel())) {
                            onCallClickListener.OnCallClick(followUpBean.getSerialManagerTel());
                        }
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The contact row's icon dials the serial contact number, matching the name shown in
        // tv_contact.
        iv_call_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (followUpBean != null) {
                        if (!StringUtils.isEmpty(followUpBean.getSerialContactTel())) {
                            onCallClickListener.OnCallClick(followUpBean.getSerialContactTel());
                        }
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Without this call the close button has no handler, and tapping it does nothing.
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setOnCallClickListener(OnCallClickListener listener) {
        onCallClickListener = listener;
    }

    /**
     * The bean is stored even when it is null, which disables every icon. A label is written only
     * when both its name and its number are non-empty. Example: name "A" with number "" leaves
     * that label showing whatever it held before, and tapping its icon does nothing.
     */
    public void setCustomerInfo(FollowUpContactBean contactBean) {
        followUpBean = contactBean;

        if (contactBean == null) return;

        if (!StringUtils.isEmpty(contactBean.getSjgmr()) && !StringUtils.isEmpty(contactBean.getSjgmrTel())) {
            tv_sjgmr.setText(contactBean.getSjgmr());
        }
        if (!StringUtils.isEmpty(contactBean.getMygmr()) && !StringUtils.isEmpty(contactBean.getMygmrTel())) {
            tv_mygmr.setText(contactBean.getMygmr());
        }
        if (!StringUtils.isEmpty(contactBean.getSerialManagerName()) && !StringUtils.isEmpty(contactBean.getSerialManagerTel())) {
            tv_owner.setText(contactBean.getSerialManagerName());
        }
        if (!StringUtils.isEmpty(contactBean.getSerialContactName()) && !StringUtils.isEmpty(contactBean.getSerialContactTel())) {
            tv_contact.setText(contactBean.getSerialContactName());
        }

    }

    /**
     * Also call this from the setNegative listener if the close button should close the dialog.
     */
    public void dismiss() {
        ad.dismiss();
    }
}
