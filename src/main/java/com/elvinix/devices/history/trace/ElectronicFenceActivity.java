/*
 * Shows the device serial number from the launching intent's "Serialno" extra on the electronic
 * fence screen, with the toolbar's right-hand "more" icon made visible; all setup happens in
 * initView, and initData does nothing.
 */
package com.elvinix.devices.history.trace;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

/**
 * 电子围栏
 */
public class ElectronicFenceActivity extends BaseActivity {


    private ImageView iv_more;
    private TextView serialNoText;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_electronicfence);
        iv_more = (ImageView) getView(R.id.iv_toolbar_right);
        iv_more.setImageResource(R.mipmap.ic_device_more);
        iv_more.setVisibility(View.VISIBLE);
        serialNoText = (TextView) getView(R.id.getString03);
        Intent mainIntent = getIntent();
        // getStringExtra returns null when the extra is absent, and setText(null) then leaves the
        // text view empty.
        String serialNoR = mainIntent.getStringExtra("Serialno");
        serialNoText.setText(serialNoR);
        initToolbar();
    }

    @Override
    protected void initData() {
    }
}
