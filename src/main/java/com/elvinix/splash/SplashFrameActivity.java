/*
 * Shows the splash layout and immediately starts SplashActivity, which handles the agreement
 * dialog, animation and routing.
 */
package com.elvinix.splash;

import android.content.Intent;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.LogUtils;

public class SplashFrameActivity extends BaseActivity {


    @Override
    protected void initView() {
        LogUtils.e("loki_splash:SplashFrameActivity,initView");
        setContentView(R.layout.act_splash);
    }

    @Override
    protected void initData() {
        LogUtils.e("loki_splash:SplashFrameActivity,initData");
        Intent intent = new Intent(SplashFrameActivity.this, SplashActivity.class);
        startActivity(intent);

    }

}
