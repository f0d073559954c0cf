/*
 * Screen that sets the act_test layout as its content and loads no data.
 */
package com.elvinix.devices.piledriver;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

public class PileDriverActivity extends BaseActivity{
    @Override
    protected void initView() {
        setContentView(R.layout.act_test);
    }

    @Override
    protected void initData() {

    }

}
