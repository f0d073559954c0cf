/*
 * Shows a pull-to-refresh list of smash device records, with an empty-data text in its place when
 * nothing comes back. initData needs the views found in initView, so initView must run first.
 * initData creates the presenter, which registers itself back through setPresenter, attaches an
 * empty adapter and asks for the first load; a pull-down calls the same fetch. Every result
 * returns through showSmashDeviceData, which switches between the list and the empty text and
 * stops any refresh animation.
 */
package com.elvinix.call.engineer.special;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.call.engineer.special.adapter.SmashDeviceAdapter;
import com.elvinix.memenu.callerorder.list.RecyclerViewAdapter;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     破碎工况List页面
 * </p>
 */
public class SpecialWorkDeviceListActivity extends BaseRxActivity implements SpecialWorkDeviceListContract.View {

    private TextView tv_null_data;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_smash_device;

    private SpecialWorkDeviceListContract.Presenter mPresenter;

    private SmashDeviceAdapter mAdapter;

    /**
     * The last non-empty result; it is replaced by a fresh list on each successful load rather
     * than edited in place.
     */
    private List<SmashDeviceBean> smashDeviceList;

    @Override
    protected void initView() {
        setContentView(R.layout.act_smash_device_list);
        initToolbar("破碎工况");

        rl_smash_device = (RecyclerView) getView(R.id.rl_smash_device);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Only pull-down refresh is used, so this list has no paging.
        mrl_refresh.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter(this) on this view, so mPresenter ends up
        // holding the same object either way.
        mPresenter = new SpecialWorkDeviceListPresenter(this);

        // The adapter starts with an empty list so it can be attached before any data arrives; its
        // getItemCount would fail on null.
        smashDeviceList = new ArrayList<>();
        mAdapter = new SmashDeviceAdapter(this, smashDeviceList);
        rl_smash_device.setAdapter(mAdapter);

        rl_smash_device.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(this));
        // 8 is the spacing handed to SpaceItemDecoration between items.
        rl_smash_device.addItemDecoration(new SpaceItemDecoration(8));

        mPresenter.fetchSmashDeviceList();
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.fetchSmashDeviceList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more is switched off in initView, so this only falls through to the
                // default.
                super.onRefreshLoadMore(materialRefreshLayout);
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
    public void showSmashDeviceData(List<SmashDeviceBean> smashDeviceData) {
        // Null and empty both count as no data: a failed request passes null and an empty response
        // passes [], and each hides the list and shows tv_null_data.
        if (smashDeviceData != null && smashDeviceData.size() > 0) {
            // The adapter gets this new list, so it no longer shares the list created in initData.
            smashDeviceList = new ArrayList<>();
            smashDeviceList.addAll(smashDeviceData);
            mAdapter.setDataList(smashDeviceList);
            mrl_refresh.setVisibility(android.view.View.VISIBLE);
            tv_null_data.setVisibility(android.view.View.GONE);
        }else{
            mrl_refresh.setVisibility(android.view.View.GONE);
            tv_null_data.setVisibility(android.view.View.VISIBLE);
        }

        // Called on both branches so the pull-down spinner stops whether or not data came back.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(SpecialWorkDeviceListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
