/*
 * Shows a paged, filterable maintenance ledger for one device class through a MainTainPresenter
 * created in initView. Page 1 is loaded from setlazyLoad on resume, from setFilter and from
 * pull-to-refresh, and pull-up load-more asks for the next page. Replies reach showMainTainList,
 * which either replaces or appends to dataList depending on rowStar and turns load-more off once a
 * short page arrives. Tapping a row opens MainTainPointListActivity for that device.
 */
package com.elvinix.memenu.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.MainTainListAdapter;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护台账
 */
public class MainTainFragment extends BaseLazyFragment implements MainTainContract.View {
    private boolean isPrepared;
    private CustomListView listView;
    private MainTainListAdapter adapter;
    private List<MaintainBean> dataList;
    private TextView tx_null;
    // 设备类型
    private int macClass = 0;
    /**
     * Page number sent to the presenter, starting at 1: every fresh load resets it to 1, load-more
     * increments it, and a failed later page decrements it again.
     */
    private int rowStar = 1;
    private int pageSize = 50;
    private MaterialRefreshLayout refreshLayout;
    private String filterKeyword;
    private MainTainContract.Presenter mPresenter;
    private String userCode; //当前用户

    /**
     * onCreate reads "macClass" from the arguments without a null check, so the fragment is meant
     * to be built through this factory.
     */
    public static final MainTainFragment Instance(int bType) {
        MainTainFragment f = new MainTainFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("macClass", bType);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Any exception here is swallowed, for example one from calling before initView has created
     * mPresenter; the keyword is still kept for the next setlazyLoad.
     */
    public void setFilter(String filterStr) {
        filterKeyword = filterStr;
        try {
            rowStar = 1;
            mPresenter.fetchMainTain(userCode, macClass, rowStar, pageSize, filterStr);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        macClass = getArguments().getInt("macClass");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_maintain_list);
        listView = (CustomListView) getView(R.id.maintain_listView);
        tx_null = (TextView) getView(R.id.null_data);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);
        isPrepared = true;
        mPresenter = new MainTainPresenter(this, ModelRepository_V3.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        setlazyLoad();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new MainTainListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        userCode = (String) Hawk.get("uniquecode");
    }

    @Override
    protected void setListener() {
        refreshLayout.setMaterialRefreshListener(new ImpMaterialRefreshListener());
        // Positions index straight into dataList, and the row's macid travels as the "deviceNo"
        // extra that MainTainPointListActivity reads.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), MainTainPointListActivity.class);
            intent.putExtra("deviceNo", dataList.get(position).getMacid());
            startActivity(intent);
        });
    }

    @Override
    public void setPresenter(MainTainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void showMainTainList(HttpBeanV3<List<MaintainBean>> bean) {
        // Only result code 1 counts as success. Page 1 replaces the list and later pages append to
        // it. An empty or failed page 1 hides the list and shows tx_null, while an empty later
        // page changes nothing.
        if (bean != null && bean.getResult() == 1) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                tx_null.setVisibility(View.GONE);
                if (rowStar == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getData());
                adapter.setDataList(dataList);
                // A full page means more may follow: with pageSize 50, a reply of 50 rows keeps
                // load-more on, but 23 rows turns it off.
                if (bean.getData().size() != pageSize) {//是否有下一页
                    refreshLayout.setLoadMore(false);
                } else {
                    refreshLayout.setLoadMore(true);
                }
            } else {
                if (rowStar == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    tx_null.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rowStar == 1) {
                refreshLayout.setVisibility(View.GONE);
                tx_null.setVisibility(View.VISIBLE);
            } else {
                // Undoes the increment from onRefreshLoadMore: if page 3 fails, rowStar goes back
                // to 2, so the next pull asks for page 3 again.
                rowStar--;
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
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
        // Loads only after initView has set isPrepared and while the inherited isVisible is true.
        // Each pass rereads userCode and restarts at page 1 with the current filter.
        if (!isPrepared || !isVisible) {
            return;
        }
        userCode = (String) Hawk.get("uniquecode");
        rowStar = 1;
        mPresenter.fetchMainTain(userCode, macClass, rowStar, pageSize, filterKeyword);
    }

    @Override
    public void showDeviceMaintainList(List<MainTainDetailBean> bean) {

    }

    class ImpMaterialRefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-down drops any filter set through setFilter. dataList is cleared right after
            // the asynchronous request is started, before its reply arrives.
            filterKeyword = "";
            rowStar = 1;
            mPresenter.fetchMainTain(userCode, macClass, rowStar, pageSize, filterKeyword);
            dataList.clear();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            rowStar++;
            mPresenter.fetchMainTain(userCode, macClass, rowStar, pageSize, filterKeyword);
        }
    }
}
