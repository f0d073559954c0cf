/*
 * Shows a paged list of diagnosed pre-orders for the engineer whose cid comes from the first
 * cached user record, and sends each row's buttons to other screens. initData relies on the views
 * bound in initView, and setListener relies on the adapter built in initData, so they must run in
 * that order. onResume loads page 1, and pull-to-refresh and load-more reuse the same presenter
 * call with a page counter. The presenter answers through showFaultPreOrderDetailList, which
 * replaces or appends rows and turns load-more on or off. The host activity must be a
 * PreOrderListActivity, which handles the call and create-order clicks.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.preDiagnose.adapter.PreOrderDiagnoseAdapter;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.callerorder.list.RecyclerViewAdapter;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:异常工单列表
 */
public class PreOrderDiagnoseListFragment extends BaseLazyFragment implements PreOrderDiagnoseListContract.View {

    /**
     * Assigned twice with the same object: once by the presenter's constructor through
     * setPresenter, then by the assignment in initData.
     */
    private PreOrderDiagnoseListContract.Presenter mPresenter;
    private ArrayList<MachineData> deviceList;
    private EngineerInfoBean engineerInfo;
    private String uid;
    private PreOrderDiagnoseAdapter mAdapter;
    private List<PreOrderDiagnoseBean> preOrderList;
    private List<UserBeanV3.UserDetail> userData;
    private PreOrderListActivity preOrderListActivity;

