/*
 * Shows a dialog with a customer's name, mobile number and last contact time. It has image buttons
 * for IM chat and for a phone call, plus a close button. The constructor shows the dialog and
 * finds its views. setCustomerInfo fills the fields from a CustomerInfoBean. The listener setters
 * wire the actions, and dismiss() closes the dialog, which is never closed automatically.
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

import com.elvinix.R;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;

public class CustomerInfoDialog {
    private AlertDialog ad;
    private Context mContext;

    private Button btClose;
    private LinearLayout ll_im_view;
    private TextView tv_customer_name;
    private TextView tv_customer_phone;
    private TextView tv_last_time;
    private ImageView iv_customer_im;
    private ImageView iv_customer_phone;

    public CustomerInfoDialog(Context context) {
        this.mContext = context;

        ad = new AlertDialog.Builder(context).create();
        // Must come before setContentView, because showing an AlertDialog builds its default
        // content and would replace a custom layout set earlier.
        ad.show();

        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_customer_info_dialog);

        btClose = window.findViewById(R.id.bt_close);
        ll_im_view = window.findViewById(R.id.ll_im_view);
        tv_customer_name = window.findViewById(R.id.tv_customer_name);
        tv_customer_phone = window.findViewById(R.id.tv_customer_phone);
        tv_last_time = window.findViewById(R.id.tv_last_time);
        iv_customer_im = window.findViewById(R.id.iv_customer_im);
        iv_customer_phone = window.findViewById(R.id.iv_customer_phone);
    }

    /**
     * 设置Negative监听器
     *
     * @param listener 监听
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    /**
     * 设置IM聊天监听器
     *
     * @param listener 监听
     */
    public void setCustomerIM(View.OnClickListener listener) {
        // The listener is attached to the icon inside the IM row, so it has no effect once
        // setCustomerInfo has hidden that row.
        iv_customer_im.setOnClickListener(listener);
    }

    /**
     * 设置电话联系监听器
     *
     * @param listener 监听
     */
    public void setCustomerPhone(View.OnClickListener listener){
        iv_customer_phone.setOnClickListener(listener);
    }

    /**
     * 设置客户信息
     * @param bean 客户信息Bean
     */
    public void setCustomerInfo(CustomerInfoBean bean){
        // The IM row is hidden when StringUtils.isEmpty reports no user code, and nothing here
        // makes it visible again. If the dialog is reused for a second customer who has a code,
        // the row stays hidden.
        if (StringUtils.isEmpty(bean.getCusUserCode())) {
            ll_im_view.setVisibility(View.GONE);
        }
        // A null bean throws a NullPointerException at the first getter call above, so callers
        // must pass a non-null bean.
        tv_customer_name.setText(bean.getCusRealName());
        tv_customer_phone.setText(bean.getCusMobile());
        // getLastContactTime returns a boxed number, so it is checked for null first: calling
        // longValue() on null would throw. When it is missing, any earlier text is cleared.
        if(bean.getLastContactTime()==null){
            tv_last_time.setText("");
        }else{
            // The timestamp is unboxed to a long and formatted by DateUtils.timeStamp2Date, with
            // an empty string as the second argument.
            tv_last_time.setText(DateUtils.timeStamp2Date(bean.getLastContactTime().longValue(), ""));
        }
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        ad.dismiss();
    }
}
