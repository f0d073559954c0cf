/*
 * Shows the machines passed in through the intent whose serial number or nickname contains the
 * search text, ignoring case. From that list the user can open device details, copy a serial
 * number, or create a self-service pre-order. initData filters the list, builds the adapter and
 * creates the presenter. setListener then attaches the adapter callbacks, so it needs the adapter
 * that initData creates. A pre-order is submitted through SelfServiceDeviceListPresenter, which
 * reports back through submitPreOrderSuccess. The remaining view callbacks are left empty.
 */
package com.elvinix.me.selfservice.operation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.me.selfservice.operation.adapter.SelfServiceDeviceAdapter;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderRequestBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 自助服务筛选设备
 */

public class SelfServiceDeviceFilterActivity extends BaseActivity implements SelfServiceDeviceListContract.View {

    private TextView tv_noData;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    /**
     * The full, unfiltered machine list read from the SEARCH_FILTER_DATA intent extra.
     */
    private List<MachineData> dataList;
    /**
     * Only the machines that match the search text; it backs the adapter.
     */
    private List<MachineData> machineDataList;

    private SelfServiceDeviceListContract.Presenter mPresenter;
    private SelfServiceDeviceAdapter adapter;
    /**
     * Takes the macclass of the last matching machine and stays 0 when nothing matches; for
     * example, if the matches have classes 1 and then 2, the adapter receives 2.
     */
    private int macClass = 0;

    String searchContent;
    /**
     * Read from Hawk under "uniquecode" and sent as srvUserCodeSelf on pre-orders.
     */
    private String userCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_self_service_device_filter);
        tv_noData = findViewById(R.id.tv_noData);
        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more is turned off, so the only gesture is pull-to-refresh, which just ends the
        // refresh animation.
        mrl_refresh.setLoadMore(false);
        rl_pre_order = getView(R.id.rl_pre_order);
    }

    @Override
    protected void initData() {
        initToolbar("搜索");
        searchContent = getIntent().getStringExtra("SEARCH_CONTENT");
        userCode = (String) Hawk.get("uniquecode");
        if (searchContent != null) {
            // When search text is present, the toolbar title becomes "搜索" followed by that text.
            initToolbar("搜索" + StringUtils.checkEmpty(searchContent));
        }

        dataList = (List<MachineData>) getIntent().getSerializableExtra("SEARCH_FILTER_DATA");
        machineDataList = new ArrayList<>();
        // Both sides are lowercased before the contains check, so a search for "ab" matches the
        // serial "XAB12"; a machine is added at most once even if both fields match.
        for (MachineData data : dataList) {
            if (data.getSerialno().toLowerCase().contains(searchContent.toLowerCase()) ||
                    data.getMachine_nick_name().toLowerCase().contains(searchContent.toLowerCase())) {
                macClass = data.getMacclass();
                machineDataList.add(data);
            }
        }

        adapter = new SelfServiceDeviceAdapter(this, machineDataList, macClass);

        // The layout manager and item spacing are attached only when there are matches; otherwise
        // only the no-data text is shown and the refresh layout is hidden.
        if (machineDataList.size() > 0) {
            tv_noData.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
            rl_pre_order.setAdapter(adapter);
            rl_pre_order.setLayoutManager(new LinearLayoutManager(this));
            rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        } else {
            tv_noData.setVisibility(View.VISIBLE);
            mrl_refresh.setVisibility(View.GONE);
        }

        mPresenter = new SelfServiceDeviceListPresenter(this, ModelRepository_V3.getInstance());
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new SelfServiceDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MachineData deviceBean) {
                // Two gates are checked in order, real-time data first and view permission second;
                // each needs the value 1, and a failure shows a toast and stops before navigation.
                if (deviceBean.getRtDataExist() != 1) {
                    ToastUtils.show("暂时无法查看该设备实时工况数据！");
                    return;
                }

                if (deviceBean.getFunction_machine_view() != 1) {
                    ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                    return;
                }

                DeviceDetailActivityRouter.showDeviceDetailActivity(SelfServiceDeviceFilterActivity.this, deviceBean, 0);
            }

            @Override
            public void onDeviceNoLongClick(View view, int position, MachineData deviceBean) {
                // The toast is shown before the serial number is written to the clipboard.
                ToastUtils.show("机号已复制");
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", deviceBean.getSerialno());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }

            @Override
            public void onCreateOrderClick(View view, int position, MachineData deviceBean) {
                ForumReplyDialog dialog = new ForumReplyDialog(SelfServiceDeviceFilterActivity.this);
                dialog.setTitle("是否确认创建自助服务预订单");
                dialog.setContent("请输入订单描述");
                dialog.setPositive("确定");
                // Limits the order description to 50 characters.
                dialog.setTextLimit(50);
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String data) {
                        // Whitespace-only input is rejected and the dialog stays open, so the user
                        // can edit the text.
                        if (StringUtils.isEmpty(data.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        // The dialog closes before the request is built, and the bean receives the
                        // trimmed description with the device serial and the stored user code.
                        dialog.dismiss();
                        SelfServicePreOrderRequestBean bean = new SelfServicePreOrderRequestBean();
                        bean.setPreOrderRemark(data.trim());
                        bean.setSerialNo(deviceBean.getSerialno());
                        bean.setSrvUserCodeSelf(userCode);
                        mPresenter.submitSelfServiceOreOrder(bean);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refreshing ends at once and nothing is reloaded, because the list comes only
                // from the intent.
                mrl_refresh.finishRefresh();
            }
        });
    }

    /**
     * Opens the order list after a successful submission; this activity is not finished, so it
     * stays on the back stack.
     */
    @Override
    public void submitPreOrderSuccess() {
        ToastUtils.show("提交成功，请联系工程师确认订单");
        Intent intent = new Intent(this, SelfServiceOrderListActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * The presenter passed in is ignored; mPresenter is set directly in initData.
     */
    @Override
    public void setPresenter(SelfServiceDeviceListContract.Presenter presenter) {

    }

    @Override
    public void showDeviceList(MachineRtListBean dataList) {

    }
}
