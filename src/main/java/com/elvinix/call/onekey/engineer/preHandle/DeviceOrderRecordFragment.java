/*
 * Shows a paged list of historical orders for one device, with pull-to-refresh, pull-up loading
 * and a tap that opens the order's detail screen. The device number and order type arrive as
 * fragment arguments. initData builds the list, creates the presenter and fetches page 1, and
 * results come back through showDeviceOrder. The rowstart field is set by the refresh listeners
 * before each fetch and read by showDeviceOrder to decide between replacing and appending rows.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.onekey.engineer.preHandle.adapter.DeviceOrderAdapter;
import com.elvinix.call.onekey.engineer.preHandle.bean.HistoryOrderBean;
import com.elvinix.call.onekey.engineer.preHandle.historyOrder.HistoryOrderDetailOrderActivity;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备历史订单
 */
public class DeviceOrderRecordFragment extends BaseLazyFragment implements DeviceOrderRecordContract.View {
    private String orderType;
    // 相对标示
    private int rowstart = 1;

    /**
     * Rows per page. showDeviceOrder also compares the returned count against this value to decide
     * whether more pages exist.
     */
    private int num = 10;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_server_order;
    private TextView tv_null_data;
    private ArrayList<HistoryOrderBean> mServerOrderData;
    private DeviceOrderAdapter mAdapter;
    private String userCode;
    private String deviceNo;
    private DeviceOrderRecordContract.Presenter mPresenter;

    public static DeviceOrderRecordFragment newInstance(String deviceNo, String orderType) {
        DeviceOrderRecordFragment serverOrderFragment = new DeviceOrderRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceNo", deviceNo);
        bundle.putString("orderType", orderType);
        serverOrderFragment.setArguments(bundle);
        return serverOrderFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_server_order);
        rl_server_order = getView(R.id.rl_server_order);
        tv_null_data = getView(R.id.tv_null_data);
        mrl_refresh = getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        // Runs before the fetch so the adapter exists when results arrive. It also runs before
        // setListener, which attaches a click listener to that adapter.
        initRecyclerView();
        deviceNo = getArguments().getString("deviceNo");
        orderType = getArguments().getString("orderType");
        mPresenter = new DeviceOrderRecordPresenter(this);
        userCode = Hawk.get("uniquecode");
        // The device number is passed as the serial number argument, starting at page 1 with 10
        // rows.
        mPresenter.fetchDeviceOrderList(deviceNo, rowstart, num, orderType);
    }

    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        mAdapter = new DeviceOrderAdapter(getActivity(), mServerOrderData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));

    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clears and redraws the list at once, so the old rows disappear while page 1 is
                // loading.
                mServerOrderData.clear();
                mAdapter.notifyDataSetChanged();
                rowstart = 1;
                mPresenter.fetchDeviceOrderList(deviceNo, rowstart, num, orderType);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page, so showDeviceOrder appends the result instead of
                // replacing the rows.
                rowstart = rowstart + 1;
                mPresenter.fetchDeviceOrderList(deviceNo, rowstart, num, orderType);
            }
        });

        mAdapter.setOnItemClickListener(new DeviceOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HistoryOrderBean data) {
                Intent intent = new Intent(getActivity(), HistoryOrderDetailOrderActivity.class);
                // Opens the detail screen with the tapped order's service number and the user code
                // taken from that same order.
                intent.putExtra("srvNo", data.getSrvNo());
                intent.putExtra("userUid", data.getUserUniquecode());
                startActivity(intent);
            }
        });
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
    public void showDeviceOrder(List<HistoryOrderBean> data) {
        // For a non-empty page, page 1 starts a new list and later pages append to it. The list
        // area is shown again in case an earlier empty result hid it.
        if (data != null && data.size() > 0) {
            if (rowstart == 1) {
                mServerOrderData = new ArrayList<>();
            }
            mServerOrderData.addAll(data);
            mAdapter.setDataList(mServerOrderData);
            mrl_refresh.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
            // Load more stays on only when a full page came back: with num 10, 10 rows keep it on
            // and 4 rows turn it off.
            mrl_refresh.setLoadMore(data.size() == num ? true : false);
        } else {
            // An empty first page shows the empty-data text. An empty later page leaves the
            // current rows as they are.
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
        }
        // Both refresh animations end on every result, whether it is empty or not.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

    }


    @Override
    public void setPresenter(DeviceOrderRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having set mPresenter.
        mPresenter.unsubscribe();
    }
}
