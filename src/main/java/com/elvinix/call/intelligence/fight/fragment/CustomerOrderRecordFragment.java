/*
 * Shows the customer's service orders as a paged list and sends each row action to another screen
 * or to the presenter, whose results come back through the Contract.View callbacks. The fields
 * rowstart and num hold the paging state for resume, pull-to-refresh, load-more, search and
 * cancel, and showCallerOrder uses rowstart to decide whether to replace or append rows. The
 * rating bottom sheet is built once and reset before each showing, and onClick reads its widgets
 * to build the comment request. Reordering runs as a chain: a confirm dialog stores the row,
 * machine detail is fetched, the position is reverse geocoded and a dispatch bean is sent.
 */
package com.elvinix.call.intelligence.fight.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.intelligence.fight.adapter.CustomerOrderViewAdapter;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.call.intelligence.fight.details.CustomerOrderDetailActivity;
import com.elvinix.call.onekey.util.DispatchUtils;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.result.ReportResultActivity;
import com.elvinix.memenu.callerorder.report.take.ReportTakeActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerOrderRecordFragment extends BaseLazyFragment implements CustomerOrderRecordContract.View {
    /**
     * Created in initData and replaceable through setPresenter; every network action of this
     * screen goes through it, and onDestroy unsubscribes it.
     */
    private CustomerOrderRecordContract.Presenter mPresenter;
    /**
     * Read from persistent storage in initData and passed to every list fetch, cancel,
     * health-check launch and comment request.
     */
    private String userCode;
    /**
     * Comes from the fragment arguments and is passed unchanged with each list fetch.
     */
    private String evaluate;
    /**
     * One-based page index. It is reset to 1 on resume, refresh, search and after a cancel, and
     * incremented on load-more. showCallerOrder decrements it when a later page fails, so the next
     * load-more asks for the same page again.
     */
    private int rowstart = 1;
    /**
     * Page size. Load-more stays enabled only when a page returns exactly this many rows: 10 rows
     * keep it on, 7 rows turn it off.
     */
    private int num = 10;
    /**
     * Set to true once initView has bound the views, and read only by setlazyLoad.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView listView;
    private LinearLayout ll_no_data;
    private CustomerOrderViewAdapter mAdapter;
    /**
     * Backing list for the adapter. When page 1 arrives it is replaced by a new list, and later
     * pages are appended to it; each time it is handed back through setDataList.
     */
    private ArrayList<CallerOrderData> mCallerOrderData;
    private BottomSheetDialog mCommentBottomSheetDialog;
    /**
     * Tag options shown in the grid of the rating sheet. An item whose select flag is 1 counts as
     * chosen in onClick, and initCommentItems resets every flag to 0.
     */
    private ArrayList<ItemInfo<CommentItemBean>> commentList;
    /**
     * Row whose rating sheet is open. It is set by onCommentOrderClick and supplies the order
     * fields of the comment request; a commit is ignored while this is null.
     */
    private CallerOrderData commentOrderData;
    //露出差评弹窗组件
    private RatingBar rc_rating_bar;
    private TextView tv_rate;
    private CustomGridView gv_evaluation_comment;
    private LinearLayout ll_other_view;
    private EditText et_comment_reason;
    private LinearLayout ll_comment_item;
    private LinearLayout ll_comment_view;
    private TextView tv_comment_commit;
    /**
     * Row chosen for a repeat order. It is set before fetchMachineDetail so that the geocode
     * callback in showMachineDetail can copy its service partner, order number and caller name
     * into the dispatch bean.
     */
    private CallerOrderData oneMoreOrderData;
    private LinearLayout ll_toolbar_search;
    private TextView tv_toolbar_search;
    /**
     * Search text sent with every list fetch. It is set from the target order argument or from the
     * search screen's result.
     */
    private String filterText;
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    /**
     * Pipe-joined ids of the selected tags for the last commit. It and commentValue are cleared
     * when the rating is 4 or more.
     */
    private String commentItem;
    private String commentValue;
    /**
     * Order number sent with feedback. It comes from the launch intent and is overwritten by
     * onCustomerFeedback.
     */
    private String orderNo;
    /**
     * Order number from the arguments. When it is not empty it pre-fills the search box and
     * becomes filterText, so even the first load is filtered to that order.
     */
    private String targetOrderNo;

    /**
     * Request code that ties the search screen launched in onClick to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH_ORDER = 678;
    /**
     * Machine serial and message category sent with feedback. Both come from intent extras and are
     * replaced by onCustomerFeedback before its dialog is shown.
     */
    private String serialNo;
    private String messageType;
    // 0 外部进入、1 客户反馈
    private int feedSourceType;

    private IUniMP uniApp;
    /**
     * Factory that stores evaluate and orderNo as arguments, which initData reads back. Because
     * they are arguments, the framework can recreate the fragment with the same values.
     */
    public static final CustomerOrderRecordFragment Instance(String evaluate, String orderNo) {
        CustomerOrderRecordFragment returnSrIsFragment = new CustomerOrderRecordFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("evaluate", evaluate);
        bundle.putString("orderNo", orderNo);
        returnSrIsFragment.setArguments(bundle);
        return returnSrIsFragment;
    }

    public CustomerOrderRecordFragment() {
        // Created here so that initCommentBottomSheetDialog binds the adapter to the same list
        // instance that onClick and initCommentItems iterate.
        commentList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_engineer_conversation_list);
        mrl_refresh = getView(R.id.refresh);
        listView = getView(R.id.listview);
        ll_no_data = getView(R.id.ll_no_data);
        // Load-more starts enabled; showCallerOrder switches it on or off after each page.
        mrl_refresh.setLoadMore(true);
        // Marks the views as bound for the lazy-load check in setlazyLoad.
        isPrepared = true;
        ll_toolbar_search = getView(R.id.ll_toolbar_search);
        ll_toolbar_search.setVisibility(View.VISIBLE);
        tv_toolbar_search = getView(R.id.tv_toolbar_search);
        tv_toolbar_search.setText("请输入完整机号或者订单号");
    }

    @Override
    protected void initData() {
        userCode = (String) Hawk.get("uniquecode");
        mCallerOrderData = new ArrayList<>();
        // Requires the arguments set by Instance; getArguments returns null for a fragment created
        // without them.
        evaluate = getArguments().getString("evaluate");
        targetOrderNo = getArguments().getString("orderNo");
        if (!StringUtils.isEmpty(targetOrderNo)) {
            tv_toolbar_search.setText(targetOrderNo);
            filterText = targetOrderNo;
        }
        mPresenter = new CustomerOrderRecordPresenter(this);
        // The adapter starts with the empty list; showCallerOrder later passes filled lists
        // through setDataList.
        mAdapter = new CustomerOrderViewAdapter(getActivity() ,mCallerOrderData);
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a fixed gap of 12 between order cards.
        listView.addItemDecoration(new SpaceItemDecoration(12));
        //查询是否有活动
        mPresenter.fetchParamSetting(32);
        setlazyLoad();
        // The sheet must exist before any row's comment button can open it.
        initCommentBottomSheetDialog();
        // 外部进来的数据

        String pushMsg = this.getActivity().getIntent().getStringExtra("pushMsg");
        // Feedback that comes from the launch intent is source type 0; onCustomerFeedback switches
        // this to 1.
        feedSourceType = 0;
        orderNo = this.getActivity().getIntent().getStringExtra("orderNo");
        serialNo = this.getActivity().getIntent().getStringExtra("serialNo");
        messageType = this.getActivity().getIntent().getStringExtra("messageType");
        // The dialog appears only when this flag is true and pushMsg is not empty; otherwise
        // showPushMsg does nothing.
        boolean showCRMOrder = this.getActivity().getIntent().getBooleanExtra("showCRMOrder", false);
        showPushMsg(pushMsg, showCRMOrder);
    }

    /**
     * Builds a warning dialog around the message. Ignore/accept sends feedback type A; complaint
     * sends type B and then places a phone call, asking for CALL_PHONE first if it is not granted.
     * Any exception while building the dialog is swallowed, so initData and the row click carry
     * on.
     */
    private void showPushMsg(String pushMsg, boolean showCRMOrder) {
        try {
            // 外部进来的数据
            if (showCRMOrder && !StringUtils.isEmpty(pushMsg)) {
                WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setCancelable(true);
                dialog.setContent(pushMsg);
                dialog.setPositive("忽略/认可", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Feedback is sent before the dialog closes; the method reads the order
                        // fields current at click time.
                        feedbackOrderFinish("A");
                        dialog.dismiss();
                    }
                });
                dialog.setNegative("电话投诉", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type B is reported before the permission check, so the complaint
                        // feedback is sent even if the call permission is later denied.
                        dialog.dismiss();
                        feedbackOrderFinish("B");
                        if (ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Runtime request through XXPermissions with the shared interceptor.
                            // When granted, call places the call; when denied, only a toast
                            // appears and no call is made.
                            XXPermissions.with(getActivity())
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .interceptor(new PermissionInterceptor())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            call();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            ToastUtils.show("您拒绝了权限的申请,无法使用！");
                                        }

                                    });
                        } else {
                            call();
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }
    // 客户反馈
    private void feedbackOrderFinish(String feedBackType) {
        // Skipped silently when no user details are stored, because the customer phone is taken
        // from the first stored entry. The other fields are read as they stand, so callers must
        // set orderNo, serialNo, messageType and feedSourceType before this runs.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");
            FeedbackOrderFinishBean orderFinishBean = new FeedbackOrderFinishBean();
            orderFinishBean.setCustomerPhone(userDetails.get(0).getMobile());
            orderFinishBean.setOrderNo(orderNo);
            orderFinishBean.setFeedBackType(feedBackType);
            orderFinishBean.setMessageType(messageType);
            orderFinishBean.setFeedSourceType(feedSourceType);
            orderFinishBean.setSerialNo(serialNo);
            mPresenter.customerFeedbackOrderFinish(orderFinishBean);
        }
    }

    private void call() {
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why both callers
        // check or request that permission first.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "075500000000")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the current filter, so returning from detail, report or
        // search screens refreshes the list and resets paging.
        rowstart = 1;
        mPresenter.fetchCallerOrder(userCode, 1, num, evaluate, filterText);
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from page 1; showCallerOrder then replaces the list
                // instead of appending.
                rowstart = 1;
                mPresenter.fetchCallerOrder(userCode, rowstart, num, evaluate, filterText);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advances the page before the request; a failed response rolls it back in
                // showCallerOrder.
                rowstart ++;
                mPresenter.fetchCallerOrder(userCode, rowstart, num, evaluate, filterText);
            }
        });
        mAdapter.setOnItemClickListener(new CustomerOrderViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CallerOrderData data) {
                // Rows with no service partner code do not open the detail screen.
                if (StringUtils.isEmpty(data.getSrvbp())) {
                    return;
                }
                Intent intent = new Intent(getActivity(),CustomerOrderDetailActivity.class);
                intent.putExtra("srvNo", data.getSrv_no());
                intent.putExtra("zehdSpart",  data.getZehdSpart());
                startActivity(intent);
            }

            @Override
            public void onCommentOrderClick(View view, int position, CallerOrderData data) {
                // Stores the row and resets the sheet to five stars before it opens; the isShowing
                // check keeps a second tap from showing it twice.
                commentOrderData = data;
                initCommentItems();
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            }

            @Override
            public void onItemPhoneClick(View view, int position, CallerOrderData data) {
                // With no virtual number on the row, the presenter is asked to bind the stored
                // customer mobile to the engineer's mobile. With a number, the dialer opens with
                // it at once. If no user details are stored at all, nothing happens.
                if (StringUtils.isEmpty(data.getTel_x())) {
                    if (Hawk.contains("user_info_v3")) {
                        List<UserBeanV3.UserDetail> user_info = Hawk.get("user_info_v3");
                        if (user_info != null && user_info.size() > 0
                                && !StringUtils.isEmpty(user_info.get(0).getMobile()) && !StringUtils.isEmpty(data.getMobile_engineer())) {
                            // 4008号码绑定
                            mPresenter.fetch4008BindNew(user_info.get(0).getMobile(), data.getMobile_engineer(), 1, data.getSrv_no());
                        } else {
                            // Reached when the stored user list is null or empty, or when either
                            // mobile number is empty.
                            ToastUtils.show("主叫、被叫号码不能为空，请核实");
                        }
                    }
                } else {
                    showCallDialog(data.getTel_x());
                }

            }

            @Override
            public void onOneMoreOrderClick(View view, int position, CallerOrderData data) {
                // 客户再次下单
                WarningDialog dialog = new WarningDialog(getActivity());
                // The dialog title shows the machine serial number of the row.
                dialog.setTitle(data.getCall_serialno());
                dialog.setContent("是否对该设备再次进行维修召请");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Stored before the fetch because showMachineDetail's geocode callback
                        // reads this row to fill the dispatch bean.
                        oneMoreOrderData = data;
                        mPresenter.fetchMachineDetail(data.getCall_serialno());
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onItemReportClick(View view, int position, CallerOrderData data) {
                // Cancel is offered only when the evaluation flag is 1 and cancelState is 0.
                // Otherwise the report screens open: the take screen when comfirm_status is 0, the
                // result screen for any other value, each receiving the whole row as a serialized
                // extra.
                if (1 == data.getEvalution() && data.getCancelState() == 0) {
                    // 取消订单
                    WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setTitle("取消订单");
                    dialog.setContent("是否确认需要取消该订单");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The process type is sent with the order number; the reply is handled
                            // in showCancelResult.
                            mPresenter.cancelCallerOrder(userCode, data.getSrv_no(), data.getProcess_type());
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    Intent intent;
                    if (data.getComfirm_status() == 0) {
                        intent = new Intent(CustomerOrderRecordFragment.this.getActivity(), ReportTakeActivity.class);
                    } else {
                        intent = new Intent(CustomerOrderRecordFragment.this.getActivity(), ReportResultActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("caller_order_data", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onOrderRemindClick(View view, int position, CallerOrderData data) {
                // Sends a reminder for this order to the engineer's mobile; no reply is handled
                // here.
                mPresenter.orderRemind(data.getMobile_engineer(), data.getSrv_no());
            }

            @Override
            public void on2020OrderClick(View view, int position, CallerOrderData callerOrderData) {
                // Order number, machine serial and user code go to the health-check page of the
                // embedded mini app as launch parameters.
                Map<String, Object> params = new HashMap<>();
                params.put("srvNo", callerOrderData.getSrv_no());
                params.put("serialNo", callerOrderData.getCall_serialno());
                params.put("usercode", userCode);
                UniAppManager.getInstance().showUniApp("pages/consumer/Index/Index",  params, UniAppOpenIdEnum.UNI_APP_ID_HEALTH_CHECK.getValue());
            }

            @Override
            public void onEleReportClick(View view, int position, CallerOrderData data) {
                // The presenter fetches the report address, and checkConfirmReport opens it in a
                // web view.
                mPresenter.fetchEleReportUrl(data.getMobile_engineer(), data.getSrv_no());
            }

            @Override
            public void onDeviceAppraisalClick(View view, int position, CallerOrderData data) {
                // The row's ueId is appended as a query value to the appraisal page path.
                UniAppManager.getInstance().showUniApp("pages/SanyAppraisal?ueId=" + data.getUeId(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
            }

            @Override
            public void onLotteryClick(View view, int position, CallerOrderData data) {
                Intent intent = new Intent(getActivity(), TcWebViewActivity.class);
                // The page address carries the user code and order number as query values, joined
                // without encoding.
                intent.putExtra("home_item_url","http://lottery.example/order/index.html?uid=" + userCode + "&srvNo=" + data.getSrv_no());
                intent.putExtra("home_item_title","下单抽好礼");
                startActivity(intent);
            }

            @Override
            public void onCustomerFeedback(View view, int position, CallerOrderData data) {
                // Repoints the shared feedback fields to this row, then builds the message. The
                // first matching case wins, in this order: status E9999, operation node 70, node
                // 80, then a non-empty expected finish time. For example, node 70 with a status
                // other than E9999 gives the parts-request category. If no case matches,
                // messageType keeps its previous value and the message ends after the order
                // prefix.
                feedSourceType = 1;
                orderNo = data.getSrv_no();
                serialNo = data.getCall_serialno();
                // Prefix built from the creation time in Chinese format and the order number; each
                // case appends its own sentence.
                String pushMsg = "您" + TimeUtils.parseTimeChina(data.getCreate_time()) + "发起的" + data.getSrv_no() + "订单，";
                if ("E9999".equals(data.getStatus())) {
                    messageType = "异常完工";
                    pushMsg = pushMsg + "已经异常完工，订单已关闭，如果您有不同意见，请您及时联系我们，如无异议可忽略该提醒。";
                } else if ("70".equals(data.getOperation_node())) {
                    messageType = "申请配件";
                    pushMsg = pushMsg + "已经申请配件，订单已暂停，如果您有不同意见，请您及时联系我们，如无异议可忽略该提醒。";
                } else if ("80".equals(data.getOperation_node())) {
                    messageType = "申请技术支持";
                    pushMsg = pushMsg + "已经申请技术支持，订单已暂停，如果您有不同意见，请您及时联系我们，如无异议可忽略该提醒。";
                } else if (!StringUtils.isEmpty(data.getYjwgsj())) {
                    messageType = "修改完工时间";
                    pushMsg = pushMsg + "预计完工时间调整为" + data.getYjwgsj() + "，如果您有不同意见，请您及时联系我们，如无异议可忽略该提醒。";
                }
                // The flag is forced to true, so the dialog is shown whenever the message is
                // non-empty.
                showPushMsg(pushMsg, true);
            }
        });
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean dataBean) {
        DetailData detailData;
        if (dataBean != null) {
            detailData = new DetailData();
            detailData.setSerialno(dataBean.getSerialNo());
            detailData.setDivision(dataBean.getDivision());
            detailData.setZehd_spart(dataBean.getZehdSpart());
            detailData.setLatitude(dataBean.getLatitudeBd());
            detailData.setLongitude(dataBean.getLongitudeBd());
            detailData.setLatitude_gd(dataBean.getLatitudeGd());
            detailData.setLongitude_gd(dataBean.getLongitudeGd());
            detailData.setLatitude_gps(dataBean.getLatitude());
            detailData.setLongitude_gps(dataBean.getLongitude());
            // floatValue needs a non-null total working time in the real-time data.
            detailData.setTotalwktime(dataBean.getTotalWorktime().floatValue());
            showMachineDetail(detailData, true);
        }
    }

    @Override
    public void showMachineDetail(DetailData bean, boolean newVersionRtData) {
        if (bean != null) {
            // Refetches only old-version data where hours and both coordinates are all zero. For
            // example, 0 hours at 0,0 calls fetchMachineRealTimeData, whose result comes back
            // through showNewMachineDetail with the flag true.
            if (!newVersionRtData && bean.getTotalwktime() == 0 && bean.getLatitude() == 0 && bean.getLongitude() == 0) {
                // 新版数据同步没有工作小时和经纬度，重新获取数据
                mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
            } else {
                // Reverse geocodes the Baidu coordinates, and the callback builds and sends the
                // dispatch bean.
                BaiduUtils.getInstance().getAddressDetail_V3(bean.getLatitude(), bean.getLongitude(), new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult geoCodeResult) {
                        // Defaults stay empty when the lookup returns null, so the repeat order is
                        // still sent without region or address.
                        String adCode = "";
                        String townCode = "";
                        String SematicDescription = "";
                        if (geoCodeResult != null) {
                            adCode = geoCodeResult.getAdcode() + "";
                            townCode = geoCodeResult.getAddressDetail().townCode;
                            SematicDescription = geoCodeResult.getAddress() + geoCodeResult.getSematicDescription();
                        }
                        // The MachineData exists only so DispatchUtils can derive the serial type
                        // from it.
                        MachineData machineData = new MachineData();
                        machineData.setSerialno(bean.getSerialno());
                        machineData.setDivision(bean.getDivision());
                        machineData.setLatitude(bean.getLatitude());
                        machineData.setLongitude(bean.getLongitude());
                        machineData.setLatitude_gd(bean.getLatitude_gd());
                        machineData.setLongitude_gd(bean.getLongitude_gd());
                        machineData.setLatitude_gps(bean.getLatitude_gps());
                        machineData.setLongitude_gps(bean.getLongitude_gps());
                        machineData.setTotalwktime(bean.getTotalwktime());
                        machineData.setMachine_ico(bean.getMachine_ico());
                        CreateMaintainOrderBean dispatchBean = new CreateMaintainOrderBean();
                        dispatchBean.setAdcode(StringUtils.checkEmpty(adCode));
                        dispatchBean.setTownCode(StringUtils.checkEmpty(townCode));
                        dispatchBean.setLatitude(bean.getLatitude());
                        dispatchBean.setLongitude(bean.getLongitude());
                        dispatchBean.setSerialAddress(StringUtils.checkEmpty(SematicDescription));
                        dispatchBean.setSerialNo(bean.getSerialno());
                        dispatchBean.setSerialType(DispatchUtils.getSerialType(machineData));
                        dispatchBean.setSrvBp(oneMoreOrderData.getSrvbp());
                        dispatchBean.setSrvNo(oneMoreOrderData.getSrv_no());
                        // Name priority is the caller's real name on the row, then the stored
                        // user's real name, then the stored nickname, and otherwise empty.
                        if (!StringUtils.isEmpty(oneMoreOrderData.getReal_name_caller())) {
                            dispatchBean.setUserName(oneMoreOrderData.getReal_name_caller());
                        } else if (Hawk.contains("user_info_v3")) {
                            if (Hawk.get("user_info_v3") == null) {
                                dispatchBean.setUserName("");
                            } else {
                                List<UserBeanV3.UserDetail> user_info = Hawk.get("user_info_v3");
                                if ("".equals(StringUtils.checkEmpty(user_info.get(0).getReal_name()))) {
                                    dispatchBean.setUserName(user_info.get(0).getNick_name());
                                } else {
                                    dispatchBean.setUserName(user_info.get(0).getReal_name());
                                }
                            }
                        } else {
                            dispatchBean.setUserName("");
                        }
                        // The phone comes from the first stored user and is left unset when no
                        // user details are stored.
                        if (Hawk.contains("user_info_v3")) {
                            dispatchBean.setUserTelNo(((List<UserBeanV3.UserDetail>)Hawk.get("user_info_v3")).get(0).getMobile());
                        }
                        // Last step of the chain: the presenter submits the repeat order built
                        // from the machine data and the stored row.
                        mPresenter.fetchOneMoreOrder(dispatchBean);
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult geoCodeResult) {
                    }
                });
            }
        }
    }

    @Override
    public void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> responseObj, String serialNo) {
        // Opens the map only when the result is 1 with engineer data; the serial number is passed
        // along for that screen.
        if (responseObj == null) {
            return;
        }
        if (responseObj.getResult() == 1 && responseObj.getData() != null) {
            Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
            intent.putExtra("serviceEngineerBean", responseObj.getData());
            intent.putExtra("mSerialNo", serialNo);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_comment_commit) {
            if (commentOrderData == null) {
                return;
            }
            // A rating of 0 means no star was chosen, so nothing is sent.
            if (rc_rating_bar.getRating() == 0) {
                ToastUtils.show("请为本次服务选择星级评价");
                return;
            }
            commentItem = "";
            // Joins the ids of selected tags with "|" in list order; with tags 3 and 7 selected,
            // the value becomes "3|7".
            if (commentList != null && commentList.size() > 0) {
                for (ItemInfo itemInfo : commentList) {
                    if (itemInfo.getSelect() == 1) {
                        if (StringUtils.isEmpty(commentItem)) {
                            commentItem = String.valueOf(itemInfo.getId());
                        } else {
                            commentItem = commentItem + "|" + itemInfo.getId();
                        }
                    }
                }
            }
            commentValue = et_comment_reason.getText().toString().trim();
            // Below four stars, a tag or some text is required. At four or five stars both are
            // cleared, so only the star count is sent.
            if (rc_rating_bar.getRating() < 4) {
                if (StringUtils.isEmpty(commentItem) && StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {
                    ToastUtils.show("请选择或填写差评理由，以供我们后续改进");
                    return;
                }
            } else {
                commentValue = "";
                commentItem = "";
            }
            // The sheet closes before the request, so it is gone even if the request fails.
            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
            CommentRequestBean commentRequestBean = new CommentRequestBean();
            commentRequestBean.setSrvBp(commentOrderData.getSrvbp());
            commentRequestBean.setSrvNo(commentOrderData.getSrv_no());
            commentRequestBean.setProcessType(commentOrderData.getProcess_type());
            // The float rating is cast to int, so 3.0 becomes 3.
            commentRequestBean.setStar((int) rc_rating_bar.getRating());
            commentRequestBean.setUserCode(userCode);
            commentRequestBean.setUserCodeEngineer(commentOrderData.getUsercode_engineer());
            commentRequestBean.setEvaluateIdsNew(commentItem);
            commentRequestBean.setEvaluation(commentValue);
            mPresenter.fetchReportCommentResult(commentRequestBean);
        } else if (viewId == R.id.ll_toolbar_search) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), SearchActivity.class);
            // The search screen opens with type 0 and an empty bundle; its text comes back in
            // onActivityResult.
            intent.putExtra("searchType", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_ORDER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the search request and only when data is returned, so leaving search
        // without a result keeps the current filter.
        if (REQUEST_CODE_SEARCH_ORDER == requestCode) {
            if (data != null) {
                String searchContent = data.getStringExtra("SEARCH_CONTENT");
                tv_toolbar_search.setText(StringUtils.checkEmpty(searchContent));
                filterText = StringUtils.checkEmpty(searchContent);
                rowstart = 1;
                // The new filter reloads from page 1, which replaces the list.
                mPresenter.fetchCallerOrder(userCode, rowstart, num, evaluate, filterText);
            }
        }
    }

    @Override
    public void showParamSettingResult(ParamSettingBean paramSettingBean) {
        // A null setting is ignored, so the adapter keeps its previous state.
        if (paramSettingBean != null) {
            mAdapter.setActivityOnOrOff(paramSettingBean);
        }
    }

    @Override
    public void showPointChanges(String changeTip, String srvNo) {
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (isPrepared && this.isVisible) {
        }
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
    public void showCallerOrder(CallerOrderBean data) {
        if (data != null && data.getResult() == 1) {
            if (data.getData() != null && data.getData().size() > 0) {
                // Page 1 starts a fresh list, so a refresh does not duplicate rows.
                if (rowstart == 1) {
                    mCallerOrderData = new ArrayList<>();
                }
                mCallerOrderData.addAll(data.getData());
                mAdapter.setDataList(mCallerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // A full page of 10 keeps load-more on, and a short page ends it.
                mrl_refresh.setLoadMore(data.getData().size() == num);
            } else if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else if (rowstart > 1) {
                rowstart--;
                mrl_refresh.setLoadMore(data != null && data.getData() != null && data.getData().size() == num);
            }
        }
        // Both finish calls run on every path, so the refresh and load-more spinners always stop.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showReportCommentItemsResult(List<CommentItemBean> items) {

    }

    @Override
    public void showReportCommentResult(HttpBeanV3<Boolean> responseObj, String msg) {
    }

    @Override
    public void showCancelResult(HttpBeanV3 responseObj) {
        // Only result 1 shows the notice and reloads page 1; any other result gives no feedback
        // here.
        if (responseObj.getResult() == 1) {
            ToastUtils.show("订单取消成功，订单信息同步需要一段时间，稍后该订单将自动消失。");
            rowstart = 1;
            mPresenter.fetchCallerOrder(userCode, rowstart, num, evaluate, filterText);
        }
    }

    @Override
    public void showCallerUnpaidOrder(List<UnPaidOrderBean> data) {

    }

    @Override
    public void checkConfirmReport(String report) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url",report);
        intent.putExtra("home_item_title","电子表单");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter so that later results do not reach this destroyed fragment.
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(CustomerOrderRecordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCallDialog(String serverPhoneNum) {
        if (StringUtils.isEmpty(serverPhoneNum)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initCommentBottomSheetDialog() {
        // Built once in initData. The fragment is the commit button's click listener, so
        // submission is handled in onClick.
        mCommentBottomSheetDialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetStyle);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_report_comment,null);
        // 找到控件
        rc_rating_bar = commentView.findViewById(R.id.rc_rating_bar);
        gv_evaluation_comment = commentView.findViewById(R.id.gv_evaluation_comment);
        ll_other_view = commentView.findViewById(R.id.ll_other_view);
        et_comment_reason = commentView.findViewById(R.id.et_comment_reason);
        ll_comment_item = commentView.findViewById(R.id.ll_comment_item);
        ll_comment_view = commentView.findViewById(R.id.ll_comment_view);
        tv_comment_commit = commentView.findViewById(R.id.tv_comment_commit);
        rc_rating_bar = commentView.findViewById(R.id.rc_rating_bar);
        tv_rate = commentView.findViewById(R.id.tv_rate);
        commentAdapter = new CommentChooseAdapter<>(mContext);
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);
        tv_comment_commit.setOnClickListener(this);
        rc_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tv_rate.setVisibility(View.VISIBLE);
                  if (v < 4) {
                      ll_comment_view.setVisibility(View.VISIBLE);
                      if (v == 1) {
                          tv_rate.setText("非常不满意");
                      } else if(v == 2) {
                          tv_rate.setText("不满意");
                      } else if (v == 3) {
                          tv_rate.setText("一般");
                      }
                  } else {
                      ll_comment_view.setVisibility(View.GONE);
                      if (v == 4) {
                          tv_rate.setText("满意");
                      } else if (v == 5) {
                          tv_rate.setText("非常满意");
                      }
                  }
            }
        });
        et_comment_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The tag grid is hidden while reason text is typed and shown again when the text
                // is emptied.
                String string = editable.toString().trim();
                if (StringUtils.isEmpty(string)) {
                    ll_comment_item.setVisibility(View.VISIBLE);
                } else {
                    ll_comment_item.setVisibility(View.GONE);
                }
                // Removes emoji and rewrites the text. setText triggers this method again, but the
                // filtered text has no emoji, so it runs only once more; the cursor is then moved
                // to the end.
                if (EmojiFilter.isContainsEmoji(string)) {
                    ToastUtils.show("暂不支持EMOJI");
                    string = EmojiFilter.filterCharToNormal(string);
                    et_comment_reason.setText(string);
                    et_comment_reason.setSelection(string.length());
                }
            }
        });
        mCommentBottomSheetDialog.setContentView(commentView);
    }

    private void initCommentItems() {
        // 初始化数据
        rc_rating_bar.setRating(5);
        for (int i = 0; i < commentList.size(); i++) {
            commentList.get(i).setSelect(0);
        }
        et_comment_reason.setText("");
        tv_rate.setText("非常满意");
        ll_comment_view.setVisibility(View.GONE);
    }
}
