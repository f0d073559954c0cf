/*
 * Shows a static trial notice screen whose back icon and acknowledge button both just close it;
 * all layout and click wiring is done in onCreate, so initView and initData stay empty.
 */
package com.elvinix.devices.detail.remote;

import android.os.Bundle;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

public class TrialNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_notice);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_i_know).setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
