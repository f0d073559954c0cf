/*
 * Shows a paged list of self-service pre-orders filtered by the status given to Instance, and
 * sends each row action (calling the engineer, copying the serial number, completing, settling,
 * viewing feedback) to another screen, the dialer or the presenter. Each resume asks the presenter
 * for the user's self-service info. showSelfServiceStatus stores that info and calls setlazyLoad,
 * which reloads page one only once initData has run and the fragment is visible. The presenter
 * answers through showPreOrderList, which resets or appends to dataList and hands it to the
 * adapter with the stored device type. currentPage is shared by pull-to-refresh, load-more and
 * showPreOrderList, and page one always starts a fresh list.
 */
package com.elvinix.me.selfservice.operation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.elvinix.call.engineer.selfService.OrderCompleteDetailActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.adapter.SelfServiceOrderAdapter;
import com.elvinix.me.selfservice.operation.bean.AskForPayRequestBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.me.selfservice.operation.bean.XiuCAuthInfoBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预申请订单列表
 */
public class SelfServiceOrderListFragment extends BaseLazyFragment implements SelfServiceOrderListContract.View  {

    /**
     * Request code for the complete-order screen; onActivityResult reloads the list only for this
     * code with RESULT_OK.
     */
    private static final int REQUEST_CODE_COMPLETE_ORDER = 989;
    /**
     * Status filter read from the arguments and sent as the isStatus argument of every list query.
     */
    private int state = 0;
    private List<SelfServicePreOrderBean> dataList;
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView listView;
    private SelfServiceOrderAdapter adapter;
    private SelfServiceOrderListContract.Presenter mPresenter;
    /**
     * Page being shown. refreshList resets it to 1, load-more increments it, and showPreOrderList
     * uses it to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server. A reply shorter than this turns load-more off: for example, 7
     * rows out of 10 means there is no further page.
     */
    private int pageSize = 10;
    /**
     * Latest self-service info, or null when the fetch failed; only its device type is read, with
     * 0 as the default.
     */
    private ApplyBean selfServiceInfo;
    /**
     * Set at the end of initData so that setlazyLoad does not query before the adapter and
     * presenter exist.
     */
    private boolean isPrepared;
    public String uid;

