/*
 * Shows the user's paged list of inspection orders. initData builds the recycler view and asks the
 * presenter for page 1; pull-to-refresh clears the list and starts again at page 1, and pull-up
 * asks for the next page. The presenter calls back showDialog, then showServerOrder or
 * showNoOrder, then hideDialog. showServerOrder appends each page to the shared mServerOrderData
 * list and uses the page size to decide whether more pages can load. Tapping an item opens a web
 * view with that order's diagnosis page, and tapping its phone number builds a contact dialog.
 */
package com.elvinix.call.order2019;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.order2019.adapter.CheckOrderItemAdapter;
import com.elvinix.call.order2019.bean.CheckOrderBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * 巡检订单列表
 */
public class CheckOrderListActivity extends BaseActivity implements CheckOrderListContract.View {

    private RecyclerView rl_server_order;
    private CheckOrderItemAdapter mAdapter;
    private MaterialRefreshLayout mrl_refresh;
    private TextView tv_null_data;
    private ArrayList<CheckOrderBean.CheckOrderData> mServerOrderData;//当前订单数据
    private CheckOrderListContract.Presenter mPresenter;
    private String userCode;
    /**
     * The 1-based page number sent to the presenter. It is reset to 1 on refresh, raised on
     * load-more, and lowered again when a later page comes back failed.
     */
    private int rowstart = 1;
    /**
     * The page size; a reply holding exactly this many rows keeps load-more switched on.
     */
    private int num = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_check_order);
        initToolbar("巡检订单");
        rl_server_order = getView(R.id.rl_server_order);
        tv_null_data = getView(R.id.tv_null_data);
        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more is enabled from the start, and showServerOrder turns it off once a short page
        // arrives.
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        userCode = Hawk.get("uniquecode");
        // The adapter must exist before the first fetch, because showServerOrder passes its
        // results into mAdapter.
        initRecyclerView();
        mPresenter = new CheckOrderListPresenter(this);
        mPresenter.fetchCheckOrder(rowstart, num);
    }

    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        mAdapter = new CheckOrderItemAdapter(this, mServerOrderData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(this));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mServerOrderData.clear();//重新请求接口→清空
                mAdapter.notifyDataSetChanged();
                // The page is reset after clearing, so showServerOrder treats the reply as page 1
                // and replaces the list.
                rowstart = 1;
                mPresenter.fetchCheckOrder(rowstart, num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number advances before the request. If the reply is not a valid result,
                // showServerOrder steps it back so the next pull asks for the same page again.
                rowstart++;
                mPresenter.fetchCheckOrder(rowstart, num);
            }
        });


        mAdapter.setOnItemClickListener(new CheckOrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckOrderBean.CheckOrderData data) {
                Intent intent = new Intent(CheckOrderListActivity.this, ReactWebViewActivity.class);
                // The order's service number and the app version are passed in the page's query
                // string.
                intent.putExtra("home_item_url", "http://diagnosis.example/online_diagnosis_new/index.html?no=" + data.getSrvNo() + "&version=" + EVIUtils.getVersionStr());
                intent.putExtra("home_item_title", "健康诊断");
                startActivity(intent);
            }

            @Override
            public void onItemPhoneClick(View view, int position, String phone) {
                showCallDialog(phone);
            }
        });
    }

    /**
     * Confirming dismisses the dialog and opens the dialer with the number filled in, without
     * placing the call; cancelling only dismisses it.
     */
    private void showCallDialog(final String phone) {
        final WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("联系机主");
        dialog.setContent("Tel:" + phone);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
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
        // The refresh indicators are also ended here, so the presenter's error path stops them as
        // well.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showServerOrder(CheckOrderBean data) {
        //没有订单就不显示
        if (data == null || data.getResult() != 1) {
            // On a failed reply (result not 1), page 1 shows the empty view, while a later page
            // decrements rowstart. For example, if page 3 fails, rowstart goes back to 2 and the
            // next pull asks for 3 again.
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else {
                rowstart--;
            }
        } else {
            // A successful but empty page hides the list only on page 1; an empty later page
            // leaves both rowstart and the list unchanged.
            if (data.getData() == null || data.getData().size() <= 0) {
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            } else {
                if (rowstart == 1) {
                    // On page 1 a fresh list replaces the old one, so a refresh reply is not
                    // appended to earlier rows.
                    mServerOrderData = new ArrayList<>();
                }

                mServerOrderData.addAll(data.getData());
                mAdapter.setDataList(mServerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
                // Load-more stays on only when the page was full, for example 10 rows out of 10.
                mrl_refresh.setLoadMore(data.getData().size() == num);
            }
        }
        // This runs for every reply that carries a data list, including failed ones, and sets
        // load-more again from a count of 10: 7 rows turn it off and 10 rows turn it on.
        if (data.getData() != null) {
            if (data.getData().size() < 10) {
                mrl_refresh.setLoadMore(false);
            } else {
                mrl_refresh.setLoadMore(true);
            }
        }

        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showNoOrder() {
        // Shows only the empty text; the visibility of the list is left as it was.
        tv_null_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CheckOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
