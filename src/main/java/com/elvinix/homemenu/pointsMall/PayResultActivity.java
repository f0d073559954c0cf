/*
 * Shows the outcome screen after a points-mall payment. It displays a tips text taken from the
 * launching intent, or a built-in shipping notice when none is given, plus two buttons. Both
 * buttons open a points-mall web page in ReactWebViewActivity, one for the goods list and one for
 * the order list, pass the stored user code as the uid query parameter, and then close this
 * screen.
 */
package com.elvinix.homemenu.pointsMall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

public class PayResultActivity extends BaseActivity {

    private TextView tv_back_to_homepage;
    private TextView tv_nav_to_order_list;
    private TextView tv_tips;

    private String userCode;
    private String tips;

    @Override
    protected void initView() {
        setContentView(R.layout.act_pay_result);
        tv_back_to_homepage = (TextView) getView(R.id.tv_back_to_homepage);
        tv_nav_to_order_list = (TextView) getView(R.id.tv_nav_to_order_list);
        tv_tips = (TextView) getView(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        // Hawk returns null when nothing is saved under this key. The string concatenation in
        // onClick would then put the text null into the uid parameter.
        userCode = Hawk.get("uniquecode");
        String iTips = getIntent().getStringExtra("tips");
        // A caller that passes a tips text judged empty by StringUtils.isEmpty gets the default
        // notice instead.
        if (StringUtils.isEmpty(iTips)) {
            tips = "E妹将在15个工作日内安排发货，请您耐心等待哟！";
        } else {
            tips = iTips;
        }
        tv_tips.setText(tips);
        // The dialog is configured with the same text as the label and a confirm button whose only
        // action is to dismiss it.
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent(tips);
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {
        // super.setListener runs first so listeners set up by the base class are kept. This
        // activity itself handles clicks for both buttons.
        super.setListener();
        tv_back_to_homepage.setOnClickListener(this);
        tv_nav_to_order_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_back_to_homepage) {
            // 返回首页
            Intent mIntent = new Intent(this, ReactWebViewActivity.class);
            // For example, a stored code of abc gives the domain followed by
            // pointsMall/goodList?uid=abc.
            mIntent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "pointsMall/goodList?uid=" + userCode);
            mIntent.putExtra("home_item_title", "积分商城");
            this.startActivity(mIntent);
            // finish removes this result screen from the task, so backing out of the web page does
            // not land here again.
            finish();
        } else if (viewId == R.id.tv_nav_to_order_list) {
            // 前往我的兑换
            Intent mIntent = new Intent(this, ReactWebViewActivity.class);
            mIntent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "pointsMall/orderList?uid=" + userCode);
            mIntent.putExtra("home_item_title", "积分商城");
            this.startActivity(mIntent);
            finish();
        }
    }

}