    /**
     * Stores the status filter in the arguments bundle, which the framework restores when it
     * recreates the fragment, so onCreate can read it back.
     */
    public static final SelfServiceOrderListFragment Instance(int state) {
        SelfServiceOrderListFragment fragment = new SelfServiceOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through Instance; without arguments,
        // getArguments() returns null here.
        state = getArguments().getInt("state");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_self_service_order_list);
        listView = (RecyclerView) getView(R.id.mineDevice_listview);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more stays off until showPreOrderList receives a full page.
        refreshLayout.setLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the self-service info, and that in turn reloads the list through
        // showSelfServiceStatus; initData must already have created mPresenter.
        mPresenter.fetchSSUserInfo();
    }

    @Override
    protected void initData() {
        // The uid read from Hawk storage is later passed to the uni-app settle and auth pages.
        uid = (String) Hawk.get("uniquecode");
        dataList = new ArrayList<>();
        // Device type 0 is used until the self-service info arrives; showPreOrderList later hands
        // the adapter a new list through setDataList.
        adapter = new SelfServiceOrderAdapter(getActivity(), dataList, 0);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpaceItemDecoration(8));
        isPrepared = true;

        // The presenter's constructor calls setPresenter(this) on this fragment, so mPresenter is
        // already set before this assignment runs.
        mPresenter = new SelfServiceOrderListPresenter(this, ModelRepository_V3.getInstance());

    }

    @Override
    public void showSelfServiceStatus(ApplyBean applyBean) {
        // Receives null when the info request failed or returned a result other than 1; the list
        // still loads, with device type 0.
        selfServiceInfo = applyBean;
        setlazyLoad();
    }


    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new SelfServiceOrderAdapter.OnItemClickListener() {
            @Override
            public void onCallEngineerClick(View view, int position, SelfServicePreOrderBean data) {
                // Without srvTelX, the app first asks the server to bind the stored user's mobile
                // to the order's srvTel, and the dialer opens only if that request returns result
                // 1. If no user info is stored, the tap does nothing.
                if (StringUtils.isEmpty(data.getSrvTelX())) {
                    if (Hawk.contains("user_info_v3")) {
                        List<UserBeanV3.UserDetail> userlist = Hawk.get("user_info_v3");
                        if (userlist == null || userlist.size() <= 0 || StringUtils.isEmpty(userlist.get(0).getMobile()) || StringUtils.isEmpty(data.getSrvTel())) {
                            ToastUtils.show("主叫、被叫号码不能为空，请核实");
                            return;
                        }
                        // Arguments are the caller number, the called number, flag 1 and the
                        // pre-order code as trace id; the number returned goes to showCallDialog.
                        mPresenter.fetch4008BindNew(userlist.get(0).getMobile(), data.getSrvTel(), 1, data.getPreOrderCode());
                    }
                } else {
                    showCallDialog(data.getSrvTelX());
                }
            }

            @Override
            public void onDeviceNoLongClick(View view, int position, SelfServicePreOrderBean data) {
                // The toast appears before the copy; only the serial number is copied, as plain
                // text under a fixed label.
                ToastUtils.show("机号已复制");
                ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                @SuppressLint("NewApi")
                ClipData clipData = ClipData.newPlainText("Label",data.getSerialNo());
                //将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
            }

            @Override
            public void onOrderCompleteClick(View view, int position, SelfServicePreOrderBean data) {
                Intent intent = new Intent(getActivity(), OrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selfServiceOrder", data);
                intent.putExtras(bundle);
                // Started for a result so that a successful completion (RESULT_OK) reloads page
                // one in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_COMPLETE_ORDER);
            }

            @Override
            public void onOrderPayClick(View view, int position, SelfServicePreOrderBean data) {
                // Settlement applies only to orders whose getIsStatus() is 4; taps on other orders
                // are ignored.
                if (4 != data.getIsStatus()) {
                    return;
                }
                // Pay status 0 goes straight to the settle page. Status 2 builds a dialog showing
                // getPayReason, whose retry button also calls goSettle. Other values do nothing.
                if (data.getPayStatus() == 0) {
                    goSettle(data);
                } else if (2 == data.getPayStatus()) {
                    final WarningDialog payFailedDialog = new WarningDialog(getContext());
                    payFailedDialog.setTitle("提示");
                    payFailedDialog.setContent("结款失败：" + data.getPayReason());
                    payFailedDialog.setPositive("重新申请结款", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payFailedDialog.dismiss();
                            goSettle(data);
                        }
                    });
                    payFailedDialog.setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payFailedDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onShowFeedbackClick(View view, int position, SelfServicePreOrderBean data) {
                // The feedback detail screen opens only for status 3.
                if (3 == data.getIsStatus()) {
                    Intent intent = new Intent(getActivity(), OrderCompleteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selfServiceOrder", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page before fetching, so showPreOrderList appends because
                // currentPage is no longer 1.
                currentPage++;
                mPresenter.fetchPreOrderList(currentPage, pageSize, 1, state);
            }
        });
    }

    private void goSettle(SelfServicePreOrderBean data) {
        Map param = new HashMap<>();
        param.put("uid", uid);
        // Adds the pre-order code as the preOrderNo query parameter and passes uid in the
        // parameter map, opening the page in the server-tools uni-app.
        UniAppManager.getInstance().showUniApp("pages/selfService/selfServiceSettle?preOrderNo=" + data.getPreOrderCode(), param, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
    }

    @Override
    public void showCallDialog(String phone) {
        // An empty number, whether from srvTelX or from the bind reply, returns without opening
        // anything.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMPLETE_ORDER == requestCode) {
                refreshList();
            }
        }
    }

    @Override
    public void setPresenter(SelfServiceOrderListContract.Presenter presenter) {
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
    public void showPreOrderList(List<SelfServicePreOrderBean> selfServicePreOrderBeans) {
        // Page one replaces the list, and an empty first page hides the list and shows the empty
        // view. For example, a refresh returning 0 rows leaves dataList empty with load-more off.
        if (currentPage == 1) {
            if (selfServicePreOrderBeans == null || selfServicePreOrderBeans.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                getView(R.id.null_data).setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<>();
        }
        // A null page is treated as empty so that the size checks and addAll below still work.
        if (selfServicePreOrderBeans == null) {
            selfServicePreOrderBeans = new ArrayList<>();
        }
        if (selfServicePreOrderBeans.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.null_data).setVisibility(View.GONE);
        }
        // For example, page 2 with 10 rows keeps load-more on, while page 3 with 4 rows turns it
        // off and appends those 4 rows.
        if (selfServicePreOrderBeans.size() < pageSize) {
            refreshLayout.setLoadMore(false);
        } else {
            refreshLayout.setLoadMore(true);
        }
        // Both spinners are stopped, whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        dataList.addAll(selfServicePreOrderBeans);
        // The list is passed again because page one swaps dataList for a new instance the adapter
        // does not yet hold.
        adapter.setDataList(dataList, selfServiceInfo == null ? 0 : selfServiceInfo.getDevice_type());
    }

    @Override
    public void showAuthState(XiuCAuthInfoBean xiuCAuthInfoBean, SelfServicePreOrderBean data) {
        // Only step 3 with step status 2 leads to the confirm dialog, which shows the bank number;
        // its confirm button submits the pay request for this order.
        if (3 == xiuCAuthInfoBean.getStep() && 2 == xiuCAuthInfoBean.getStepStatus()) {
            final WarningDialog payNoticeDialog = new WarningDialog(getContext());
            payNoticeDialog.setTitle("提示");
            payNoticeDialog.setContent("您将发起自助服务订单的线上结款申请，将向您的银行卡：" + xiuCAuthInfoBean.getBankNo() + "进行打款，是否确认申请？");
            payNoticeDialog.setPositive("申请结款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payNoticeDialog.dismiss();
                    AskForPayRequestBean askForPayRequestBean = new AskForPayRequestBean(data.getPreOrderCode());
                    mPresenter.askForPay(askForPayRequestBean);
                }
            });
            payNoticeDialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payNoticeDialog.dismiss();
                }
            });

        } else {
            // Any other state shows a toast and opens the uni-app auth page with uid.
            ToastUtils.show("请先完成认证");
            Map<String, Object> param = new HashMap<>();
            param.put("uid", uid);
            UniAppManager.getInstance().showUniApp("pages/selfService/selfServiceAuth", param, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        }
    }

    @Override
    public void refreshListAndUpdatePayState(String preOrderCode) {
        // The pre-order code is not used here; reloading page one picks up the new pay state.
        refreshList();
    }

    /**
     * This override and the two below only delegate to the base class.
     */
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
        // isVisible comes from the base class. Both checks make hidden tabs, and calls made before
        // initData, skip the request.
        if (!isPrepared || !isVisible) {
            return;
        }
        refreshList();
    }

    private void refreshList() {
        // Resetting to 1 makes showPreOrderList discard the old rows; the third argument, 1, is
        // sent as isSelfSrv.
        currentPage = 1;
        mPresenter.fetchPreOrderList(currentPage, pageSize, 1, state);
    }
}