    private TextView tv_tips;//提示信息
    private TextView tv_null_data;//空数据提示
    private RecyclerView rl_diagnose_pre_order;//诊断工单列表
    private LinearLayout ll_tips;//提示信息
    private MaterialRefreshLayout mrl_refresh;//刷新控件
    /**
     * One-based page index. It is reset to 1 on resume and on pull-down, and raised by one on
     * load-more. showFaultPreOrderDetailList reads it to choose between replacing and appending
     * rows.
     */
    private int currentPage = 1;
    /**
     * A reply shorter than this is taken as the last page and turns load-more off.
     */
    private int pageSize = 10;
    private PreOrderTypeBean preOrderData;
    /**
     * Stays empty until onResume finds a non-empty cid; the refresh listener sends whatever value
     * it holds at that moment.
     */
    private String srvbp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through Instance, which stores
        // the bean under this same key.
        preOrderData = (PreOrderTypeBean) getArguments().getSerializable("preOrderData");
    }



    @Override
    protected void initView() {
        setContentView(R.layout.act_diagnose_pre_order_list);
        rl_diagnose_pre_order = getView(R.id.rl_diagnose_pre_order);
        tv_null_data = getView(R.id.tv_null_data);
        ll_tips = getView(R.id.ll_tips);
        tv_tips = getView(R.id.tv_tips);
        // Underlines the tips text so it reads as a link; ll_tips opens the tips dialog in
        // onClick.
        tv_tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_tips.getPaint().setAntiAlias(true);//抗锯齿
        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more starts enabled; showFaultPreOrderDetailList later switches it based on the
        // size of each reply.
        mrl_refresh.setLoadMore(true);
    }
    /**
     * Factory that stores the bean under "preOrderData", the key onCreate reads back.
     */
    public static final PreOrderDiagnoseListFragment Instance(PreOrderTypeBean preOrderTypeBean) {
        PreOrderDiagnoseListFragment preOrderDiagnoseListFragment=new PreOrderDiagnoseListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("preOrderData",preOrderTypeBean);
        preOrderDiagnoseListFragment.setArguments(bundle);
        return preOrderDiagnoseListFragment;
    }

    @Override
    protected void initData() {
        mPresenter = new PreOrderDiagnoseListPresenter(this);
        deviceList = new ArrayList<>();
        // Class cast, so hosting this fragment in any other activity throws; the call and
        // create-order clicks need this reference.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        uid = (String) Hawk.get("uniquecode");
        preOrderList = new ArrayList<>();
        // The adapter starts on this list. Later pages are handed over with setDataList because
        // page 1 swaps in a new list object.
        mAdapter = new PreOrderDiagnoseAdapter(getActivity(), preOrderList);
        rl_diagnose_pre_order.setAdapter(mAdapter);
        rl_diagnose_pre_order.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rl_diagnose_pre_order.addItemDecoration(new SpaceItemDecoration(8));


        // If nothing is cached, userData stays null and onResume never requests the list.
        if (Hawk.get("user_info_v3") != null) {
            userData = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        }
        // The answer only lands in the engineerInfo field through showServiceInfo; nothing in this
        // class reads it afterwards.
        mPresenter.fetchEngineerInfo(uid);


    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 先判断第一个srvbp是否为空，不为空才请求列表接口
         */
        if(userData != null && !StringUtils.isEmpty(userData.get(0).getSrvengineer_cid())){
            // Only the first cached user record supplies the cid. Because this runs on every
            // resume, coming back from any launched activity reloads page 1.
            srvbp = userData.get(0).getSrvengineer_cid();
            currentPage = 1;
            mPresenter.fetchFaultPreOrderDetailList(srvbp,currentPage,pageSize);
        }
    }

    @Override
    public void onClick(View view) {
        // ll_tips is the only view registered with this listener, in setListener.
        if (view.getId() == R.id.ll_tips) {
            final WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle("\u6392\u6545\u5c0f\u8d34\u58eb");
            dialog.setContent("1. \u68c0\u67e5\u6ea2\u6d41\u9600\u78e8\u635f\u7a0b\u5ea6\n2. \u8c03\u8282\u538b\u529b\u503c");
            // The positive button only dismisses the dialog.
            dialog.setPositive("\u786e\u8ba4", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always restarts from page 1, so the reply replaces the whole list.
                currentPage = 1;
                mPresenter.fetchFaultPreOrderDetailList(srvbp,currentPage,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The counter is advanced before the request. Example: after two load-mores from
                // page 1 it is 3, so page 3 of size 10 is requested.
                currentPage = currentPage + 1;
                mPresenter.fetchFaultPreOrderDetailList(srvbp,currentPage,pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new PreOrderDiagnoseAdapter.OnItemClickListener() {
            @Override
            public void onHealthReportClick(View view, int pos, PreOrderDiagnoseBean data) {
                Intent intent=new Intent();
                intent.putExtra("deviceNo",data.getSerialNo());
                intent.setClass(getActivity(), HealthReportActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCallClick(View view, int pos, PreOrderDiagnoseBean data) {
                // Only the row's serial number is passed; the host activity handles the contact
                // step.
                preOrderListActivity.contactCustomer(data.getSerialNo());
            }

            @Override
            public void onCheckFeedbackClick(View view, int pos, PreOrderDiagnoseBean data) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), HealthCheckReportActivity.class);
                // The row's serial number goes in as "macId" and its pre-order code as
                // "alarmCode".
                intent.putExtra("macId",data.getSerialNo());
                intent.putExtra("alarmCode",data.getPreOrderCode());
                startActivity(intent);
            }

            @Override
            public void onCreateOrderClick(View view, int pos, PreOrderDiagnoseBean data) {
                // Passes the serial number, the fixed argument 8 and the pre-order code to the
                // host activity.
                preOrderListActivity.onCreateOrder(data.getSerialNo(), 8,data.getPreOrderCode());
            }

            @Override
            public void onAlarmDetailClick(View view, int pos, PreOrderDiagnoseBean data) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), CheckDetailActivity.class);
                intent.putExtra("macId",data.getSerialNo());
                startActivity(intent);
            }
        });
        ll_tips.setOnClickListener(this);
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
    public void showFaultPreOrderDetailList(List<PreOrderDiagnoseBean> preOrderDiagnoseBeanList) {
        // Non-empty reply. Example: page 1 with 10 rows replaces the list and keeps load-more on.
        // Page 2 with 4 rows appends them for 14 in total and turns load-more off.
        if(preOrderDiagnoseBeanList != null && preOrderDiagnoseBeanList.size() != 0){
            if (currentPage==1){
                if (preOrderDiagnoseBeanList!=null&&preOrderDiagnoseBeanList.size()==0){
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
                // A fresh list on page 1 drops rows from earlier pages; setDataList below hands it
                // to the adapter.
                preOrderList = new ArrayList<>();
            }
            if (preOrderDiagnoseBeanList != null && preOrderDiagnoseBeanList.size() > 0) {
                tv_null_data.setVisibility(View.GONE);
                mrl_refresh.setVisibility(View.VISIBLE);
            }
            // Fewer rows than pageSize means the server has no further page.
            if (preOrderDiagnoseBeanList != null && preOrderDiagnoseBeanList.size() < pageSize) {
                mrl_refresh.setLoadMore(false);
            }else{
                mrl_refresh.setLoadMore(true);
            }
            preOrderList.addAll(preOrderDiagnoseBeanList);

            mAdapter.setDataList(preOrderList);

            // Both are finished because either a pull-down or a load-more could have started this
            // request.
            mrl_refresh.finishRefresh();
            mrl_refresh.finishRefreshLoadMore();
        }else{
            mrl_refresh.finishRefresh();
            mrl_refresh.finishRefreshLoadMore();
            mrl_refresh.setLoadMore(false);
            if (currentPage==1){
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setPresenter(PreOrderDiagnoseListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfo) {
        // Only stored; no screen element is updated here.
        this.engineerInfo = engineerInfo;
    }


}
