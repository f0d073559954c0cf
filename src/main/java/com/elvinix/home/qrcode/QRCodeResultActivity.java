/*
 * Displays the outcome of a QR scan from two intent extras: a serialized QRCodeBean under
 * "qr_code_bean" and the raw scanned text under "qr_code". initView binds the widgets, initData
 * picks which panel to show, and setListener routes every click to onClick on the activity itself.
 * A missing bean, or a bean with a non-empty error message, shows the failure panel along with the
 * raw code. Any other bean fills the success panel with product details. The error panel is hidden
 * in every branch. The raw code can be copied to the clipboard.
 */
package com.elvinix.home.qrcode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

/**
 * 二维码扫描结果界面
 */
public class QRCodeResultActivity extends BaseActivity {

    private RelativeLayout rl_true;
    private RelativeLayout rl_false;
    private RelativeLayout rl_error;
    private AppCompatButton bt_return_true;
    private AppCompatButton bt_return_false;
    private AppCompatButton bt_return_error;

    private LinearLayout ll_qr_code_content;
    private TextView tv_qr_code_content;
    private TextView tv_cope_content;

    /*正确的二维码返回结果*/
    private TextView tv_material_name;
    private TextView tv_material_code;
    private TextView tv_time;
    private TextView tv_product_flow_code;
    private TextView tv_updatetime;
    private TextView tv_msg;

    /*二维码存在,但错误,后台返回的错误信息*/
    private TextView tv_false;
    private TextView tv_error_msg;
    private TextView tv_true;
    private TextView tv_true_tips;

    /**
     * Stays null when the extra is absent or unreadable, and initData treats that as a failed
     * scan.
     */
    private QRCodeBean mQRCodeBean;
    /**
     * Raw scanned text; null when not supplied, which disables both its display and the copy
     * action.
     */
    private String code;


    @Override
    protected void initView() {
        setContentView(R.layout.act_qrcode_result);
        initToolbar(R.string.qrcra_toolbar_title);

        tv_material_name = getView(R.id.tv_material_name);
        tv_material_code = getView(R.id.tv_material_code);
        tv_time = getView(R.id.tv_time);
        tv_product_flow_code = getView(R.id.tv_product_flow_code);
        tv_updatetime = getView(R.id.tv_updatetime);
        tv_msg = getView(R.id.tv_msg);

        tv_false = getView(R.id.tv_false);
        tv_error_msg = getView(R.id.tv_error_msg);
        bt_return_true = getView(R.id.bt_return_true);
        bt_return_false = getView(R.id.bt_return_false);
        bt_return_error = getView(R.id.bt_return_error);

        rl_true = getView(R.id.rl_true);
        rl_false = getView(R.id.rl_false);
        rl_error = getView(R.id.rl_error);

        tv_true = getView(R.id.tv_true);
        tv_true_tips = getView(R.id.tv_true_tips);

        ll_qr_code_content = getView(R.id.ll_qr_code_content);
        tv_qr_code_content = getView(R.id.tv_qr_code_content);
        tv_cope_content = getView(R.id.tv_cope_content);


    }

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras; the try block below absorbs
        // the resulting exception.
        Bundle bundle = getIntent().getExtras();
        mQRCodeBean = null;
        // Any exception, such as a null bundle or a value of another type, is swallowed and leaves
        // the bean null. Because the bean is read first, a failure there also leaves code unset.
        try {
            mQRCodeBean = (QRCodeBean) bundle.getSerializable("qr_code_bean");
            code = bundle.getString("qr_code");
        } catch (Exception e) {

        }
        // No bean: the failure panel keeps its layout text, since there is no server message to
        // put in tv_false.
        if (mQRCodeBean == null) {
            rl_true.setVisibility(View.GONE);
            rl_false.setVisibility(View.VISIBLE);
            rl_error.setVisibility(View.GONE);
            ll_qr_code_content.setVisibility(View.VISIBLE);
            if (code != null) {
                tv_qr_code_content.setText(code);
            }
        } else {
            // A non-empty error message marks a failed lookup, such as the bean the presenter
            // builds in its onError.
            if (!StringUtils.isEmpty(mQRCodeBean.getErrorMsg())) {
                rl_true.setVisibility(View.GONE);
                rl_false.setVisibility(View.VISIBLE);
                rl_error.setVisibility(View.GONE);
                tv_false.setText(mQRCodeBean.getErrorMsg());
                ll_qr_code_content.setVisibility(View.VISIBLE);
                if (code != null) {
                    tv_qr_code_content.setText(code);
                }
            } else {
                rl_true.setVisibility(View.VISIBLE);
                rl_false.setVisibility(View.GONE);
                rl_error.setVisibility(View.GONE);

                tv_material_name.setText(mQRCodeBean.getMaterialName());
                tv_material_code.setText(mQRCodeBean.getMaterialCode());
                tv_time.setText(mQRCodeBean.getTime());
                tv_product_flow_code.setText(mQRCodeBean.getProductflowcode());
                tv_updatetime.setText(mQRCodeBean.getUpdatetime());
                tv_msg.setText(mQRCodeBean.getMessage());
                // The string comparison is safe when productType is null. For "1" the headline is
                // replaced and the tips are hidden; any other value keeps the layout defaults.
                if ("1".equals(mQRCodeBean.getProductType())) {
                    tv_true.setText("示例品牌保外纯正配件");
                    tv_true_tips.setVisibility(View.GONE);
                }

            }
        }


    }

    @Override
    protected void setListener() {
        // All three return buttons and the copy text share one listener, the activity, which
        // onClick then dispatches by view id.
        bt_return_true.setOnClickListener(this);
        bt_return_false.setOnClickListener(this);
        bt_return_error.setOnClickListener(this);
        tv_cope_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The three return buttons all just close the screen; each one sits in a different panel.
        if (i == R.id.bt_return_true) {
            finish();

        } else if (i == R.id.bt_return_false) {
            finish();

        } else if (i == R.id.bt_return_error) {
            finish();

        } else if (i == R.id.tv_cope_content) {
            // Copying is skipped when no raw code was passed. The toast is shown before the
            // clipboard is written.
            if (code != null) {
                ToastUtils.show("机号已复制");
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", code));
            }
        }
    }

}
