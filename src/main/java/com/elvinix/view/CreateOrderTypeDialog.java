/*
 * Shows a dialog where the user chooses how to place an order: by phone or the normal way. It also
 * has a close button and a line of service text. The constructor shows the dialog and looks up its
 * views. Callers then attach click listeners and set the text through the setters. No listener
 * closes the dialog by itself, so callers must call dismiss(). Since setCancelable is never
 * called, the dialog keeps the default cancel behaviour of an AlertDialog.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;

public class CreateOrderTypeDialog {
    private AlertDialog ad;
    private Context mContext;

    private Button btClose;
    private LinearLayout ll_create_order_tel;
    private LinearLayout ll_create_order_normal;
    private TextView tv_server_detail;

    public CreateOrderTypeDialog(Context context) {
        this.mContext = context;

        ad = new AlertDialog.Builder(context).create();
        // Shown before setContentView so the AlertDialog's own layout does not overwrite the
        // custom one.
        ad.show();

        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_create_order_type_dialog);

        // findViewById returns null for an id missing from the layout, and the setter using that
        // view would then throw a NullPointerException.
        btClose = window.findViewById(R.id.bt_close);
        ll_create_order_tel = window.findViewById(R.id.ll_create_order_tel);
        ll_create_order_normal = window.findViewById(R.id.ll_create_order_normal);
        tv_server_detail = window.findViewById(R.id.tv_server_detail);
    }

    /**
     * 设置Negative监听器
     *
     * @param listener 监听
     */
    public void setNegative(View.OnClickListener listener) {
        // Replaces any earlier listener on the button; clicking does not dismiss unless the
        // listener calls dismiss().
        btClose.setOnClickListener(listener);
    }

    /**
     * 设置电话下单监听器
     *
     * @param listener 监听
     */
    public void setClickCreateOrderTel(View.OnClickListener listener) {
        ll_create_order_tel.setOnClickListener(listener);
    }

    /**
     * 设置普通下单监听器
     *
     * @param listener 监听
     */
    public void setClickCreateOrderNormal(View.OnClickListener listener){
        ll_create_order_normal.setOnClickListener(listener);
    }

    /**
     * 设置具体的客服
     */
    public void setServerDetail(String serverDetail){
        // Puts the given name between a fixed prefix and a second line of fixed text, split by
        // "\n". A null argument appears as the word "null" through string concatenation.
        tv_server_detail.setText("联系" + serverDetail + "\n授权下单");
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        ad.dismiss();
    }
}
