/*
 * Shows the details of one payment record chosen in MineBalanceHisActivity, which arrives as the
 * Serializable extra "paymentData". initView builds the layout and a toolbar whose back arrow
 * finishes the activity. initData fills the amount fields and the update date from the
 * PaymentBean. setListener wires the add and call buttons to onClick.
 */
package com.elvinix.memenu.balance;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.elvinix.util.DateUtils;
import com.elvinix.view.WarningDialog;

/**
 * 还款信息
 */
public class RepaymentActivity extends  BaseActivity {

    private TextView tx_amount,tx_due,tx_number,tx_date;
    private PaymentBean paymentBean;

    private TextView title;

    @Override
    protected void initView() {
        setContentView(R.layout.act_repay);

        tx_amount = (TextView) getView(R.id.repay_tx_amount);
        tx_due = (TextView) getView(R.id.repay_tx_due);
        tx_number = (TextView) getView(R.id.repay_tx_number);
        tx_date = (TextView) getView(R.id.repay_tx_date);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        title = (TextView) findViewById(R.id.tv_toolbar_title);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Requires the extras bundle and the "paymentData" key set by the list screen; a missing
        // bundle throws when get is called on getExtras().
        paymentBean = (PaymentBean) getIntent().getExtras().get("paymentData");
        initToolbar(paymentBean.getProduct());

        // Each amount is shown as the bean's value followed by the yuan unit.
        tx_amount.setText(paymentBean.getUnreciveamt() + " 元");
        tx_due.setText(paymentBean.getOverdueamt() + " 元");
        tx_number.setText(paymentBean.getCurrdueamt() + " 元");
        // Keeps the first ten characters of the date string returned by DateUtils; a shorter
        // string would throw StringIndexOutOfBoundsException.
        tx_date.setText("更新时间：" + DateUtils.timeStamp2Date(paymentBean.getUpdatetime(),null).substring(0,10));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both buttons route to this activity's onClick, which branches on the view id.
        getView(R.id.repay_tx_add).setOnClickListener(this);
        getView(R.id.repay_tx_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The add button builds a WarningDialog whose two buttons both just dismiss it.
        if (view.getId() == R.id.repay_tx_add) {
            final WarningDialog dialog = new WarningDialog(RepaymentActivity.this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.repay_add_tip);
            dialog.setPositive(getResources().getString(R.string.common_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_check), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (view.getId() == R.id.repay_tx_call) {

        }
    }
}
