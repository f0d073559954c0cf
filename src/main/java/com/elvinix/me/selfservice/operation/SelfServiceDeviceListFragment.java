/*
 * Shows the user's machines for one machine class in a pull-to-refresh list, and lets a row start
 * a self-service pre-order. initData builds a SelfServiceDeviceListPresenter, which registers
 * itself back through setPresenter. setlazyLoad then clears dataList and asks the presenter for
 * the list, and the presenter calls showDeviceList, showDialog, hideDialog and
 * submitPreOrderSuccess back on the main thread. showDeviceList appends only the devices whose
 * division and product-group codes match the device type from the host activity's
 * "selfServiceInfo" extra. A search result is not applied here; it is passed, with the current
 * dataList, to SelfServiceDeviceFilterActivity.
 */
package com.elvinix.me.selfservice.operation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.adapter.SelfServiceDeviceAdapter;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderRequestBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自助服务设备列表（可以创建预订单）
 */
public class SelfServiceDeviceListFragment extends BaseLazyFragment implements SelfServiceDeviceListContract.View {
    /**
     * Request code that links the SearchActivity launch in setListener to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELF_SERVICE_DEVICE = 139;
    /**
     * Set only after initData has built the adapter, dataList and presenter, so setlazyLoad cannot
     * fetch before they exist.
     */
    private boolean isPrepared;
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView listView;
    private LinearLayout ll_toolbar_search;
    private SelfServiceDeviceListContract.Presenter mPresenter;
    private SelfServiceDeviceAdapter adapter;
    private String userCode;
    /**
     * Shared with the adapter and reused across loads; each fetch path clears it first because
     * showDeviceList only appends to it.
     */
    private List<MachineData> dataList;
    private int macClass = 0;
    private ApplyBean selfServiceInfo; // 界面上进入的数据
    public String searchContent; // 搜索内容

