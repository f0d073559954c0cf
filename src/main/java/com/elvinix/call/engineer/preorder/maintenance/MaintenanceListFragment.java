/*
 * Lists devices nearing a maintenance step, page by page, from the maintenance presenter, and
 * routes row actions to the hosting PreOrderListActivity. The first page loads lazily once the
 * view is prepared and visible. It loads again on each resume, on pull-to-refresh and after a
 * confirmed maintenance, and load-more appends further pages. Rows expand to show maintenance
 * details, which are fetched once per row and cached on the row bean. rowStart and dataList are
 * shared by all these paths.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainPreOrderAdapter;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainDetailBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainPreOrderBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceListFragment extends BaseLazyFragment implements MaintenanceListContract.View {

    private PreOrderTypeBean preOrderData;
    private PreOrderListActivity preOrderListActivity;
    private MaintenanceListContract.Presenter mPresenter;
    private String uid;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private List<MaintainPreOrderBean> dataList;
    private MaintainPreOrderAdapter maintainPreOrderAdapter;
    /**
     * Page index starting at 1; a value of 1 makes showMaintainDeviceList replace dataList instead
     * of appending to it.
     */
    private int rowStart=1;
    private int pageSize=10;
    private TextView tv_notice,tv_null_data;
    /**
     * isPrepared becomes true at the end of initView and mHasLoadedOnce on the first delivered
     * list. Together with isVisible, they stop setlazyLoad from fetching once a list has arrived.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Factory that stores the pre-order type as a serializable argument, which onCreate reads
     * back; the fragment must be created here for that argument to exist.
     */
    public static final MaintenanceListFragment Instance(PreOrderTypeBean preOrderData) {
        MaintenanceListFragment fragment = new MaintenanceListFragment();
        Bundle data = new Bundle(1);
        data.putSerializable("preOrderData", preOrderData);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preOrderData= (PreOrderTypeBean) getArguments().getSerializable("preOrderData");

    }
    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        tv_notice.setText("温馨提示:以下设备临近保养节点，请及时处理");
        isPrepared =true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, relying on mPresenter and uid having been set by initData.
        rowStart=1;
        mPresenter.fetchMaintainList(uid,rowStart,pageSize);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new MaintenanceListPresenter(this);
        // The host must be a PreOrderListActivity, because the row actions call its methods.
        preOrderListActivity= (PreOrderListActivity) getActivity();
        dataList=new ArrayList<>();
        maintainPreOrderAdapter=new MaintainPreOrderAdapter(getActivity(),dataList);
        rl_pre_order.setAdapter(maintainPreOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        uid = (String) Hawk.get("uniquecode");
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        maintainPreOrderAdapter.setOnItemClickListener(new MaintainPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onCallClick(View v, int position, MaintainPreOrderBean orderinfo) {
                preOrderListActivity.contactCustomer(orderinfo.getSerialno());

            }

            @Override
            public void onItemClick(View v, int position, MaintainPreOrderBean orderinfo) {
                preOrderListActivity.navigateToDeviceDetail(orderinfo.getSerialno());
            }

            @Override
            public void onDeviceNoLongClick(View v, int position, MaintainPreOrderBean orderinfo) {
                preOrderListActivity.onDeviceNoLongClick(orderinfo.getSerialno());
            }

            @Override
            public void onShowMaintainDetailClick(View v, int position, MaintainPreOrderBean orderinfo) {
                // Toggles the expanded state. Collapsing just redraws. Expanding redraws if the
                // details are cached, and otherwise fetches them, with showMaintainDetailList
                // finishing the redraw.
                if(dataList.get(position).isShowMaintainDetail()){
                    dataList.get(position).setShowMaintainDetail(false);
                    maintainPreOrderAdapter.setDataList(dataList);
                }else{
                    dataList.get(position).setShowMaintainDetail(true);
                    if(dataList.get(position).getMaintainDetailList()!=null){
                        maintainPreOrderAdapter.setDataList(dataList);
                    }else{
                        mPresenter.fetchMaintainDetailList(orderinfo.getSerialno(),position);
                    }
                }
            }

            @Override
            public void onCheckFeedbackClick(View view, int position, MaintainPreOrderBean orderinfo) {
                WarningDialog warningDialog = new WarningDialog(getContext());
                warningDialog.setTitle(R.string.common_tips);
                warningDialog.setContent("请确认已为设备" + orderinfo.getSerialno() + "完成" + orderinfo.getMaintainStep()+"小时保养？");
                // Confirming closes the dialog and sends the row's serial number and maintenance
                // step with an empty reason remark; cancelling only closes it.
                warningDialog.setPositive(getResources().getString(R.string.common_confirm), view12 -> {
                    warningDialog.dismiss();
                    mPresenter.fetchConfirmMaintain(uid, orderinfo.getSerialno(),orderinfo.getMaintainStep(),"");
                });
                warningDialog.setNegative(getResources().getString(R.string.common_cancel), view1 -> {
                    warningDialog.dismiss();
                });

            }

            @Override
            public void onCreateOrderClick(View view, int position, MaintainPreOrderBean itemBean) {
                // Passes the serial number, a fixed type value and the row's maintenance step to
                // the host's order creation.
                preOrderListActivity.onCreateOrder(itemBean.getSerialno(),10,itemBean.getMaintainStep());
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新加载
                rowStart=1;
                mPresenter.fetchMaintainList(uid,rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page; after pages 1 and 2, this asks for page 3 and the result
                // is appended.
                rowStart++;
                mPresenter.fetchMaintainList(uid,rowStart,pageSize);
            }
        });
    }


    @Override
    public void setPresenter(MaintenanceListContract.Presenter presenter) {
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
    public void reLoadList() {
        // Shows a success toast, then restarts from page 1, which replaces dataList.
        ToastUtils.show("操作成功");
        rowStart=1;
        mPresenter.fetchMaintainList(uid,rowStart,pageSize);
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
        // Fetches only once the views exist, the fragment is visible and no list has arrived yet.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            rowStart=1;
            mPresenter.fetchMaintainList(uid,rowStart,pageSize);
        }
    }

    @Override
    public void showMaintainDeviceList(List<MaintainPreOrderBean> maintainPreOrderList) {
        // Marks the first delivery so that later lazy-load triggers skip fetching.
        if (!mHasLoadedOnce) mHasLoadedOnce = true;
        // Page 1 replaces dataList with a new list; an empty or null first page hides the refresh
        // layout behind the no-data text.
        if(rowStart==1){
            if(maintainPreOrderList==null||maintainPreOrderList.size()==0){
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }

            dataList=new ArrayList<>();
        }
        // Any non-empty page restores the list view, in case an earlier empty first page hid it.
        if(maintainPreOrderList.size()>0){
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // Fewer rows than pageSize ends paging: 4 rows with pageSize 10 turns load-more off.
        if(maintainPreOrderList.size()<pageSize)mrl_refresh.setLoadMore(false);
        else mrl_refresh.setLoadMore(true);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        dataList.addAll(maintainPreOrderList);
        maintainPreOrderAdapter.setDataList(dataList);
    }

    @Override
    public void showMaintainDetailList(List<MaintainDetailBean> maintainDetailList, int position) {
        // Caches the details on the row bean so the next expansion of that row skips the fetch,
        // and keeps the row expanded.
        dataList.get(position).setMaintainDetailList(maintainDetailList);
        dataList.get(position).setShowMaintainDetail(true);
        maintainPreOrderAdapter.setDataList(dataList);
    }
}
