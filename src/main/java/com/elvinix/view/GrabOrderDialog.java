/*
 * Shows a new-order prompt that the back key cannot close. Its close button dismisses it, and its
 * order area runs an action supplied by the caller. As in the other dialogs, the dialog is shown
 * before its custom layout is set, and the close handler is wired in the constructor.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GrabOrderDialog {
    private Context mContext;
    private AlertDialog alertDialog;
    private Button  bt_close;
    private RelativeLayout rl_deal_order;

    public GrabOrderDialog(Context context) {
        mContext = context;
        // setCancelable(false) stops the back key from dismissing the dialog, so only the close
        // button or a dismiss() call closes it.
        alertDialog = new AlertDialog.Builder(context).setCancelable(false)
                .create();

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(com.elvinix.R.drawable.shape_trans_rectangle);
        window.setContentView(com.elvinix.R.layout.widget_grab_new_order_dialog);
        rl_deal_order= (RelativeLayout) window.findViewById(R.id.rl_deal_order);
         bt_close = (Button) window.findViewById(R.id.bt_close);
        // The finally block makes sure click tracking runs even if dismissal throws.
        bt_close.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Tapping the order area does not close the dialog by itself, so the listener must call
     * dismiss() if the prompt should go away.
     */
    public void setDealNewOrder(View.OnClickListener listener) {
        rl_deal_order.setOnClickListener(listener);
    }

    public void dismiss(){
        alertDialog.dismiss();
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

}
