/*
 * Shows one class of the user's service orders in a paged list that supports pull-to-refresh and
 * load-more, and sends each row action to a detail screen, a mini-program, an external app or a
 * phone-call flow. The fragment is the view half of a presenter pair: it asks the presenter for
 * pages, and the presenter answers through showServerOrder, showNoOrder, showMachineDetail,
 * callCustomer and the dialog callbacks. The field rowstart is the shared page cursor. It goes
 * back to 1 when the page becomes visible, on refresh and after a proposal is submitted, goes up
 * on load-more, and is rolled back when a later page fails. The call flow keeps the chosen order
 * and phoneBindingBean in fields so the later chooser callbacks can act on them.
 */
package com.elvinix.memenu.serverorder.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.aiservice.AiServiceHomeActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.memenu.serverorder.proposal.CaseActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.memenu.serverorder.proposal.ProposalActivity;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CallTypeDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.lzy.imagepicker.ImagePicker;
import com.orhanobut.hawk.Hawk;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerOrderFragment extends BaseFragment implements ServerOrderContract.View, DialogUtils.TakeImageDialogClickListener {
    private RecyclerView rl_server_order;
    private RecyclerViewAdapter mAdapter;
    private TextView tv_null_data;
    public static final String ORDER_CLASS = "orderclass";
    private ServerOrderContract.Presenter mPresenter;
    private MaterialRefreshLayout mrl_refresh;
    /**
     * Page index sent to the presenter, starting at 1; after two load-mores it is 3.
     */
    private int rowstart = 1;
    /**
     * Page size. A reply with exactly this many rows keeps load-more enabled.
     */
    private int num = 10;
    /**
     * Order picked in the call flow when it has a virtual number; takephotoBtnClicked and
     * imageboxClicked read it later.
     */
    private ServerOrderData serverOrderData;
    /**
     * One bean reused for every call; onCallClick overwrites its numbers each time.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    /**
     * Rows on screen. It is replaced when the first page arrives and appended to for later pages,
     * and the call flow looks rows up in it by position.
     */
    private ArrayList<ServerOrderData> mServerOrderData;
    private String userCode;
    private static int itemPosition;
    /**
     * Order class from the arguments. Value 0 sets the detail screen's "enable" extra to true, and
     * 0, 1 and 2 pick the call dialog's default option.
     */
    private int orderclass = 0;

    public static final int REQUEST_CODE_SUBMIT_CASE = 100;


    private IUniMP uniApp;
    private ImagePicker imagePicker;
    private double latitude;
    private double longitude;

    /**
     * Puts the class into the arguments bundle. onCreate and setUserVisibleHint read that bundle
     * without a null check, so instances must be built here.
     */
    public static ServerOrderFragment newInstance(int orderclass) {
        ServerOrderFragment fragment = new ServerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_CLASS, orderclass);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderclass = getArguments().getInt(ORDER_CLASS);
        mPresenter = new ServerOrderPresenter(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_server_order);
        rl_server_order = getView(R.id.rl_server_order);
        tv_null_data = getView(R.id.tv_null_data);
        mrl_refresh = getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    /**
     * Runs when the pager shows or hides this page, possibly before onCreate, so the presenter is
     * created here if it is still missing. Each time the page becomes visible, it reads the user
     * code from Hawk storage and reloads the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter == null) {
                mPresenter = new ServerOrderPresenter(this);
            }
            userCode = Hawk.get("uniquecode");
            orderclass=getArguments().getInt(ORDER_CLASS);
            // Resetting to 1 makes showServerOrder treat the reply as a first page and replace the
            // rows rather than append.
            rowstart = 1;
            mPresenter.fetchServerOrder(userCode,orderclass, rowstart, num);
        }
    }

    @Override
    protected void initData() {
        imagePicker = ImagePicker.getInstance();
        initRecyclerView();
    }

    /**
     * The adapter starts with the same list object; later pages reach it through setDataList.
     */
    private void initRecyclerView() {
        mServerOrderData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this.getActivity(), mServerOrderData,orderclass);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Drops the old rows before page 1 is fetched again.
                mServerOrderData.clear();
                rowstart = 1;
                mPresenter.fetchServerOrder(userCode,ServerOrderFragment.this.orderclass, rowstart, num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is advanced before the request; showServerOrder takes it back if that
                // page fails.
                rowstart++;
                mPresenter.fetchServerOrder(userCode,ServerOrderFragment.this.orderclass, rowstart, num);
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ServerOrderData orderBean) {
                Intent intent = new Intent(ServerOrderFragment.this.getActivity(), ServerOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server_order_data", orderBean);
                // The detail screen gets true only for order class 0.
                intent.putExtra("enable",ServerOrderFragment.this.orderclass==0);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemPhoneClick(View view, int position, ServerOrderData orderBean) {
                showCallDialog(orderBean,position);
            }

            @Override
            public void onTraceClick(View view, int position, ServerOrderData orderBean) {
                Intent intent = new Intent(ServerOrderFragment.this.getActivity(), OrderTraceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server_order_data", orderBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDeviceAppraisalClick(View view, int position, ServerOrderData orderBean) {
                // Opens the appraisal mini-program and passes the order's ueId in the page query.
                UniAppManager.getInstance().showUniApp("pages/SanyAppraisal"+"?ueId=" + orderBean.getUeId(), null,
                        UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
            }

            @Override
            public void on2020OrderClick(View view, int position, ServerOrderData serverOrderData) {
                // Order number, serial number and user code are passed to the mini-program as
                // parameters.
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("srvNo",serverOrderData.getSrv_no());
                objectMap.put("serialNo", serverOrderData.getCall_serialno());
                objectMap.put("usercode", userCode);
                UniAppManager.getInstance().showUniApp("pages/engineer/Index/Index", objectMap,
                        UniAppOpenIdEnum.UNI_APP_ID_HEALTH_CHECK.getValue());
            }

            @Override
            public void onProposalClick(View view, int position, ServerOrderData serverOrderData) {
                // With no solution case yet, the proposal screen opens for a result. Otherwise the
                // existing case opens read-only, because showApply is false.
                if(StringUtils.isEmpty(serverOrderData.getSolutionCaseCode())){
                    Intent intent = new Intent(ServerOrderFragment.this.getActivity(), ProposalActivity.class);
                    intent.putExtra("srvNo",serverOrderData.getSrv_no());
                    // A successful result is handled in onActivityResult, which reloads page 1.
                    startActivityForResult(intent,REQUEST_CODE_SUBMIT_CASE);
                }else {
                    Intent intent = new Intent(ServerOrderFragment.this.getActivity(), CaseActivity.class);
                    intent.putExtra("caseId",serverOrderData.getSolutionCaseCode());
                    intent.putExtra("showApply",false);
                    startActivity(intent);
                }

            }

            @Override
            public void onSolutionSearchClick(View view, int position, ServerOrderData serverOrderData) {
                Intent intent = new Intent(ServerOrderFragment.this.getActivity(), CaseSetActivity.class);
                intent.putExtra("orderNo",serverOrderData.getSrv_no());
                intent.putExtra("deviceNo",serverOrderData.getCall_serialno());
                startActivity(intent);
            }

            @Override
            public void onDiagnoseFeedbackClick(View view, int position, ServerOrderData serverOrderData) {
                // The presenter loads the machine's details and calls showMachineDetail back with
                // this same order.
                mPresenter.fetchMachineDetail(serverOrderData.getCall_serialno(),serverOrderData);
            }

            @Override
            public void onRecommendMindClick(View view, int position, ServerOrderData serverOrderData) {
                Intent intent = new Intent(ServerOrderFragment.this.getActivity(), AiServiceHomeActivity.class);
                intent.putExtra("searchIntelligentCase",true);
                intent.putExtra("orderNo",serverOrderData.getSrv_no());
                intent.putExtra("serialNo",serverOrderData.getCall_serialno());
                intent.putExtra("faultDesc",serverOrderData.getFault_phenomenon());
                startActivity(intent);
            }

            @Override
            public void onCRMOrderClick(View view, int position, ServerOrderData serverOrderData) {
                // startActivity throws when no installed app handles the custom scheme; the catch
                // turns that into a toast asking the user to upgrade.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("crmapp://route.example/orderDetail?orderNo=%s&orderType=%s&orderStatus=%s",serverOrderData.getSrv_no(),serverOrderData.getProcess_type(),serverOrderData.getStatus()))));
                }catch (Exception ex){
                    ToastUtils.show("请升级CRM");
                }
            }
        });
    }

    @Override
    public void showMachineDetail(DetailData bean,ServerOrderData orderData) {
        if (bean == null || bean.getLatitude() == 0 || bean.getLongitude() == 0)
            return;
        BaiduUtils.getInstance().getAddressDetail_V3(bean.getLatitude(), bean.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null) {
                    return;
                }
                // Engineer name and phone come from the first entry of the stored user list.
                List<UserBeanV3.UserDetail> details = Hawk.get("user_info_v3");
                Map<String, Object> objectMap =new HashMap<>();
                objectMap.put("uid",(String)Hawk.get("uniquecode"));
                objectMap.put("appId", UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                objectMap.put("path","pages/diagnosticCheck/diagnosticCheckReport");
                objectMap.put("serialNo",orderData.getCall_serialno());
                objectMap.put("totalWorkHour",bean.getTotalwktime());
                objectMap.put("address",reverseGeoCodeResult.getAddress()+reverseGeoCodeResult.getSematicDescription());
                objectMap.put("srvEngineer",details.get(0).getReal_name());
                objectMap.put("srvTel", details.get(0).getMobile());
                objectMap.put("srvNo",orderData.getSrv_no());

                UniAppManager.getInstance().showUniApp("pages/diagnosticCheck/diagnosticCheckReport", objectMap,
                        UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
            }

            // Forward geocode results play no part in this flow.
            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_CODE_SUBMIT_CASE){
            rowstart = 1;
            mPresenter.fetchServerOrder(userCode,orderclass, 1, num);
        }
    }

    /**
     * Preselects the dialog option that matches orderclass for 0, 1 or 2. Any other class leaves
     * the dialog's own default.
     */
    private void showCallDialog(ServerOrderData orderBean, int position) {
        CallTypeDialog callTypeDialog = new CallTypeDialog(getActivity());
        if(orderclass==0){
            callTypeDialog.setDefaultCheck(0);
        }else if(orderclass==1){
            callTypeDialog.setDefaultCheck(1);
        }else if(orderclass==2){
            callTypeDialog.setDefaultCheck(2);
        }
        callTypeDialog.setNegative(view -> callTypeDialog.dismiss());
        callTypeDialog.setOnItemClickListener(new CallTypeDialog.OnItemClickListener() {
            @Override
            public void onCallClick(View view, String callType) {

                // Without stored user info there is no caller number, so the tap does nothing.
                if (Hawk.get("user_info_v3") == null)
                    return;

                List<UserBeanV3.UserDetail> userLists = Hawk.get("user_info_v3");
                String telA = userLists.get(0).getMobile();
                // cId stays an empty string when the engineer has no cid.
                String cId = "";
                if (!StringUtils.isEmpty(userLists.get(0).getSrvengineer_cid())) {
                    cId = userLists.get(0).getSrvengineer_cid();
                }
                // Logs the call action before any dialing. The order number comes from the row at
                // position in the current list.
                mPresenter.engineerActionLog(
                        orderBean.getMobile_caller(),
                        "",
                        cId,
                        telA,
                        callType,
                        "1",
                        mServerOrderData.get(position).getSrv_no()
                );
                // A is the engineer's mobile, X the order's virtual number and B the customer's
                // caller number.
                phoneBindingBean.setTelA(telA);
                phoneBindingBean.setTelX(orderBean.getTel_x());
                phoneBindingBean.setTelB(orderBean.getMobile_caller());
                phoneBindingBean.setUserData(orderBean.getSrv_no());
                // When the order has a virtual number, the device's own number must contain telA
                // for the transfer to reach the customer. If it is empty or does not contain telA,
                // a warning dialog is built whose positive button still leads on to the call-type
                // chooser.
                if (!StringUtils.isEmpty(orderBean.getTel_x())) {
                    // Saved so the chooser callbacks know which order to dial for.
                    serverOrderData = orderBean;
                    if (StringUtils.isEmpty(EVIUtils.getPhoneNo()) || !(EVIUtils.getPhoneNo().indexOf(telA) > -1)) {
                        final WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                        warningDialog.setTitle("提示");
                        warningDialog.setContent(new StringBuffer(256)
                                .append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                        warningDialog.setPositive("继续拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warningDialog.dismiss();
                                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), ServerOrderFragment.this), getActivity());
                            }
                        });
                        warningDialog.setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warningDialog.dismiss();
                            }
                        });

                    } else {
                        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), ServerOrderFragment.this), getActivity());
                    }
                } else {
                    // Orders without a virtual number skip the chooser and go straight to the bind
                    // request.
                    do4008Call(orderBean, phoneBindingBean);
                }
            }
        });

    }


    /**
     * Chooser option that asks the presenter for a phone binding, using the order and numbers
     * saved by onCallClick.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(serverOrderData, phoneBindingBean);
    }

    /**
     * Other chooser option, which goes through do4008Call with the saved order and numbers.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(serverOrderData, phoneBindingBean);
    }

    @Override
    public void do4008Call(ServerOrderData serverOrderData, PhoneBindingBean phoneBindingBean) {
        if (StringUtils.isEmpty(phoneBindingBean.getTelA())||StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
            return;
        }
        mPresenter.fetch4008BindEngineer(
                serverOrderData.getSrv_no(),
                phoneBindingBean.getTelA(),
                phoneBindingBean.getTelB());
    }

    @Override
    public void callCustomer(String srvVirNo) {
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + srvVirNo)));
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
        if (data == null || data.getResult() != 1) {
            if (rowstart==1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }else if(rowstart>1){
                rowstart--;
                mrl_refresh.setLoadMore(data != null && data.getData() != null && data.getData().size() == num);
            }
        } else {
            if (data.getData() != null && data.getData().size() > 0) {
                if (rowstart == 1) {
                    // A new list on page 1 drops rows left over from an earlier load.
                    mServerOrderData = new ArrayList<>();
                }
                mServerOrderData.addAll(data.getData());
                mAdapter.setDataList(mServerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
                mrl_refresh.setLoadMore(data.getData().size() == num);
            } else {
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both refresh indicators are stopped whatever the outcome, so a spinner never stays
        // running.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }


    @Override
    public void showNoOrder() {
        mrl_refresh.setLoadMore(false);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(ServerOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

}
