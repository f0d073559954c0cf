/*
 * Wraps an AlertDialog that is shown as soon as it is constructed, with its content replaced by a
 * layout holding a close button and four clickable rows. Each setter attaches the caller's
 * listener to one of those views; clicks only run that listener, and closing is left to dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvinix.R;

public class DeviceActionDialog {
    private Context mContext;
    private AlertDialog ad;
    private Button btClose;

    private LinearLayout ll_maintainance_code;
    private LinearLayout ll_maintainance_history;
    private LinearLayout ll_fault_diagnosis;
    private LinearLayout ll_check_order;

    public DeviceActionDialog(Context context) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // show() comes first because AlertDialog installs its own layout when shown; content set
        // afterwards replaces it, and the findViewById calls below then search the new layout.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_device_action_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_maintainance_code = (LinearLayout) window.findViewById(R.id.ll_maintainance_code);
        ll_maintainance_history = (LinearLayout) window.findViewById(R.id.ll_maintainance_history);
        ll_fault_diagnosis = (LinearLayout) window.findViewById(R.id.ll_fault_diagnosis);
        ll_check_order = (LinearLayout) window.findViewById(R.id.ll_check_order);
    }

    public void setNegative(View.OnClickListener listener) {
        // Nothing here dismisses the dialog; the listener must call dismiss if the button should
        // close it.
        btClose.setOnClickListener(listener);
    }

    public void setClickMaintainCode(View.OnClickListener listener) {
        ll_maintainance_code.setOnClickListener(listener);
    }

    public void setClickMaintainHistory(View.OnClickListener listener) {

        ll_maintainance_history.setOnClickListener(listener);
    }

    public void setClickFaultDiagnosis(View.OnClickListener listener) {
        ll_fault_diagnosis.setOnClickListener(listener);
    }
    public void setClickCheckOrder(View.OnClickListener listener) {
        ll_check_order.setOnClickListener(listener);
    }



    public void dismiss() {
        ad.dismiss();
    }
}
