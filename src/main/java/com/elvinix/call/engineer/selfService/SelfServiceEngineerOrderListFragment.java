/*
 * Shows one page-by-page list of self-service pre-orders, filtered by the state passed to
 * Instance. The presenter does all fetching and answers through the view callbacks below. initData
 * builds the adapter and presenter, requests the engineer info and triggers the first load. Item
 * clicks either ask the presenter for an action or open another screen. The fragment keeps shared
 * state between a click and its later callback: currentPage, dataList, engineerInfo,
 * phoneBindingBean and selectedSelfServicePreOrder. Creating an order goes fetchMachineDetail,
 * then showMachineDetail, then an activity started with request code 878, whose OK result reloads
 * page one.
 */
package com.elvinix.call.engineer.selfService;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.selfService.adapter.SelfServiceEngineerOrderAdapter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceEngineerOrderListFragment extends BaseLazyFragment implements SelfServiceEngineerOrderListContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Filter value sent as the last argument of every fetchPreOrderList call; it is read from the
     * arguments in onCreate.
     */
    private int state = 0;
    /**
     * One-based page index. Refresh, settle success, a 878 result and lazy load reset it to 1, and
     * load-more increments it; showPreOrderList uses it to choose between replacing and appending
     * rows.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    private EngineerInfoBean engineerInfo;

    private SelfServiceEngineerOrderListContract.Presenter mPresenter;

    private ArrayList<SelfServicePreOrderBean> dataList;
    private SelfServiceEngineerOrderAdapter adapter;
    private RecyclerView listView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Holds the row between onCreateOrderClick and the asynchronous showMachineDetail callback.
     */
    private SelfServicePreOrderBean selectedSelfServicePreOrder;
    private boolean isPrepared;//是否准备好了数据
    /**
     * A single instance reused for every call: onItemPhoneClick overwrites its numbers, and the
     * call-type dialog callbacks read them later.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();;


    /**
     * Stores state under the "state" key, which onCreate reads back; a fragment built without this
     * factory has no arguments for onCreate to read.
     */
    public static final SelfServiceEngineerOrderListFragment Instance(int state) {
        SelfServiceEngineerOrderListFragment fragment = new SelfServiceEngineerOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getInt("state");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_self_service_order_list);
        listView = getView(R.id.mineDevice_listview);
        refreshLayout = getView(R.id.refresh);
        // Load-more starts off and is turned on only by showPreOrderList when a full page arrives.
        refreshLayout.setLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initData() {
        dataList = new ArrayList<SelfServicePreOrderBean>();
        adapter = new SelfServiceEngineerOrderAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpaceItemDecoration(8));
        // Set before setlazyLoad runs so the first fetch happens only once the adapter and
        // presenter exist.
        isPrepared = true;

        mPresenter = new SelfServiceEngineerOrderListPresenter(this, ModelRepository_V3.getInstance());

        // The engineer info arrives later in showServiceInfo; both the virtual number in
        // onItemPhoneClick and showMachineDetail depend on it.
        mPresenter.fetchEngineerInfo((String) Hawk.get("uniquecode"));

        setlazyLoad();
    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean)
    {
        // Both the caller (telA) and the callee (telB) must be non-empty, otherwise only a toast
        // is shown; the first argument is always passed as an empty string.
        if (!(StringUtils.isEmpty(phoneBindingBean.getTelA())) && !(StringUtils.isEmpty(phoneBindingBean.getTelB())))
        {
            mPresenter.fetch4008BindEngineer("",phoneBindingBean.getTelA(),phoneBindingBean.getTelB());
        } else
        {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        }
    }

    @Override
    public void allowSettleSuccess() {
        currentPage = 1;
        mPresenter.fetchPreOrderList(currentPage, pageSize, 0, state);
    }

    @Override
    public void takephotoBtnClicked() {
        // Uses the numbers that onItemPhoneClick last stored in phoneBindingBean.
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    @Override
    public void show4008BindingSuccess(String message) {
        // The message is used as the number to dial; ACTION_DIAL only opens the dialer with it
        // filled in.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+message));
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new SelfServiceEngineerOrderAdapter.OnItemClickListener() {
            @Override
            public void onAbortClick(View view, int position, SelfServicePreOrderBean data) {


                final WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("是否确认驳回该订单？");
                dialog.setPositive(getResources().getString(R.string.common_confirm),  view2 -> {
                    {
                        dialog.dismiss();
                        // State code 2 is sent with the pre-order code and the row position; the
                        // presenter reports back through updatePreOrderList(position), which
                        // removes that row.
                        mPresenter.updateSelfServicePreOrderState(2, data.getPreOrderCode(), "", position);
                    }}
                );
                dialog.setNegative(getResources().getString(R.string.common_cancel),  view2 -> { dialog.dismiss(); });
            }

            @Override
            public void onItemPhoneClick(View view, int position, String phone) {
                // Nothing happens unless stored user info exists; the mobile of its first entry
                // becomes the caller number.
                if(Hawk.contains("user_info_v3")) {
                    List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                    phoneBindingBean.setTelA(list.get(0).getMobile());
                    // If the engineer info has not arrived yet, there is no virtual number, so the
                    // direct binding path below is taken.
                    phoneBindingBean.setTelX(engineerInfo == null ? null : engineerInfo.getVirtualTel());
                    phoneBindingBean.setTelB(phone);
                    // There are three cases: with no virtual number the binding is requested
                    // directly; if the device number contains the caller mobile, the call-type
                    // dialog opens; otherwise a warning comes first and "continue" opens the same
                    // dialog.
                    if (StringUtils.isEmpty(phoneBindingBean.getTelX())) {
                                                do4008Call(phoneBindingBean);

                    }else if(!StringUtils.isEmpty(EVIUtils.getPhoneNo())&&EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA())>-1){
                        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), SelfServiceEngineerOrderListFragment.this), getActivity());
                    }else {
                                                final WarningDialog dialog = new WarningDialog(getActivity(), false);
                        dialog.setTitle("提示");
                        dialog.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                        dialog.setPositive("继续拨打",  view2 -> {
                            {
                                dialog.dismiss();

                                                                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), SelfServiceEngineerOrderListFragment.this), getActivity());
                            }}
                        );
                        dialog.setNegative("取消",  view2 -> { dialog.dismiss(); });
                    }
                }
            }

            @Override
            public void onCreateOrderClick(View view, int position, SelfServicePreOrderBean data) {
                selectedSelfServicePreOrder = data;
                // The detail arrives in showMachineDetail, which reads
                // selectedSelfServicePreOrder.
                mPresenter.fetchMachineDetail(data.getSerialNo());
            }

            @Override
            public void onShowFeedbackClick(View view, int position, SelfServicePreOrderBean data) {
                // Only status 3 opens the completion detail screen; other statuses ignore the
                // click.
                if (3 == data.getIsStatus())
                {
                    Intent intent = new Intent(getActivity(), OrderCompleteDetailActivity.class);
                    // 传数据
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selfServiceOrder", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onAllowPay(View view, int position, SelfServicePreOrderBean data) {
                // Settlement can be allowed only for status 3; the request object carries just the
                // pre-order code.
                if (3 == data.getIsStatus()){

                    final WarningDialog dialog = new WarningDialog(getActivity(), false);
                    dialog.setTitle("提示");
                    dialog.setContent(new StringBuffer(256)

                            .append("请确认该自助服务订单已完成并允许自助服务工程师进行自助结算？")
                            .toString());
                    dialog.setPositive("确认", view2 -> {
                        dialog.dismiss();
                        // On success the presenter calls allowSettleSuccess, which reloads page
                        // one.
                        mPresenter.allowSettle(new SelfServicePreOrderBean(data.getPreOrderCode()));
                    });
                    dialog.setNegative("取消", view2 -> {
                        dialog.dismiss();
                    });

                }
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchPreOrderList(currentPage, pageSize, 0, state);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is incremented before the request, so showPreOrderList sees a value
                // above 1 and appends the rows.
                currentPage++;
                mPresenter.fetchPreOrderList(currentPage,pageSize, 0, state);
            }
        });
    }

    @Override
    public void setPresenter(SelfServiceEngineerOrderListContract.Presenter presenter) {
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
    public void showPreOrderList(List<SelfServicePreOrderBean> preOrderList) {

        // On page one an empty result hides the list and shows the null_data view, and dataList is
        // replaced so older rows are dropped.
        if (currentPage == 1){
            if (preOrderList == null || preOrderList.size() == 0){
                refreshLayout.setVisibility(View.GONE);
                getView(R.id.null_data).setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<SelfServicePreOrderBean>();
        }
        // A null result is treated as empty, so the addAll below still works.
        if (preOrderList == null) {
            preOrderList = new ArrayList<SelfServicePreOrderBean>();
        }

        if(preOrderList.size()>0){
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.null_data).setVisibility(View.GONE);
        }
        // A short page means there are no more pages: with pageSize 10, a page of 7 disables
        // load-more. A page of exactly 10 enables it even if the next page turns out to be empty.
        if(preOrderList.size()<pageSize){
            refreshLayout.setLoadMore(false);
        }else{
            refreshLayout.setLoadMore(true);
        }
        // Both indicators are ended, whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        dataList.addAll(preOrderList);
        adapter.setDataList(dataList);
    }

    @Override
    public void updatePreOrderList(int position) {

        ToastUtils.show("操作成功");

        // Position must still index dataList; it is the position captured when the abort was
        // clicked.
        dataList.remove(position);
        adapter.setDataList(dataList);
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
     * Fetches page one only when initData has finished and the inherited isVisible flag is true;
     * otherwise nothing is requested.
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        } else {
            currentPage = 1;
            mPresenter.fetchPreOrderList(currentPage, pageSize, 0, state);
        }
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfo) {
        // Stored for later use by onItemPhoneClick and showMachineDetail; no view is updated here.
        this.engineerInfo = engineerInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 878 matches the request code used in showMachineDetail, and only a RESULT_OK result
        // reloads the list.
        if(resultCode == Activity.RESULT_OK && requestCode == 878)
        {
            currentPage = 1;
            mPresenter.fetchPreOrderList(currentPage, pageSize, 0, state);
        }
    }

    @Override
    public void callCustomer(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        startActivity(intent);
    }

    @Override
    public void showMachineDetail(DetailData machineInfo) {
        // If the engineer info, the machine detail or the selected row is missing, nothing happens
        // and no message is shown.
        if (engineerInfo == null || machineInfo == null || selectedSelfServicePreOrder == null)
            return;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceRealData", machineInfo);
        bundle.putSerializable("engineerInfo", engineerInfo);
        intent.putExtras(bundle);
        // The pre-order is added as a separate extra, outside the bundle that holds the device
        // data and engineer info.
        intent.putExtra("preOrder", selectedSelfServicePreOrder);
        intent.setClass(getActivity(), SelfServiceCreateOrderActivity.class);

        startActivityForResult(intent, 878);
    }
}
