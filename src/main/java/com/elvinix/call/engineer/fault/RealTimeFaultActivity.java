/*
 * Lets the user pick one device from DeviceSelectActivity or type a device number, then asks the
 * presenter for that device's real-time faults and shows them in a list, or an empty-data image if
 * none come back. The presenter is created in initData, and its constructor calls setPresenter
 * back on this activity. selectedDeviceIds holds the last picked serial so the selector opens with
 * it preselected. Typing in the number field clears the picked-device label, so the label only
 * shows a serial that came from the selector.
 */
package com.elvinix.call.engineer.fault;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.fault.adapter.RealTimeFaultAdapter;
import com.elvinix.call.engineer.fault.bean.FaultRealTimeBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFaultActivity extends BaseActivity implements RealTimeFaultContract.View {


    private TextView tv_digger_num;
    private EditText et_device_num;
    private RelativeLayout rl_request;
    private RecyclerView rv_fault_list;
    private ImageView iv_null_data;
    private RelativeLayout rl_root_view;
    private String uid;
    private RealTimeFaultAdapter realTimeFaultAdapter;
    /**
     * Starts as the empty list handed to the adapter; later results go to the adapter through
     * setDataList instead of into this list.
     */
    private List<FaultRealTimeBean> faultRealTimeDta;
    private RealTimeFaultContract.Presenter mPresenter;
    /**
     * Empty until a device is picked; then it holds that single device's serial, which is sent
     * back to the selector.
     */
    private String selectedDeviceIds = "";
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * Replaced with whatever list the selector returns; only a one-item list changes the screen.
     */
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_real_time_fault);
        initToolbar("实时故障");
        tv_digger_num = (TextView) getView(R.id.tv_digger_num);
        et_device_num = (EditText) getView(R.id.et_device_num);
        rl_request = (RelativeLayout) getView(R.id.rl_request);
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        rv_fault_list = (RecyclerView) getView(R.id.rv_fault_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        // Needs rv_fault_list, so the views from initView must already be bound.
        mPresenter = new RealTimeFaultPresenter(this);
        uid = (String) Hawk.get("uniquecode");
        faultRealTimeDta = new ArrayList<>();
        realTimeFaultAdapter = new RealTimeFaultAdapter(mContext, faultRealTimeDta);
        rv_fault_list.setAdapter(realTimeFaultAdapter);
        rv_fault_list.setLayoutManager(new LinearLayoutManager(this));
        rv_fault_list.addItemDecoration(new SpaceItemDecoration(1));

    }

    @Override
    protected void setListener() {
        tv_digger_num.setOnClickListener(this);
        rl_request.setOnClickListener(this);

        // Any edit, including the setText from onActivityResult, clears the picked-device label
        // through afterTextChanged.
        et_device_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                tv_digger_num.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click-tracking hooks wrap the whole switch; the finally block also runs on the early
        // return for empty input.
        Callback.onClick_enter(v);
        try {
            switch (v.getId()) {
                case R.id.tv_digger_num:
                    hideSoftKeyboard();
                    Intent intent = new Intent(this, DeviceSelectActivity.class);
                    // Opens the selector in single-select mode with macClass 0 and the previous
                    // selection, and expects a result under REQUEST_CODE_SELECT_DEVICE.
                    intent.putExtra("macClass", 0);
                    intent.putExtra("multiSelect", false);
                    intent.putExtra("selectedDeviceIds", selectedDeviceIds);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
                    break;
                case R.id.rl_request:
                    hideSoftKeyboard();
                    // Trimmed text, so input made only of spaces counts as empty and shows the
                    // toast instead of sending a request.
                    String deviceNum = et_device_num.getText().toString().trim();
                    if (StringUtils.isEmpty(deviceNum)) {
                        ToastUtils.show("请选择或输入设备机号！");
                        return;
                    }
                    mPresenter.fetchRealTimeFault(deviceNum);
                    break;
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选中的设备
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_DEVICE) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectedDeviceListData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                // Only a one-item result is applied; an empty or longer list leaves the fields
                // unchanged.
                if (selectedDeviceListData.size() > 0) {
                    if (selectedDeviceListData.size() == 1) {
                        String macid = selectedDeviceListData.get(0).getMacid();
                        // The field must be set before the label, because setting it fires the
                        // text watcher, which clears the label; the reverse order would leave the
                        // label empty.
                        et_device_num.setText(macid);
                        tv_digger_num.setText(macid);
                        selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                    }
                }
            }
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showRealTimeFault(List<FaultRealTimeBean> faultRealTimeBeans) {
        // A null or empty result hides the list container and shows the empty image; the adapter
        // keeps its earlier rows, but they stay hidden.
        if (faultRealTimeBeans != null && faultRealTimeBeans.size() > 0) {
            rl_root_view.setVisibility(View.VISIBLE);
            iv_null_data.setVisibility(View.GONE);
            realTimeFaultAdapter.setDataList(faultRealTimeBeans);
        } else {
            rl_root_view.setVisibility(View.GONE);
            iv_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(RealTimeFaultContract.Presenter presenter) {
        // Called from the presenter's constructor, so it stores the same instance that initData
        // just created.
        this.mPresenter = presenter;
    }

}
