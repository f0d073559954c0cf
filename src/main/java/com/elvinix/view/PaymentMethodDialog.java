/*
 * Builds and immediately shows a payment-method chooser dialog that cannot be cancelled, then lets
 * the caller fill it and attach handlers. The constructor finds each view once and keeps the
 * references. setOrderData and setPayData only write text and visibility into those views, and the
 * set...Click and showPayDetail methods attach caller listeners to the option rows and the detail
 * link. The close button always dismisses the dialog itself, wrapped in click-tracking calls that
 * run even if dismiss throws.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PaymentMethodDialog {

    private Context mContext;
    private AlertDialog ad;
    private LinearLayout ll_payment_scan, ll_payment_mini, ll_payment_computer;
    private Button bt_close;
    private TextView tv_payment_list;//点击支付明细
    private TextView tv_payee;//收款方：
    private TextView tv_order_no;//订单号：
    private TextView tv_total_cost;//订单总额：
    private TextView tv_actual_cost;//实际支付：
    private TextView tv_payment_method;
    private CallerOrderData mOrderData;

    public PaymentMethodDialog(Context context) {
        this.mContext = context;
        // With setCancelable(false) the back key and outside taps cannot close the dialog, so the
        // close button is the only way out for the user.
        ad = new AlertDialog.Builder(context).setCancelable(false).create();
        // show() runs before the window setup, so the custom layout is installed on the window of
        // the already-shown dialog and replaces the default alert content.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_payment_method_dialog);
        ll_payment_mini = window.findViewById(R.id.ll_payment_mini);
        ll_payment_scan = window.findViewById(R.id.ll_payment_scan);
        ll_payment_computer = window.findViewById(R.id.ll_payment_computer);
        bt_close = window.findViewById(R.id.bt_close);
        tv_payment_method = (TextView) window.findViewById(R.id.tv_payment_method);
        // The tracking exit calls sit in finally so they always pair with onClick_enter, even when
        // dismiss fails.
        bt_close.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                dismiss();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_payment_list = window.findViewById(R.id.tv_payment_list);
        tv_payee = window.findViewById(R.id.tv_payee);
        tv_order_no = window.findViewById(R.id.tv_order_no);
        tv_total_cost = window.findViewById(R.id.tv_total_cost);
        tv_actual_cost = window.findViewById(R.id.tv_actual_cost);
    }
    
    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

    /**
     * Each setter replaces any listener set earlier on that row, since a View holds a single click
     * listener.
     */
    public void setPaymentScanClick(View.OnClickListener listener) {
        ll_payment_scan.setOnClickListener(listener);
    }

    public void setPaymentMiniClick(View.OnClickListener listener) {
        ll_payment_mini.setOnClickListener(listener);
    }

    /**
     * data must be non-null, because getSrv_no is called on it directly.
     */
    public void setOrderData(CallerOrderData data) {
        this.mOrderData = data;
        tv_order_no.setText(data.getSrv_no());
        // This only hides the detail link and nothing here shows it again, so a later order that
        // has a PDF link keeps the link hidden.
        if (StringUtils.isEmpty(data.getEvaluation_url_pdf())) {
            tv_payment_list.setVisibility(View.GONE);
        }
        // Comparing from the literal keeps a null status safe. A status of null or "1" falls to
        // the else branch and shows all four payment views, while "2" hides them.
        if ("2".equals(data.getPay_status())) {
            tv_payment_method.setVisibility(View.GONE);
            ll_payment_scan.setVisibility(View.GONE);
            ll_payment_mini.setVisibility(View.GONE);
            ll_payment_computer.setVisibility(View.GONE);
        } else {
            tv_payment_method.setVisibility(View.VISIBLE);
            ll_payment_scan.setVisibility(View.VISIBLE);
            ll_payment_mini.setVisibility(View.VISIBLE);
            ll_payment_computer.setVisibility(View.VISIBLE);
        }
    }

    public void setPayData(PayDataBean bean) {
        // Both amounts get a yuan prefix: if checkEmpty returns "12.50", the view reads ¥12.50.
        tv_payee.setText(bean.getMKT_NAME());
        tv_total_cost.setText("¥" + StringUtils.checkEmpty(bean.getTOTAL_AMT()));
        tv_actual_cost.setText("¥" + StringUtils.checkEmpty(bean.getPAY_AMT()));

    }

    public void setPaymentComputerClick(View.OnClickListener listener) {
        ll_payment_computer.setOnClickListener(listener);
    }

    /**
     * This only attaches the listener to the detail link. Nothing is shown until the user taps it.
     */
    public void showPayDetail(View.OnClickListener listener) {
        tv_payment_list.setOnClickListener(listener);
    }
}
