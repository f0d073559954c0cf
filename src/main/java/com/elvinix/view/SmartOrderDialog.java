/*
 * Pops up on construction with a custom layout that offers two order-creation areas and a close
 * button. The caller wires each area and the close button with its own click listener after
 * construction. A click does not close the dialog unless the supplied listener calls dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvinix.R;

public class SmartOrderDialog {

    private AlertDialog ad;

    private Context     mContext;
    private Button      btClose;

    private LinearLayout ll_create_order_one_key;
    private LinearLayout ll_create_order_maintain;



    public SmartOrderDialog(Context context) {

        mContext = context;

        // Showing first means the custom layout set below replaces the AlertDialog's default
        // content rather than being replaced by it.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();

        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_smart_order_dialog);

        btClose = window.findViewById(R.id.bt_close);
        ll_create_order_one_key = window.findViewById(R.id.ll_create_order_one_key);
        ll_create_order_maintain = window.findViewById(R.id.ll_create_order_maintain);
    }

    public void setNegative(View.OnClickListener onClickListener) {
        btClose.setOnClickListener(onClickListener);
    }

    public void setClickOneKey(View.OnClickListener onClickListener) {
        ll_create_order_one_key.setOnClickListener(onClickListener);
    }

    public void setClickMaintain(View.OnClickListener onClickListener) {
        ll_create_order_maintain.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
