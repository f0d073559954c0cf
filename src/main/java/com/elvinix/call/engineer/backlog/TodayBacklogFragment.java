/*
 * Shows one order class's paged list of an engineer's to-do service orders, and lets the engineer
 * open, trace, check or phone about each order. Becoming visible or a pull-down asks the presenter
 * for page 1, and load-more asks for the next page. The presenter answers through showServerOrder
 * or showNoOrder, which merge rows into the adapter and stop both refresh spinners. Phoning goes
 * through showCallDialog, then a call-type dialog or a 4008 callback request, and ends in
 * callCustomer opening the dialer. The hosting activity must implement FragmentInteraction,
 * because onCreate casts it and every successful page is handed to it.
 */
package com.elvinix.call.engineer.backlog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.memenu.serverorder.list.RecyclerViewAdapter;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayBacklogFragment extends BaseFragment implements TodayBacklogListContract.View, DialogUtils.TakeImageDialogClickListener {

    public static final String ORDER_CLASS = "orderclass";
    /**
     * Static, so newInstance overwrites it for every instance; showServerOrder passes this shared
     * value, not orderclass, to the activity.
     */
    private static int mOrderclass = 1;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_server_order;
    private TextView tv_null_data;
    private RecyclerViewAdapter mAdapter;
    private ArrayList<ServerOrderData> mServerOrderData;

    /**
     * This instance's own order class, read from the arguments and sent with every list request.
     */
    private int orderclass = 0;
    private String userCode;
    private TodayBacklogListContract.Presenter mPresenter;
    private FragmentInteraction listterner;

    /**
     * 1-based page number sent to the server, with num as the page size; after two load-mores
     * rowstart is 3 and rows 21 to 30 are asked for.
     */
    private int rowstart = 1;
    private int num = 10;
    /**
     * Holds the order picked in showCallDialog so the later dialog callbacks can still reach it;
     * phoneBindingBean is one shared object that each call overwrites.
     */
    private ServerOrderData serverOrderData;
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private IUniMP uniApp;

    /**
     * Creates the fragment for the given order class.
     */
    public static TodayBacklogFragment newInstance(int orderClass) {
        mOrderclass = orderClass;
        TodayBacklogFragment fragment = new TodayBacklogFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_CLASS, orderClass);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        orderclass = getArguments().getInt(ORDER_CLASS);
        mPresenter = new TodayBacklogListPresenter(this);
        // Throws ClassCastException if the activity does not implement FragmentInteraction.
        listterner = (FragmentInteraction) getActivity();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_server_order);
        rl_server_order = (RecyclerView) getView(R.id.rl_server_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Starts with load-more on; showServerOrder turns it off after a page shorter than num.
        mrl_refresh.setLoadMore(true);
    }

    /**
     * This can run before onCreate, so the presenter is created here if it is still null. Every
     * time the tab becomes visible, the list is fetched again from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter == null) {
                mPresenter = new TodayBacklogListPresenter(this);
            }
            // Read again on each visibility change; the refresh and load-more listeners reuse this
            // value.
            userCode = Hawk.get("uniquecode");
            orderclass = getArguments().getInt(TodayBacklogFragment.ORDER_CLASS);
            // Resetting to page 1 makes showServerOrder replace the list rather than append to it.
            rowstart = 1;
            mPresenter.fetchTodoOrderList(userCode, orderclass, rowstart, num);
        }
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {

        mServerOrderData = new ArrayList<>();

        mAdapter = new RecyclerViewAdapter(getActivity(), mServerOrderData, 10);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));

    }

    @Override
    protected void setListener() {

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // showServerOrder also builds a new list for page 1, so the old rows are dropped
                // either way.
                mServerOrderData.clear();
                rowstart = 1;
                mPresenter.fetchTodoOrderList(userCode, orderclass, rowstart, num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the request; showServerOrder steps it back if that page
                // fails, so the same page is asked for again next time.
                rowstart++;
                mPresenter.fetchTodoOrderList(userCode, orderclass, rowstart, num);
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ServerOrderData data) {
                Intent intent = new Intent(getActivity(), ServerOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server_order_data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemPhoneClick(View view, int positon, ServerOrderData serverOrderData) {
                //点击拨打客户电话按钮
                showCallDialog(serverOrderData, positon);
            }

            @Override
            public void onTraceClick(View view, int position, ServerOrderData data) {
                //点击进行订单追踪
                Intent intent = new Intent(getActivity(), OrderTraceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server_order_data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onSolutionSearchClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onProposalClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onCRMOrderClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onDiagnoseFeedbackClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onRecommendMindClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void onDeviceAppraisalClick(View view, int position, ServerOrderData data) {

            }

            @Override
            public void on2020OrderClick(View view, int position, ServerOrderData data) {
                // Opens the engineer index page of the health-check mini program through
                // UniAppManager, passing the order's service number, call serial number and the
                // user code.
                Map<String, Object> extraData = new HashMap<>();
                extraData.put("srvNo", data.getSrv_no());
                extraData.put("serialNo", data.getCall_serialno());
                extraData.put("usercode", userCode);
                UniAppManager.getInstance().showUniApp("pages/engineer/Index/Index", extraData, UniAppOpenIdEnum.UNI_APP_ID_HEALTH_CHECK.getValue());
            }
        });
    }

    /**
     * Opens the same page directly through DCUniMPSDK and keeps the returned handle in uniApp; any
     * exception is only printed.
     */
    private void showUniAppHealthCheck(ServerOrderData callerOrderData) {
        UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
        try {
            uniMPOpenConfiguration.extraData.put("srvNo", callerOrderData.getSrv_no());
            uniMPOpenConfiguration.extraData.put("serialNo", callerOrderData.getCall_serialno());
            uniMPOpenConfiguration.extraData.put("usercode", userCode);
            uniMPOpenConfiguration.redirectPath = "pages/engineer/Index/Index";
            uniApp = DCUniMPSDK.getInstance().openUniMP(getActivity(), UniAppOpenIdEnum.UNI_APP_ID_HEALTH_CHECK.getValue(), uniMPOpenConfiguration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCallDialog(ServerOrderData serverOrderData, int positon) {
        // Does nothing unless user info is cached in Hawk.
        if (null != Hawk.get("user_info_v3")) {
            this.serverOrderData = serverOrderData;
            // Expects the cached value to be a non-empty list of UserDetail; the first entry's
            // mobile becomes the calling number A.
            String oneTelA = ((List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3")).get(0).getMobile();
            // A is the engineer's mobile, X the order's virtual number, B the customer's mobile,
            // and the service number goes along as user data.
            phoneBindingBean.setTelA(oneTelA);
            phoneBindingBean.setTelX(serverOrderData.getTel_x());
            phoneBindingBean.setTelB(serverOrderData.getMobile_caller());
            phoneBindingBean.setUserData(serverOrderData.getSrv_no());
            //判断虚拟号，若为空，则只能事后4008电话，否则拨打虚拟绑定电话
            if (StringUtils.isEmpty(serverOrderData.getTel_x())) {
                do4008Call(serverOrderData, phoneBindingBean);
            } else {
                // Takes this path only if the device's own number contains A as a substring,
                // meaning the engineer is on the phone bound to the virtual number.
                if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), this), getActivity());
                } else {
                    WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                    warningDialog.setTitle("提示");
                    warningDialog.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                    // Choosing to continue opens the same call-type dialog as the bound-phone
                    // path.
                    warningDialog.setPositive("继续拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warningDialog.dismiss();
                            DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), TodayBacklogFragment.this), getActivity());
                        }
                    });
                    warningDialog.setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warningDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(serverOrderData, phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        // The other call-type dialog callback: uses the 4008 callback path for the stored order.
        do4008Call(serverOrderData, phoneBindingBean);
    }

    @Override
    public void callCustomer(String srvVirNo) {
        // ACTION_DIAL only fills in the dialer, so the user still presses call and no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + srvVirNo));
        startActivity(intent);
    }

    @Override
    public void do4008Call(ServerOrderData serverOrderData, PhoneBindingBean phoneBindingBean) {
        //事后请求4008回拨
        if (StringUtils.isEmpty(phoneBindingBean.getTelA()) || StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
            return;
        }
        // On result 1 the presenter passes the number returned by the server to callCustomer.
        mPresenter.fetch4008BindEngineer(serverOrderData.getSrv_no(), phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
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
        // Result 1 is success; anything else, or a null bean, goes to the failure branch.
        if (null != data && data.getResult() == 1) {
            // The activity gets every successful response, including empty pages.
            listterner.process(data, mOrderclass);
            if (null != data.getData() && data.getData().size() > 0) {
                // Page 1 replaces the list and later pages append: 10 rows then 4 rows gives 14
                // rows, and load-more is switched off because 4 is not 10.
                if (rowstart == 1) {
                    mServerOrderData = new ArrayList<>();
                }
                mServerOrderData.addAll(data.getData());
                mAdapter.setDataList(mServerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
                // Only a full page of num rows leaves load-more on, since a short page means the
                // server has nothing more.
                mrl_refresh.setLoadMore(data.getData().size() == num ? true : false);
            } else {
                // An empty later page keeps the rows already shown.
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed first page shows the empty text. A failed later page undoes the increment
            // from onRefreshLoadMore.
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else if (rowstart > 1) {
                rowstart--;
                mrl_refresh.setLoadMore(null != data && null != data.getData() && data.getData().size() == num);
            }
        }
        // Both spinners are stopped on every path, whichever gesture started the request.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showNoOrder() {
        // The presenter calls this when the request fails with error code 0. It hides the list,
        // shows the empty text and turns load-more off.
        mrl_refresh.setVisibility(View.GONE);
        tv_null_data.setVisibility(View.VISIBLE);
        mrl_refresh.setLoadMore(false);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(TodayBacklogListContract.Presenter presenter) {
        // Called from the presenter's constructor, so mPresenter points at the presenter created
        // in onCreate or in setUserVisibleHint.
        mPresenter = presenter;
    }

    public interface FragmentInteraction {
        /**
         * Receives each successful order response together with the static order class.
         */
        void process(ServerOrderBean data, int orderClass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter keeps each request's Disposable in mCompositeDisposable.
        mPresenter.unsubscribe();
    }

}
