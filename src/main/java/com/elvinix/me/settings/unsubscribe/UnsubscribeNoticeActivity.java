/*
 * Notice page shown before account deletion; its only action, the start button, opens
 * UnsubscribeActivity, where the code and password are entered.
 */
package com.elvinix.me.settings.unsubscribe;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

/**
 * 注销账号信息提示页面
 */
public class UnsubscribeNoticeActivity extends BaseActivity {
    private LinearLayout ll_start_unsubscribe;

    @Override
    protected void initView() {
        setContentView(R.layout.act_unsubscribe_notice);
        initToolbar("注销账号");
        ll_start_unsubscribe = (LinearLayout) getView(R.id.ll_start_unsubscribe);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener; onClick first passes the view to the base
        // class, then checks for the start button.
        ll_start_unsubscribe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_start_unsubscribe) {
            startAnimActivity(new Intent(this, UnsubscribeActivity.class));
        }
    }
}
