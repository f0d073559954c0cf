/*
 * Confirms and pays for an order with points. initView creates the presenter and asks it for the
 * current point balance. initData then reads the order passed in the "order" extra and fills the
 * order code, amount and button labels. Tapping submit logs an analytics event and asks the
 * presenter to pay by order id. The result arrives in showPayResult, which either shows a success
 * toast and closes the screen, or shows a warning dialog whose back button also closes it.
 */
package com.elvinix.homemenu.market;

import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.commit.CommitOrderBean;
import com.elvinix.homemenu.market.http.OrderPayContract;
import com.elvinix.homemenu.market.http.OrderPayPresenter;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认支付
 */
public class OrderPayActivity extends BaseActivity implements OrderPayContract.View {
    private TextView tx_orderId, tx_orderAmount, tx_submit, tx_price;
    private String userCode;
    private OrderPayPresenter mPresenter;
    /**
     * The order handed over by the previous screen; its id is what gets paid.
     */
    private CommitOrderBean orderBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_order_pay);
        tx_orderAmount = getView(R.id.order_tx_amount);
        mPresenter = new OrderPayPresenter(this, ModelRepository_M.getInstance());
        userCode = (String) Hawk.get("uniquecode");
        tx_orderId = getView(R.id.order_tx_id);
        tx_submit = getView(R.id.pay_tx_submit);
        tx_price = getView(R.id.payment_tx_price);
        initToolbar(R.string.opa_toolbar_title);
        // The balance is requested before the order extras are read; it arrives later through
        // showIntegralTotal.
        mPresenter.integralToal(userCode);
    }

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("order") != null) {
            orderBean = (CommitOrderBean) getIntent().getSerializableExtra("order");
            String str = "订单编号 : " + orderBean.getOrder_code();
            tx_orderId.setText(str);
            // For example, a need_pay of 50 gives "订单积分 : 50积分" here and "确认支付 50 积分" on the
            // button.
            str = "订单积分 : " + orderBean.getNeed_pay() + "积分";
            tx_orderAmount.setText(str);
            str = "确认支付 " + orderBean.getNeed_pay() + " 积分";
            tx_submit.setText(str);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.pay_tx_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_tx_submit:
                Map<String, String> map = new HashMap<String, String>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_Home_Store_Pay", "商城-支付", 1, map);
                // The order id is turned into a String by concatenation before it is passed to the
                // payment call.
                mPresenter.PointPay(orderBean.getOrder_id()+"");
                break;
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showPayResult(ResultObject<String> stringResultObject) {
        // Only code "000" is success; a null response or any other code takes the warning branch.
        if (stringResultObject != null && "000".equals(stringResultObject.getCode())) {
            ToastUtils.show("支付成功");
            finish();
        }else {
            final WarningDialog warningDialog = new WarningDialog(this, true);
            warningDialog.setTitle(R.string.common_tips);
            // The message is the response data, or an empty string when there is no response,
            // followed by the payment tips text.
            String text = (stringResultObject != null ? StringUtils.checkEmpty(stringResultObject.getData()) : "") + getResources().getString(R.string.tips_content_payment);
            warningDialog.setContent(text);
            warningDialog.setPositive(getResources().getString(R.string.common_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the dialog before finishing means that either branch ends this
                    // screen.
                    warningDialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void showIntegralTotal(ResultObject<IntegralTotalBean> integralTotalBeanResultObject) {
        if (integralTotalBeanResultObject != null && "000".equals(integralTotalBeanResultObject.getCode())) {
            // For example, 200 points shows "当前积分 : 200".
            String str = "当前积分 : " + integralTotalBeanResultObject.getData().getBonus_points();
            tx_price.setText(str);
        }
    }

    @Override
    public void setPresenter(OrderPayContract.Presenter presenter) {

    }
}
