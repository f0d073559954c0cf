/*
 * Shows the app's version on an about screen and opens another screen when one of four views is
 * tapped. BaseActivity's lifecycle hooks do the work in turn: initView inflates the layout and
 * looks up the two text views, initData fills in the version, setListener makes this activity the
 * click listener, and onClick chooses a destination by view id. Every click runs inside a try
 * block, so the two tracking callbacks close both when handling succeeds and when it throws.
 */
package com.elvinix.me.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.login.PrivacyActivity;
import com.elvinix.login.ProtocolAIActivity;
import com.elvinix.login.ProtocolActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.web.ReactWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AboutUsActivity extends BaseActivity {

    private TextView tx_version;
    private TextView tv_icp;

    @Override
    protected void initView() {
        setContentView(R.layout.act_about);
        initToolbar(R.string.au_toolbar_title);
        tx_version = (TextView) getView(R.id.version_tx_value);
        tv_icp = (TextView) getView(R.id.tv_icp);
    }

    @Override
    protected void initData() {
        // tx_version is only assigned in initView, so this must run after that hook or it
        // dereferences null.
        tx_version.setText(EVIUtils.getVersion());
    }

    @Override
    protected void setListener() {
        // The base class's listener setup runs before these four registrations are added.
        super.setListener();
        getView(R.id.layout_to_pro).setOnClickListener(this);
        getView(R.id.layout_to_private).setOnClickListener(this);
        getView(R.id.layout_to_ai).setOnClickListener(this);
        getView(R.id.tv_icp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            // The base click handling runs first for every view, including ids that none of the
            // branches below match.
            super.onClick(view);
            int vId = view.getId();
            if (vId == R.id.layout_to_pro) {
                Intent intent1 = new Intent(this, ProtocolActivity.class);
                startActivity(intent1);
            } else if (vId == R.id.layout_to_private) {
                Intent intent2 = new Intent(this, PrivacyActivity.class);
                startActivity(intent2);
            } else if (vId == R.id.layout_to_ai) {
                Intent intent3 = new Intent(this, ProtocolAIActivity.class);
                startActivity(intent3);
            } else if (vId == R.id.tv_icp) {
                // The ICP label opens a web view on a fixed public address and passes an empty
                // title extra.
                Intent intent4 = new Intent(this, ReactWebViewActivity.class);
                intent4.putExtra("home_item_url", "https://beian.miit.gov.cn");
                intent4.putExtra("home_item_title", "");
                startActivity(intent4);
            }
            // On the normal path the tracking callbacks run only after any startActivity call has
            // returned.
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable e) {
            // close the tracking callbacks even when the click handling fails
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            throw e;
        }
    }
}
