/*
 * Shows the outcome of a bill query as one message, built from the launching intent's result
 * extra.
 */
package com.elvinix.me.bill.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;

/**
 * des: 我的账单
 */
public class BillResultActivity extends BaseRxActivity {

    private LinearLayout ll_error_view;
    private TextView tv_error_message;


    @Override
    protected void initView() {
        setContentView(R.layout.act_bill_result);
        initToolbar("我的账单");
        ll_error_view = getView(R.id.ll_error_view);
        tv_error_message = getView(R.id.tv_error_message);
    }

    @Override
    protected void initData() {
        String result=getIntent().getStringExtra("result");
        // When the result is the plain success word, it is replaced with a message saying the
        // query worked but found no bill.
        if("成功".equals(result)) result="查询成功，但无对应账单";
        String errorMessage=new StringBuilder()
                .append("根据您提交的证件号码，系统返回的结果是：")
                .append(result)
                .append("；感谢您的耐心等待，如有问题请与您的营销代表联系！")
                .toString();
        tv_error_message.setText(errorMessage);
    }


}
