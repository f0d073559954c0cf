/*
 * Lists the caller's unpaid orders page by page and lets the user pick several to pay together.
 * fetchCallerUnpaidOrder is called with rowstart as the page number and num as the page size, and
 * showCallerUnpaidOrder replaces the list on page 1 and appends later pages. Item clicks in
 * CombinePayAdapter trigger selectOrder, which rebuilds selectedOrderListData from the isSelected
 * flags on the loaded orders. The toolbar's right-hand action opens the combined payment screen
 * with that selection, or shows a toast when nothing is picked. Apart from the progress dialog,
 * unpaid-order and setPresenter callbacks, the contract's view methods have empty bodies.
 */
package com.elvinix.call.intelligence.fight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.intelligence.fight.adapter.CombinePayAdapter;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.call.intelligence.fight.details.CustomerOrderCombinePayActivity;
import com.elvinix.call.intelligence.fight.fragment.CustomerOrderRecordContract;
import com.elvinix.call.intelligence.fight.fragment.CustomerOrderRecordPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.list.RecyclerViewAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CallerOrderCombinePayActivity extends BaseRxActivity implements CustomerOrderRecordContract.View{

    private RecyclerView rl_server_order;
    private MaterialRefreshLayout mrl_refresh;
    private TextView tv_null_data,tv_right_text;
    private ArrayList<UnPaidOrderBean> mCallerOrderData;
    private CombinePayAdapter mAdapter;
    private String userCode;
    private CustomerOrderRecordContract.Presenter mPresenter;
    /**
     * One-based page number, reset to 1 on refresh and incremented on each load-more.
     */
    private int rowstart=1;
    /**
     * Page size; a page returning fewer items than this turns off load-more.
     */
    private int num=10;
    /**
     * Snapshot of the checked orders, rebuilt by selectOrder and sent to the payment screen.
     */
    private ArrayList<UnPaidOrderBean> selectedOrderListData=new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.act_customer_order);
        initToolbar("合并支付");
        rl_server_order=getView(R.id.rl_server_order);
        tv_null_data=getView(R.id.tv_null_data);
        mrl_refresh=getView(R.id.mrl_refresh);
        // Load-more starts enabled and is re-evaluated from the size of each page received.
        mrl_refresh.setLoadMore(true);
        tv_right_text=getToolbarRightView();
        tv_right_text.setText("去支付");
        tv_right_text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        userCode=(String)Hawk.get("uniquecode");
        mPresenter=new CustomerOrderRecordPresenter(this);
        // Requests the first page; the result arrives in showCallerUnpaidOrder.
        mPresenter.fetchCallerUnpaidOrder(rowstart,num);
    }

    /**
     * 初始化数据列表
     */
    private void initRecyclerView(){
        // The adapter starts with this empty list, and showCallerUnpaidOrder later hands it newer
        // lists through setDataList.
        mCallerOrderData=new ArrayList<>();
        mAdapter=new CombinePayAdapter(this,mCallerOrderData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(this));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    private void selectOrder(){
        // Clearing first keeps the snapshot equal to the current flags, ordered as the orders
        // appear in the list.
        selectedOrderListData.clear();
        for (UnPaidOrderBean orderData:mCallerOrderData){
            if(orderData.isSelected()){
                selectedOrderListData.add(orderData);
            }
        }
    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts from page 1 and drops the previous selection, since page 1
                // replaces the whole list.
                rowstart=1;
                selectedOrderListData=new ArrayList<>();
                mPresenter.fetchCallerUnpaidOrder(rowstart,num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is advanced before the request, so the response is handled as an
                // append.
                rowstart++;
                mPresenter.fetchCallerUnpaidOrder(rowstart,num);
            }
        });

        mAdapter.setOnItemClickListener(new CombinePayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, UnPaidOrderBean data) {
                // The whole selection is recomputed on each item click rather than tracked from
                // the clicked item alone.
                if(mCallerOrderData.size()>0) {
                    selectOrder();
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
    public void showParamSettingResult(ParamSettingBean paramSettingBean) {

    }

    @Override
    public void showCallerOrder(CallerOrderBean data) {

    }

    @Override
    public void showCallerUnpaidOrder(List<UnPaidOrderBean> data) {
        if(data!=null&&data.size()>0){
            // Page 1 starts a new list and later pages append, e.g. after two full pages of 10 the
            // list holds 20 orders.
            if(rowstart==1) mCallerOrderData=new ArrayList<>();
            mCallerOrderData.addAll(data);
            mAdapter.setDataList(mCallerOrderData);
            mrl_refresh.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
            // A full page of 10 keeps load-more on, while a page of 7 turns it off.
            mrl_refresh.setLoadMore(data.size()==num?true:false);
        }else{
            // An empty later page keeps the loaded orders visible; only an empty first page shows
            // the no-data view.
            if(rowstart==1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
        }
        // Both spinners are stopped because this one callback serves both refresh and load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showPointChanges(String result, String code) {

    }

    @Override
    public void checkConfirmReport(String orderNo) {

    }

    @Override
    public void showMachineDetail(DetailData bean, boolean isShowReport) {

    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean bean) {

    }

    @Override
    public void showCancelResult(HttpBeanV3 resultBean) {

    }

    @Override
    public void showReportCommentResult(HttpBeanV3<Boolean> response, String orderNum) {

    }

    @Override
    public void showReportCommentItemsResult(List<CommentItemBean> entity) {

    }

    @Override
    public void showCallDialog(String serviceCallPhone) {

    }

    @Override
    public void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> bean, String serailnoStr) {

    }

    @Override
    public void setPresenter(CustomerOrderRecordContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the activity is torn down.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_toolbar_right:
                // Without any checked order, the payment screen is not opened and a toast is
                // shown.
                if(selectedOrderListData.size()==0){
                    ToastUtils.show("请选择需要支付的订单");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, CustomerOrderCombinePayActivity.class);
                    // The selected ArrayList is sent as a Serializable extra under the key
                    // orderList.
                    intent.putExtra("orderList",selectedOrderListData);
                    startActivity(intent);
                }
                break;
        }
    }
}
