/*
 * Shows a paged, pull-to-refresh list of orders under navigation and sends taps on an order to the
 * detail screen, the trace screen or a call dialog. initView binds the views, initData builds the
 * adapter, creates the presenter and requests page 1, and setListener wires the refresh and item
 * callbacks. initData needs the views from initView, and setListener needs mAdapter and mPresenter
 * from initData. Every fetch comes back through showServerOrder, which reads the shared rowstart
 * counter to decide whether to replace the list, append to it or step the page back.
 */
package com.elvinix.memenu.serverorder.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.memenu.serverorder.list.RecyclerViewAdapter;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.view.CallTypeDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class NavigationOrderListActivity extends BaseActivity implements NavigationOrderListContract.View {

    private RecyclerView rl_server_order;
    private RecyclerViewAdapter mAdapter;
    /**
     * Backing list for the adapter: replaced by a new list when page 1 arrives, and appended to
     * for later pages.
     */
    private ArrayList<ServerOrderData> mServerOrderData;
    private NavigationOrderListContract.Presenter mPresenter;
    private String userCode;
    private MaterialRefreshLayout mrl_refresh;
    /**
     * 1-based page number sent as rowNo. It is reset to 1 on pull-down, raised on load-more, and
     * lowered again when a later page fails.
     */
    private int rowstart = 1;
    /**
     * Page size. A page with exactly this many rows keeps load-more on, and a shorter page turns
     * it off.
     */
    private int num = 10;
    private TextView tv_null_data;

    @Override
    protected void initView() {
        setContentView(R.layout.act_navigation_order);
        initToolbar("导航中的订单");
        rl_server_order = (RecyclerView) getView(R.id.rl_server_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Load-more starts enabled. showServerOrder turns it off once a short page arrives.
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {

        initRecyclerView();

        mPresenter = new NavigationorderListPresenter(this);
        // User code read from Hawk storage and passed unchanged to every fetch.
        userCode = (String) Hawk.get("uniquecode");

        mPresenter.fetchNavigationServerOrder(userCode, rowstart, num);
    }

    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        // The adapter starts with this empty list. setDataList later hands it whichever list is
        // current.
        mAdapter = new RecyclerViewAdapter(this, mServerOrderData, 0);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(this));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The refresh spinner closes at once rather than when the response arrives. The
                // presenter's progress dialog covers the wait instead.
                materialRefreshLayout.finishRefresh();
                mServerOrderData.clear();
                // Going back to page 1 makes showServerOrder replace the rows rather than append
                // to them.
                rowstart = 1;
                mPresenter.fetchNavigationServerOrder(userCode, rowstart, num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefreshLoadMore();
                // The page is advanced before the fetch. If, say, page 3 comes back without result
                // 1, showServerOrder sets rowstart back to 2, so the next load-more asks for page
                // 3 again.
                rowstart++;
                mPresenter.fetchNavigationServerOrder(userCode, rowstart, num);
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ServerOrderData dataList) {
                Intent intent = new Intent(NavigationOrderListActivity.this, ServerOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped order travels as a Serializable extra under "server_order_data". The
                // trace screen receives it under the same key.
                bundle.putSerializable("server_order_data", dataList);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemPhoneClick(View view, int position, ServerOrderData phone) {
                showCallDialog(phone, position);
            }

            @Override
            public void onCRMOrderClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onTraceClick(View view, int position, ServerOrderData data) {
                Intent intent = new Intent(NavigationOrderListActivity.this, OrderTraceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server_order_data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void on2020OrderClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onSolutionSearchClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onRecommendMindClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onProposalClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onDiagnoseFeedbackClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onDeviceAppraisalClick(View view, int position, ServerOrderData data) {

            }
        });
    }

    /**
     * Builds a call-type dialog with option 0 preselected. Its negative button only dismisses it.
     */
    private void showCallDialog(ServerOrderData serverOrderData, int position) {
        final ServerOrderData phone = serverOrderData;
        CallTypeDialog dialog = new CallTypeDialog(this);
        dialog.setDefaultCheck(0);
        dialog.setNegative(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnItemClickListener(new CallTypeDialog.OnItemClickListener() {
            @Override
            public void onCallClick(View v, String tag) {
                // Dialing happens only when a "user_info_v3" entry exists in Hawk. ACTION_DIAL
                // opens the dialer with the caller's mobile number filled in but does not place
                // the call, so no call permission is involved.
                if (Hawk.get("user_info_v3") != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getMobile_caller()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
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
    public void showServerOrder(ServerOrderBean data) {

        // There are three outcomes: result 1 with rows, result 1 with no rows, and anything else,
        // including a null response.
        if (data != null && data.getResult() == 1) {
            if (data.getData() != null && data.getData().size() > 0) {
                // Page 1 starts a fresh list so a refresh never keeps stale rows. Later pages
                // append to the current list.
                if (rowstart == 1) {
                    mServerOrderData = new ArrayList<>();
                }

                mServerOrderData.addAll(data.getData());
                mAdapter.setDataList(mServerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);

                // With num at 10, a page of 10 rows leaves load-more on, while a page of 7 turns
                // it off because no further rows are expected.
                mrl_refresh.setLoadMore(data.getData().size() == num);
            } else {
                // An empty later page leaves the shown rows and the load-more setting as they
                // were. Only an empty first page switches to the no-data text.
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else if (rowstart > 1) {
                // This undoes the increment from onRefreshLoadMore so the failed page is requested
                // again next time.
                rowstart--;
                // Load-more stays on here only if the failing response still held exactly num
                // rows. A null response or null data turns it off.
                mrl_refresh.setLoadMore(data != null && data.getData() != null && data.getData().size() == num);
            }
        }
    }

    @Override
    public void showNoOrder() {
        // The presenter calls this for an error with code 0. It empties the adapter and shows the
        // no-data text, but unlike showServerOrder it leaves mrl_refresh visible and rowstart
        // unchanged.
        mServerOrderData = new ArrayList<>();
        mAdapter.setDataList(mServerOrderData);
        tv_null_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(NavigationOrderListContract.Presenter presenter) {
        // A presenter passed in here replaces the one created in initData.
        mPresenter = presenter;
    }
}
