/*
 * Lists engineer entries received through the starting intent and filters them by a typed key.
 * initView binds the views that initData then fills, so initView must run first. initData reads
 * the "engineerList" and "agentData" extras and gives the full list to an EngineerAdapter. Tapping
 * the search text runs searchEngineer, which filters the unchanged full list and hands the matches
 * to the adapter.
 */
package com.elvinix.me.selfservice.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class EngineerListActivity extends BaseActivity {

    private RecyclerView rv_engineer_list;

    private EditText et_search;
    private TextView tv_search;
    /**
     * The full list from the intent; searching never changes it, so each search starts from all
     * entries.
     */
    private ArrayList<String> serverOptions1Items = new ArrayList<String>();
    /**
     * A reused result buffer; after the first search the adapter holds this same reference.
     */
    private ArrayList<String> searchList = new ArrayList<String>();
    private EngineerAdapter mEngineerAdapter;
    private ArrayList<AgentBean> agentData = new ArrayList<AgentBean>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_apply_engineer_list);
        initToolbar("工程师列表");
        rv_engineer_list = findViewById(R.id.rv_engineer_list);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
    }

    @Override
    protected void initData() {

        // Assumes the activity was started with extras; a missing bundle makes this line throw a
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        serverOptions1Items = extras.getStringArrayList("engineerList");
        agentData = (ArrayList<AgentBean>) extras.getSerializable("agentData");

        mEngineerAdapter = new EngineerAdapter(this, serverOptions1Items);
        rv_engineer_list.setLayoutManager(new LinearLayoutManager(this));
        rv_engineer_list.setAdapter(mEngineerAdapter);
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            if (view.getId() == R.id.tv_search) {
                String key = et_search.getText().toString();
                // An empty key leaves the current list unchanged and only shows a toast.
                if (!StringUtils.isEmpty(key)) {
                    searchEngineer(key);
                } else {
                    ToastUtils.show("搜索工程师名字不能为空");
                }

            }
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable e) {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            throw e;
        }
    }


    private void searchEngineer(String key) {
        searchList.clear();
        for (int i = 0; i < serverOptions1Items.size(); i++) {
            // A case-sensitive substring match on the whole entry, so a key can match the name or
            // the number; for key "12" the entry "Name（12345）" is kept.
            if (serverOptions1Items.get(i).contains(key)) {
                searchList.add(serverOptions1Items.get(i));
            }
        }
        mEngineerAdapter.setDataList(searchList);
    }
}
