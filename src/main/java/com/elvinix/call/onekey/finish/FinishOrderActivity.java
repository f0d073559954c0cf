/*
 * Shows the result screen after orders are created: a button that moves on to the conversation
 * record screen, plus a list of devices whose orders failed, passed in under the "deviceList"
 * extra. initView builds the RecyclerView and its layout manager, initData fills it or hides the
 * failure section when the list is empty, and the click handler leaves with RESULT_OK.
 */
package com.elvinix.call.onekey.finish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class FinishOrderActivity extends BaseActivity {
    private TextView tv_show_order, tv_error_title;
    private FailedRecyclerViewAdapter mAdapter;
    private RecyclerView rv;
    private ArrayList<MachineData> failedDeviceListData = new ArrayList<>();


    @Override
    protected void initView() {
        setContentView(R.layout.act_finish_order);
        initToolbar("订单创建完成");

        tv_show_order = (TextView) getView(R.id.tv_show_order);
        tv_error_title = (TextView) getView(R.id.tv_error_title);
        rv = (RecyclerView) getView(R.id.rv);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new SpaceItemDecoration(1));
    }
    @Override
    protected void initData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The serializable extra replaces the empty default list and may be null; rv must
            // already be set up by initView because the adapter is attached to it here.
            failedDeviceListData = (ArrayList<MachineData>)extras.getSerializable("deviceList");
            if (failedDeviceListData != null && failedDeviceListData.size() > 0){
                //有失败订单
                mAdapter = new FailedRecyclerViewAdapter(this,failedDeviceListData);
                rv.setAdapter(mAdapter);
            }else {
                // With no failed devices, both the error title and the list are hidden so only the
                // success part shows.
                tv_error_title.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the listener, so clicks on the button arrive in onClick below.
        tv_show_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        // The try/finally makes sure the Dynatrace exit callback and the Sensors Data click
        // tracking run however the handler ends.
        try {
            if (v.getId() == R.id.tv_show_order) {
                startActivity(new Intent(this, CustomerConversationRecordActivity.class));
                // RESULT_OK is set before finish so the launching screen receives it once this
                // activity closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
