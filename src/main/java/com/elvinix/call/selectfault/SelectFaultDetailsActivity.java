/*
 * Activity on BaseActivity whose view setup, data setup and back-press overrides are empty.
 */
package com.elvinix.call.selectfault;

import com.elvinix.base.BaseActivity;

public class SelectFaultDetailsActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {

    }
}
