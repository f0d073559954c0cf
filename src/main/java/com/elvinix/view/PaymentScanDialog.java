/*
 * Builds and shows a dialog that cannot be cancelled and displays a payment QR code with the
 * payee, order number and amounts. The constructor inflates the layout and caches the views.
 * setOrderData and setPayData fill the views, while closeDialog, refreshData and showPayDetail
 * attach caller listeners. The constructor sets no handler on the close button, so a caller must
 * pass one through closeDialog before the user can close the dialog.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.StringUtils;
import com.google.zxing.WriterException;
import com.zxing.encode.CodeCreator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PaymentScanDialog {

    private Context mContext;
    private AlertDialog ad;

    private TextView tv_cost, tv_payee, tv_order_no, tv_total_cost, tv_actual_cost, tv_payment_list;
    private ImageView iv_qr_code;
    private Button bt_close;
    private LinearLayout rl_refresh;
    private CallerOrderData mOrderData;

    public PaymentScanDialog(Context context) {
        this.mContext = context;
        // Because the dialog is not cancelable, the back key and outside taps leave it open.
        ad = new AlertDialog.Builder(context).setCancelable(false).create();
        // The content is set on the window after show() so the custom layout replaces the default
        // alert content.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_payment_scan_dialog);
        tv_cost = window.findViewById(R.id.tv_cost);
        iv_qr_code = window.findViewById(R.id.iv_qr_code);
        //下面详细信息的控件
        tv_payee = window.findViewById(R.id.tv_payee);
        tv_order_no = window.findViewById(R.id.tv_order_no);
        tv_total_cost = window.findViewById(R.id.tv_total_cost);
        tv_actual_cost = window.findViewById(R.id.tv_actual_cost);
        //关闭按钮
        bt_close = window.findViewById(R.id.bt_close);
        //支付刷新
        rl_refresh = window.findViewById(R.id.rl_refresh);
        tv_payment_list = window.findViewById(R.id.tv_payment_list);
    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

    /**
     * This is needed for any close by the user: the back key does nothing here, and the button has
     * no other handler.
     */
    public void closeDialog(View.OnClickListener listener) {
        bt_close.setOnClickListener(listener);
    }

    public void showPayDetail(View.OnClickListener listener) {
        tv_payment_list.setOnClickListener(listener);
    }

    /**
     * This replaces any earlier refresh listener. The dialog itself reloads nothing, so the
     * listener has to fetch new data and call setPayData again.
     */
    public void refreshData(View.OnClickListener listener) {
        rl_refresh.setOnClickListener(listener);
    }

    public void setOrderData(CallerOrderData data) {
        this.mOrderData = data;
        tv_order_no.setText(data.getSrv_no());
        // The detail link is hidden only when there is no PDF link, and it is never made visible
        // again here.
        if (StringUtils.isEmpty(data.getEvaluation_url_pdf())) {
            tv_payment_list.setVisibility(View.GONE);
        }
    }

    public void setPayData(PayDataBean data) {
        // Unlike the amounts below, the headline cost uses PAY_AMT directly, without checkEmpty.
        tv_cost.setText("¥"+data.getPAY_AMT());
        try {
            // The QR payload arrives URL-encoded and is decoded as UTF-8 first, so a%3Db%26c%3D1
            // becomes a=b&c=1 before it is drawn as a code.
            Bitmap bitmap = CodeCreator.createQRCode(URLDecoder.decode(data.getPAY_QR_CODE(), "utf-8"));
            iv_qr_code.setImageBitmap(bitmap);
        } catch (WriterException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tv_payee.setText(data.getMKT_NAME());
        tv_total_cost.setText("¥" + StringUtils.checkEmpty(data.getTOTAL_AMT()));
        tv_actual_cost.setText("¥" + StringUtils.checkEmpty(data.getPAY_AMT()));
    }
}
