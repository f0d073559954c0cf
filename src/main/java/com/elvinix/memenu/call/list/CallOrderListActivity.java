/*
 * Shows a list of call orders passed in through the launching Intent, and opens a detail screen
 * for the tapped row. initData reads the "data" list and the "macClass" extra, wraps the list in
 * an adapter and keeps both in fields that the click handler reads later. It needs initView to
 * have set listview first. A click forwards the row's service number, the row object and macClass
 * to CallDetailActivity.
 */
package com.elvinix.memenu.call.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.adapter.CallOrderListAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.call.detail.CallDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CallOrderListActivity extends BaseActivity {
    private ListView listview;
    private List<CallOrderDetailBean> dataList;
    private CallOrderListAdapter adapter;
    /**
     * Read only inside the "data" branch of initData, so it stays 0 when that extra is absent. It
     * is passed on unchanged to the detail screen.
     */
    private int macClass = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.act_callorder_list);
        initToolbar(R.string.cola_toolbar_title);
        listview = (ListView) getView(R.id.orderList_ListView);
    }

    @Override
    protected void initData() {
        // Without a "data" extra no adapter is set and dataList stays null, so the list has no
        // rows and no click can reach dataList.
        if (getIntent().getSerializableExtra("data") != null) {
            macClass = getIntent().getIntExtra("macClass", 0);
            dataList = (List<CallOrderDetailBean>) getIntent().getSerializableExtra("data");
            adapter = new CallOrderListAdapter(this, dataList);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Callback.onItemClick_enter(view, position);
                // The finally block closes the Callback bracket and records the tap even if
                // building the Intent or starting the activity throws.
                try {
                    Intent intent = new Intent(CallOrderListActivity.this, CallDetailActivity.class);
                    intent.putExtra("num", dataList.get(position).getSrv_no());
                    intent.putExtra("data", dataList.get(position));
                    intent.putExtra("macClass", macClass);
                    startAnimActivity(intent);
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            super.onClick(view);
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
