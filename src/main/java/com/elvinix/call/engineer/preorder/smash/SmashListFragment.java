/*
 * Shows a pull-to-refresh list of devices the system flagged as recently smashed, inside a
 * PreOrderListActivity host. The fragment is built by Instance, reads its order data back in
 * onCreate, and inflates views in initView. In initData it then wires a SmashListPresenter and an
 * adapter before trying the lazy first load. The presenter calls back into showDialog, hideDialog
 * and showSmashDeviceData, which swap between the list and an empty-data label. Row actions go to
 * the host activity keyed by serial number, and both refresh and load-more refetch the whole list.
 */
package com.elvinix.call.engineer.preorder.smash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.smash.adapter.SmashDeviceAdapter;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 【预识别】破碎设备界面
 * @className: SmashListFragment
 */
public class SmashListFragment extends BaseLazyFragment implements SmashListContract.View {

    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_smash_device;
    private SmashListContract.Presenter mPresenter;
    private TextView tv_notice;
    private TextView tv_null_data;

    private SmashDeviceAdapter mAdapter;

    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private ArrayList<MachineData> deviceList;
    private PreOrderTypeBean preOrderData;
    private PreOrderListActivity preOrderListActivity;
    private String uid;
    private List<SmashDeviceBean> smashDeviceList;

    /**
     * Stores the order data as a serializable argument, so onCreate can read it back even after
     * the system recreates the fragment.
     */
    public static final SmashListFragment Instance(PreOrderTypeBean preOrderData) {
        SmashListFragment smashListFragment = new SmashListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("preOrderData", preOrderData);
        smashListFragment.setArguments(bundle);
        return smashListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through Instance; with no arguments
        // getArguments returns null and this line throws.
        preOrderData = (PreOrderTypeBean) getArguments().getSerializable("preOrderData");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);

        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more starts enabled and is switched off by showSmashDeviceData after the first
        // response.
        mrl_refresh.setLoadMore(true);

        rl_smash_device = getView(R.id.rl_pre_order);

        tv_notice = getView(R.id.tv_notice);
        tv_null_data = getView(R.id.tv_null_data);

        tv_notice.setText("系统识别以下设备近期进行过破碎，请关注设备状况");

        // Marks the views as ready; setlazyLoad refuses to fetch until this is true.
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // pointing to this same instance either way.
        mPresenter = new SmashListPresenter(this);
        deviceList = new ArrayList<>();
        // Assumes the host is a PreOrderListActivity; any other host makes this cast throw
        // ClassCastException.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        smashDeviceList = new ArrayList<>();
        // The adapter starts on an empty list, so getItemCount is zero until the first response
        // arrives.
        mAdapter = new SmashDeviceAdapter(getActivity(), smashDeviceList);
        rl_smash_device.setAdapter(mAdapter);
        rl_smash_device.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_smash_device.addItemDecoration(new SpaceItemDecoration(8));
        uid = (String) Hawk.get("uniquecode");
        // Runs last because the lazy load needs mPresenter and the adapter to exist already.
        setlazyLoad();

    }

    @Override
    protected void setListener() {
        // item设置监听事件
        mAdapter.setOnItemClickListener(new SmashDeviceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int pos, SmashDeviceBean deviceBean) {
                preOrderListActivity.navigateToDeviceDetail(deviceBean.getSerialNo());
            }

            @Override
            public void onCallClick(View itemView, int pos, SmashDeviceBean deviceBean) {
                preOrderListActivity.contactCustomer(deviceBean.getSerialNo());
            }

            @Override
            public void onDeviceNoLongClick(View itemView, int pos, SmashDeviceBean deviceBean) {
                preOrderListActivity.onDeviceNoLongClick(deviceBean.getSerialNo());
            }

            @Override
            public void onCreateOrderClick(View itemView, int pos, SmashDeviceBean deviceBean) {
                // Passes the fixed value 13 and an empty string through unchanged alongside the
                // serial number.
                preOrderListActivity.onCreateOrder(deviceBean.getSerialNo(), 13, "");
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.fetchSmashDeviceList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more does not page; it refetches the same full list as a pull-to-refresh.
                super.onRefreshLoadMore(materialRefreshLayout);
                mPresenter.fetchSmashDeviceList();
            }
        });
    }

    @Override
    public void setPresenter(SmashListContract.Presenter presenter) {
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


    /**
     * 设置懒加载
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Fetches only once the views exist, the base class's isVisible flag is true and no load
        // has been flagged as done; if initData runs while the page is off-screen, this returns
        // and the first fetch waits for a later call to setlazyLoad.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        uid = (String) Hawk.get("uniquecode");
        mPresenter.fetchSmashDeviceList();
    }

    @Override
    public void showSmashDeviceData(List<SmashDeviceBean> smashDeviceData) {
        // Null and empty lists take the same branch: the list hides and the empty-data label
        // shows, while the adapter keeps its previous rows.
        if (smashDeviceData != null && smashDeviceData.size() > 0) {
            // Copies the rows into a fresh list so the adapter does not share the list object the
            // presenter handed over.
            smashDeviceList = new ArrayList<>();
            smashDeviceList.addAll(smashDeviceData);
            mAdapter.setDataList(smashDeviceList);
            mrl_refresh.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
        } else {
            mrl_refresh.setVisibility(View.GONE);
            tv_null_data.setVisibility(View.VISIBLE);
        }
        // Ends both spinners whatever the outcome, and turns load-more off so later pulls from the
        // bottom no longer trigger a fetch.
        mrl_refresh.setLoadMore(false);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

    }
}
