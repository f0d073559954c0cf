/*
 * Shows the header of one finished service order passed in through the intent, and lists the
 * finished orders fetched for the first ten characters of its update time. Tapping a listed order
 * asks for confirmation, then has the presenter check the distance between the two orders. The
 * presenter answers through showDistanceDialog or doCombineOrder, and both of these end in
 * combineOrder. On combineSuccess the screen returns to ServerOrderActivity. Pull-to-refresh
 * reloads the same list, and load-more is turned off.
 */
package com.elvinix.memenu.serverorder.combine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.combine.adapter.CombineTrailAdapter;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CombineTrailActivity extends BaseActivity implements CombineTrailContract.View {

    private RecyclerView rl_server_order;
    private TextView tv_null_data;
    private MaterialRefreshLayout mrl_refresh;
    private ArrayList<FinishedOrderBean> mServerOrderData;
    private CombineTrailContract.Presenter mPresenter;
    private String userCode;
    private CombineTrailAdapter mAdapter;

    private ImageView iv_customer_icon;
    private TextView tv_customer_name;
    private TextView tv_digger_num;
    private TextView tv_order_num;

    private FinishedOrderBean mCombineOrderData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_combine_order);
        initToolbar("轨迹关联");

        rl_server_order = (RecyclerView) getView(R.id.rl_server_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Only pull-down refresh is enabled, so onRefreshLoadMore is not expected to fire.
        mrl_refresh.setLoadMore(false);

        iv_customer_icon = (ImageView) getView(R.id.iv_customer_icon);
        tv_customer_name = (TextView) getView(R.id.tv_customer_name);
        tv_digger_num = (TextView) getView(R.id.tv_digger_num);
        tv_order_num = (TextView) getView(R.id.tv_order_num);


    }

    @Override
    protected void initData() {
        //登录用户
        userCode = (String) Hawk.get("uniquecode");
        mPresenter = new CombineTrailPresenter(this);
        initRecyclerView();
        Bundle bundle = this.getIntent().getExtras();
        // The order to link comes in as a Serializable under server_order_data. Without it the
        // method returns before any fetch, and the list stays empty.
        mCombineOrderData = (FinishedOrderBean) bundle.getSerializable("server_order_data");
        if (mCombineOrderData != null) {
            initServerOrderData(mCombineOrderData);
        } else {
            return;
        }
        // getUpdatetime must have at least ten characters, or substring throws
        // StringIndexOutOfBoundsException.
        mPresenter.fetchFinishedServerOrder(mCombineOrderData.getUpdatetime().substring(0, 10));
    }

    private void initServerOrderData(FinishedOrderBean serverOrderData) {
        GlideUtil.LoadCircleYellowImage(CombineTrailActivity.this,
                StringUtils.checkEmpty(serverOrderData.getHeadIcoCaller()),
                R.mipmap.default_device,
                iv_customer_icon);
        tv_customer_name.setText(serverOrderData.getRealNameCaller());
        tv_digger_num.setText(serverOrderData.getCallSerialno());
        tv_order_num.setText(serverOrderData.getSrvNo());
    }


    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        // The adapter starts with this empty list; showServerOrder later passes it a new list
        // through setDataList.
        mAdapter = new CombineTrailAdapter(this, mServerOrderData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(this));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The spinner is stopped before the fetch starts, so it does not follow the
                // request.
                materialRefreshLayout.finishRefresh();
                //下拉刷新，清除数据
                mServerOrderData.clear();
                if (mCombineOrderData != null) {
                    initServerOrderData(mCombineOrderData);
                    mPresenter.fetchFinishedServerOrder(mCombineOrderData.getUpdatetime().substring(0, 10));
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        mAdapter.setOnItemClickListener(new CombineTrailAdapter.OnItemClickListener() {
            @Override
            public void onCombineTrailClick(View view, int position, final FinishedOrderBean data) {
                final WarningDialog dialog = new WarningDialog(CombineTrailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("请确认这两个订单的目的地位置相近，您将把这两个订单的服务轨迹进行关联？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Compares the order shown in the header with the tapped one. The
                        // presenter's answer comes back through showDistanceDialog or
                        // doCombineOrder with these two order numbers.
                        mPresenter.fetchOrderDistance(mCombineOrderData.getSrvNo(), data.getSrvNo());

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
    }

    @Override
    public void setPresenter(CombineTrailContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void showServerOrder(List<FinishedOrderBean> data) {
        // Null and empty results are handled the same way: the refresh layout is hidden and the
        // empty-data text is shown.
        if (data != null && data.size() > 0) {
            // A new list is built each time and handed to the adapter with setDataList.
            mServerOrderData = new ArrayList<>();
            mServerOrderData.addAll(data);
            mAdapter.setDataList(mServerOrderData);
            mrl_refresh.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
        } else {
            mrl_refresh.setVisibility(View.GONE);
            tv_null_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示询问相距较远，是否关联dialog
     */
    @Override
    public void showDistanceDialog(final String orderNo, final String targetOrderNo) {
        final WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您选择的两个订单目的地相距较远，请您确认是否关联轨迹？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A second confirmation is asked only in the far case; doCombineOrder below calls
                // combineOrder directly.
                mPresenter.combineOrder(orderNo, targetOrderNo);
            }

        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 相距较近，直接去做关联
     * @param orderNo
     * @param targetOrderNo
     */
    @Override
    public void doCombineOrder(final String orderNo, final String targetOrderNo) {
        mPresenter.combineOrder(orderNo, targetOrderNo);
    }

    @Override
    public void combineSuccess() {
        ToastUtils.show("关联成功");
        Intent intent = new Intent(CombineTrailActivity.this, ServerOrderActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing ServerOrderActivity in
        // the task instead of stacking a second one. finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoOrder() {
        // Only the empty-data text is shown; the visibility of the refresh layout is left as it
        // is.
        tv_null_data.setVisibility(View.VISIBLE);
    }

}
