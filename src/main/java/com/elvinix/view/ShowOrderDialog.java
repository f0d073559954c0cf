/*
 * Wraps an AlertDialog that appears as soon as it is constructed and shows a service number, with
 * setters for the show-order and close actions. The constructor blocks cancelling by back press or
 * outside touch, so the dialog closes only through dismiss unless the cancel setters are called
 * again.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvinix.R;

public class ShowOrderDialog {
    private AlertDialog ad;
    private TextView tv_srvno;
    private TextView tv_show_order;
    private Button bt_close;

    public ShowOrderDialog(Context context) {
        ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView so the custom layout is not replaced when the
        // AlertDialog builds its own content.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_show_order_dialog);
        tv_srvno = window.findViewById(R.id.tv_srvno);
        tv_show_order = window.findViewById(R.id.tv_show_order);
        bt_close = window.findViewById(R.id.bt_close);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * The int goes to TextView.setText(int), so it must be a string resource id, not a number to
     * print; a literal number needs the String overload.
     */
    public void setSrvno(int subTitle) {
        tv_srvno.setText(subTitle);
    }

    public void setSrvno(String srvno) {
        tv_srvno.setText(srvno);
    }

    public void setShowOrder(View.OnClickListener listener) {
        tv_show_order.setOnClickListener(listener);
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public void hideOrderDetailButton() {
        tv_show_order.setVisibility(View.GONE);
    }

    public void setClose(View.OnClickListener listener) {
        bt_close.setOnClickListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        ad.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        ad.setCanceledOnTouchOutside(cancel);
    }


    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }


}
