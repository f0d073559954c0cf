/*
 * Lists finished orders that can be linked to a trail and opens the combining screen for the
 * chosen one. initData reads the stored user details through Hawk to get srvbp, builds the list,
 * then creates the presenter and requests orders for srvbp, and pull-to-refresh repeats that
 * request. Presenter callbacks toggle the progress dialog and switch between the list and the
 * empty-data text.
 */
package com.elvinix.memenu.serverorder.combine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.serverorder.combine.adapter.PreCombineOrderAdapter;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PreCombineOrderListActivity extends BaseActivity implements PreCombineOrderListContract.View {
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_combine_order;
    private TextView tv_null_data;
    private ArrayList<FinishedOrderBean> mServerOrderData;
    private PreCombineOrderAdapter mAdapter;
    private PreCombineOrderListContract.Presenter mPresenter;
    /**
     * srvbp stays null when no user info is stored or the first entry has an empty engineer id,
     * and the fetch is then made with null.
     */
    private String srvbp,userCode;
    private List<UserBeanV3.UserDetail> userData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_pre_combine_order);
        initToolbar("待关联订单");
        rl_pre_combine_order = (RecyclerView) getView(R.id.rl_pre_combine_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Only pull-to-refresh is used; paging is turned off.
        mrl_refresh.setLoadMore(false);
    }

    @Override
    protected void initData() {
        userCode = Hawk.get("uniquecode");
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            // Only the first stored user detail is consulted, so the list must hold at least one
            // entry.
            if (!StringUtils.isEmpty(userData.get(0).getSrvengineer_cid())) {
                srvbp = userData.get(0).getSrvengineer_cid();
            }
        }
        // This creates mAdapter, which setListener uses to register the item click listener, so it
        // must run before setListener does.
        initRecyclerView();
        // The presenter is built with this activity as its view, and the first load starts
        // immediately.
        mPresenter = new PreCombineOrderListPresenter(this);
        mPresenter.fetchPreCombineOrder(srvbp);
    }

    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        mAdapter = new PreCombineOrderAdapter(PreCombineOrderListActivity.this, mServerOrderData);
        rl_pre_combine_order.setAdapter(mAdapter);
        rl_pre_combine_order.setLayoutManager(new LinearLayoutManager(PreCombineOrderListActivity.this));
        rl_pre_combine_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The refresh spinner is closed at once, and the progress dialog shown by the
                // presenter covers the reload instead.
                materialRefreshLayout.finishRefresh();
                // The old rows are dropped before the new request is made.
                mServerOrderData.clear();
                mPresenter.fetchPreCombineOrder(srvbp);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        mAdapter.setOnItemClickListener(new PreCombineOrderAdapter.OnItemClickListener() {
            @Override
            public void onCombineTrailClick(View view, int position, final FinishedOrderBean data) {
                // A non-empty srvNoCopy marks an order that was already linked, so a confirm and
                // cancel dialog is set up first; otherwise the combining screen opens directly.
                if(!StringUtils.isEmpty(data.getSrvNoCopy())) {
                    final WarningDialog dialog = new WarningDialog(PreCombineOrderListActivity.this);
                    dialog.setTitle("提示");
                    dialog.setContent("该订单已关联过轨迹，您确认需要重现关联吗？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before navigating, so it does not
                                    // stay open behind the next screen.
                                    goToCombine(data);

                                }
                            });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }else{
                    goToCombine(data);
                }
            }
            @Override
            public void onHelpClick(View view) {
                Intent intent = new Intent(PreCombineOrderListActivity.this, ReactWebViewActivity.class);
                // The guide page URL is the web domain followed by a fixed guide path, and it is
                // passed under the keys that ReactWebViewActivity reads.
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/orderCombineGuide");
                intent.putExtra("home_item_title", "轨迹关联引导");
                startActivity(intent);
            }
        });
    }

    private void goToCombine(FinishedOrderBean data){
        Intent intent = new Intent(PreCombineOrderListActivity.this, CombineTrailActivity.class);
        Bundle bundle = new Bundle();
        // The order travels as a Serializable under "server_order_data", and the receiving screen
        // must read the same key.
        bundle.putSerializable("server_order_data", data);
        intent.putExtras(bundle);
        startActivity(intent);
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
        // A non-empty result is copied into a new list handed to the adapter and shows the list;
        // for example, three orders give three rows. An empty result hides the refresh layout and
        // shows the empty text.
        if (data.size() > 0) {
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

    @Override
    public void showNoOrder() {
        // Only the empty text is shown here; the refresh layout keeps its current visibility.
        tv_null_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(PreCombineOrderListContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
    }
}