    /**
     * Factory that stores the class under "macClass"; onCreate reads it back from the arguments,
     * so a fragment built another way has no arguments to read.
     */
    public static final SelfServiceDeviceListFragment Instance(int macclass) {
        SelfServiceDeviceListFragment fragment = new SelfServiceDeviceListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("macClass", macclass);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        macClass = getArguments().getInt("macClass");
        LogUtils.e("macclass->" + macClass);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_self_service_device_list);
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);
        listView = (RecyclerView) getView(R.id.mineDevice_listview);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new SelfServiceDeviceAdapter(getActivity(), dataList, macClass);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userCode = Hawk.get("uniquecode");
        isPrepared = true;
        // Extras come from the host activity's intent, not the fragment arguments; without a
        // "selfServiceInfo" extra, selfServiceInfo stays null and showDeviceList uses device type
        // 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            selfServiceInfo = (ApplyBean) bundle.getSerializable("selfServiceInfo");
        }

        // The presenter constructor calls setPresenter(this), which assigns the same object to
        // mPresenter again; it must exist before setlazyLoad below uses it.
        mPresenter = new SelfServiceDeviceListPresenter(this, ModelRepository_V3.getInstance());
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("showFilter", 0);
                intent.putExtra("searchType", 4);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_SELF_SERVICE_DEVICE);
            }
        });

        adapter.setOnItemClickListener(new SelfServiceDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MachineData deviceBean) {
                // The detail screen opens only when both flags equal 1: first real-time data must
                // exist, then the user must have view permission; any other value shows a toast
                // and stops.
                if (deviceBean.getRtDataExist() != 1) {
                    ToastUtils.show("暂时无法查看该设备实时工况数据！");
                    return;
                }
                // 判断查看实时数据权限
                if (deviceBean.getFunction_machine_view() != 1) {
                    ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                    return;
                }
                DeviceDetailActivityRouter.showDeviceDetailActivity(getActivity(), deviceBean, 0);
            }

            @Override
            public void onDeviceNoLongClick(View view, int position, MachineData data) {
                ToastUtils.show("机号已复制");
                // A long press copies the machine's serial number to the system clipboard as plain
                // text.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", data.getSerialno()));
            }

            @Override
            public void onCreateOrderClick(View view, int position, MachineData data) {
                // Confirmation dialog with a 50-character description limit; the tapped machine's
                // serial number and the stored user code go into the request.
                final ForumReplyDialog dialog = new ForumReplyDialog(getActivity());
                dialog.setTitle("是否确认创建自助服务预订单");
                dialog.setContent("请输入订单描述");
                dialog.setPositive("确定");
                dialog.setTextLimit(50);
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        // Blank or whitespace-only text keeps the dialog open and shows a toast;
                        // only trimmed text is sent, so " abc " is submitted as "abc".
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        SelfServicePreOrderRequestBean requestData = new SelfServicePreOrderRequestBean();
                        requestData.setPreOrderRemark(replyData.trim());
                        requestData.setSerialNo(data.getSerialno());
                        requestData.setSrvUserCodeSelf(userCode);
                        mPresenter.submitSelfServiceOreOrder(requestData);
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

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Cleared before the request because showDeviceList appends to this list; loadType
                // 0 makes the presenter show the progress dialog.
                dataList.clear();
                mPresenter.fetchMachineRtList(userCode, macClass, 0, 0);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
    }

    @Override
    public void setPresenter(SelfServiceDeviceListContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showDeviceList(MachineRtListBean bean) {
        // An empty response hides both the list and the search bar and shows the empty-state view
        // in their place.
        if (bean.getData().size() <= 0) { // 没有数据
            refreshLayout.setVisibility(View.GONE);
            ll_toolbar_search.setVisibility(View.GONE);
            getView(R.id.null_data).setVisibility(View.VISIBLE);
        } else {
            ll_toolbar_search.setVisibility(View.VISIBLE);
            // Types 1, 2 and 3 each accept one division code with a fixed set of product-group
            // codes; for type 0 or any other value no branch matches, so nothing is added and no
            // rows appear while the empty-state view stays hidden.
            int deviceType = 0; // 不分类
            if (selfServiceInfo != null) {
                deviceType = selfServiceInfo.getDevice_type();
            }
            for (MachineData data : bean.getData()) {
                String zehd_spart = data.getZehd_spart();
                // 按设备类型，只保留事业部与产品组都匹配的设备
                if (1 == deviceType) {
                    if ("01".equals(data.getDivision()) && ("28".equals(zehd_spart) || "NE".equals(zehd_spart))) {
                        dataList.add(data);
                    }
                } else if (2 == deviceType) {
                    if ("01".equals(data.getDivision()) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart)
                            || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart) || "RE".equals(zehd_spart))) {
                        dataList.add(data);
                    }
                } else if (3 == deviceType) {
                    if ("25".equals(data.getDivision()) && ("AM".equals(zehd_spart) || "AW".equals(zehd_spart) || "AX".equals(zehd_spart)
                            || "AT".equals(zehd_spart) || "AU".equals(zehd_spart))) {
                        dataList.add(data);
                    }
                }
            }
            // Pushes the filtered list to the adapter, then ends both refresh indicators so the
            // pull-to-refresh spinner stops.
            adapter.setDataList(dataList);
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.null_data).setVisibility(View.GONE);
            refreshLayout.finishRefreshLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void submitPreOrderSuccess() {
        ToastUtils.show("提交成功，请联系工程师确认订单");
        startActivity(new Intent(getActivity(), SelfServiceOrderListActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // isVisible is inherited from the base fragment; the user code is re-read from Hawk on
        // each load rather than reused from initData.
        if (isPrepared && isVisible) {
            userCode = Hawk.get("uniquecode");
            dataList.clear();
            mPresenter.fetchMachineRtList(userCode, macClass, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELF_SERVICE_DEVICE) {
            // A result with no data or no "SEARCH_CONTENT" string leaves the list untouched.
            if (data == null || data.getStringExtra("SEARCH_CONTENT") == null) {
                return;
            }
            searchContent = data.getStringExtra("SEARCH_CONTENT");
            setFilterDataList();
        }
    }

    private void setFilterDataList() {
        Intent intent = new Intent(getActivity(), SelfServiceDeviceFilterActivity.class);
        intent.putExtra("SEARCH_CONTENT", searchContent);
        // dataList is an ArrayList, so the cast to Serializable holds; the filter screen receives
        // the devices already filtered by type, not the raw response.
        intent.putExtra("SEARCH_FILTER_DATA", (Serializable) dataList);
        startActivity(intent);
    }
}
