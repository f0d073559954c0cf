/*
 * Shows one status tab of an engineer's repair pre-orders as a paged list and sends each row
 * action to the matching screen or presenter request. The status comes from the fragment
 * arguments. The presenter fetches pages and calls back showPreOrderRecord, which resets or
 * appends the shared dataList the adapter shows. Several flows span asynchronous presenter
 * callbacks, so the order is kept in fields set before each request: selectedPreCallOrderBean for
 * calling and confirming, selectedPreOrder and preOrderDeviceList for copying an order, and
 * phoneBindingBean for the numbers of a pending call. Confirm and finish actions first ask the
 * presenter for a call state, whose popType decides whether to proceed, warn, or only offer a
 * call.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.TechImp.GrabTechImpOrderMapActivity;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.adapter.PreOrderDiagnoseAdapter;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.CreateSysMaintainOrderActivity;
import com.elvinix.call.onekey.engineer.CustomerDeviceMapActivity;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.EngineerCreateOrderActivity;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键报修订单列表主界面
 */

public class PreOrderDiagnoseFragment extends BaseLazyFragment implements PreOrderDiagnoseContract.View, DialogUtils.TakeImageDialogClickListener {
    /**
     * Created in initData with this fragment as its view; every data request and the unsubscribe
     * in onDestroy go through it.
     */
    private PreOrderDiagnoseContract.Presenter mPresenter;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private LinearLayout ll_tips;
    private TextView tv_null_data, tv_tips;
    /**
     * One-based page index. Refresh, resume and lazy load reset it to 1, and load-more increments
     * it before fetching, so showPreOrderRecord can tell a first page (replace the list) from a
     * later one (append).
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * The default is replaced in initData by the "preOrderStatus" argument. It is sent with every
     * page request and decides whether the tips bar is shown.
     */
    private String mPreOrderStatus = PreOrderFragment.PRE_ORDER_STATE_UNDEAL;
    /**
     * Set by the first page result, so setlazyLoad stops fetching again after data has arrived
     * once.
     */
    private boolean mHasLoadedOnce;
    private String uid;
    /**
     * Rows currently shown. A first page swaps in a new list that is passed to the adapter, and
     * position-based clicks read from this list.
     */
    private List<PreCallOrderBean> dataList;
    private PreOrderDiagnoseAdapter mAdapter;
    /**
     * True only after initView has bound the views; setlazyLoad checks it so no fetch runs against
     * unbound widgets.
     */
    private boolean isPrepared;
    /**
     * A single instance is overwritten by each callCustomer call and read later by the call-type
     * dialog callbacks, so it always holds the numbers of the last call that was started.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    /**
     * Row whose customer is being called or whose order is being confirmed; it is set before
     * asynchronous steps that read it back in do4008Call and showMachineDetail.
     */
    private PreCallOrderBean selectedPreCallOrderBean;
    /**
     * Source row of the copy-order flow. onActivityResult reads its order number after the device
     * picker returns.
     */
    private PreCallOrderBean selectedPreOrder;
    private PreOrderListActivity preOrderListActivity;
    /**
     * Devices already used by the customer's pre-orders. It is cleared before each copy request
     * and passed to the picker as a filter.
     */
    private String[] preOrderDeviceList;

    /**
     * Factory that stores the status under "preOrderStatus" so initData can read it back after the
     * fragment is recreated.
     */
    public static final PreOrderDiagnoseFragment Instance(String preOrdderStatus) {
        PreOrderDiagnoseFragment contentFragment = new PreOrderDiagnoseFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("preOrderStatus", preOrdderStatus);
        contentFragment.setArguments(bundle);
        return contentFragment;

    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list_main);
        mrl_refresh = getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = getView(R.id.rl_pre_order);
        ll_tips = getView(R.id.ll_tips);
        tv_tips = getView(R.id.tv_tips);
        // Underlines the tips text so it reads as a link. The whole ll_tips container is the click
        // target in onClick.
        tv_tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_tips.getPaint().setAntiAlias(true);
        tv_null_data = getView(R.id.tv_null_data);
        // Must be set last so setlazyLoad only passes once every widget above is bound.
        isPrepared = true;
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // A missing argument gives null, which does not equal the undealt state, so the tips bar
        // is then hidden.
        mPreOrderStatus = getArguments().getString("preOrderStatus");
        mPresenter = new PreOrderDiagnosePresenter(this);
        // The cast requires the host to be a PreOrderListActivity, otherwise it throws;
        // confirmOrder later reads the engineer info from it.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        dataList = new ArrayList<>();
        mAdapter = new PreOrderDiagnoseAdapter(getActivity(), dataList);
        rl_pre_order.setAdapter(mAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        // The tips bar only appears on the undealt tab.
        if (!PreOrderFragment.PRE_ORDER_STATE_UNDEAL.equals(mPreOrderStatus)) {
            ll_tips.setVisibility(View.GONE);
        } else {
            ll_tips.setVisibility(View.VISIBLE);
        }
        // Runs after the presenter and adapter exist, because setlazyLoad may fetch immediately.
        setlazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so orders changed in a launched activity
        // show their new state.
        currentPage = 1;
        mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
    }

    @Override
    protected void setListener() {
        // The click goes to onClick below, which checks for a login before showing the tips
        // dialog.
        ll_tips.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the request, so page 1 becomes page 2; showPreOrderRecord
                // then appends instead of replacing.
                currentPage = currentPage + 1;
                mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
            }
        });
        mAdapter.setOnOrderDetailClickListener(new PreOrderDiagnoseAdapter.OnOrderDetailClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean bean) {
                // Sources 3, 5 and 6 share the system-order map and source 4 has its own; any
                // other value, including 1, opens the general grab-order map.
                if (bean.getPreOrderSource() == 3 || bean.getPreOrderSource() == 5 || bean.getPreOrderSource() == 6) {
                    Intent intent = new Intent(getActivity(), GrabSysOrderMapActivity.class);
                    intent.putExtra("preCallOrderBean", bean);
                    startActivity(intent);
                } else if (bean.getPreOrderSource() == 4) {
                    Intent intent = new Intent(getActivity(), GrabTechImpOrderMapActivity.class);
                    intent.putExtra("preCallOrderBean", bean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GrabOrderMapActivity.class);
                    intent.putExtra("preCallOrderBean", bean);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnFinishOrderClickListener(new PreOrderDiagnoseAdapter.OnFinishOrderClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean adorder) {
                // Flag 1 marks the finish button and flag 0 the create button; the row is passed
                // along so the presenter's callback gets it back with the call state.
                mPresenter.fetchPreOrderCallState(1, adorder.getPreOrderNo(), adorder);
            }
        });
        mAdapter.setOnCreateOrderClickListener(new PreOrderDiagnoseAdapter.OnCreateOrderClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean callPreOrder) {
                mPresenter.fetchPreOrderCallState(0, callPreOrder.getPreOrderNo(), callPreOrder);
            }
        });
        mAdapter.setOnCancelOrderClickListener(new PreOrderDiagnoseAdapter.OnCancelOrderClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean callPreOrder) {
                // Cancelling has no local handling; the row is handed to the action screen under
                // "callPreOrder".
                Intent intent = new Intent(getActivity(), EngineerActionActivity.class);
                intent.putExtra("callPreOrder", callPreOrder);
                startActivity(intent);
            }
        });
        mAdapter.setOnStartCallClickListener(new PreOrderDiagnoseAdapter.OnStartCallClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // The adapter reports only a position, so the row is read from dataList, which
                // must hold the same rows the adapter shows.
                selectedPreCallOrderBean = dataList.get(position);
                startCall();
            }
        });
        mAdapter.setOnFaultDetailClickListener(new PreOrderDiagnoseAdapter.OnFaultDetailClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean callPreOrder) {
                // Serial type 1 builds the warning text locally from the row; other types ask the
                // presenter, whose result arrives in showFaultDetails.
                if (1 == callPreOrder.getSerialType()) {
                    WarningDialog dialog = new WarningDialog(getActivity(), true);
                    dialog.setTitle("故障预警");
                    dialog.setTextAlignCenter(true);
                    // The text is the tips, a blank line, and the work time. When a fault level is
                    // present a suggestion is appended: level C suggests guiding the customer
                    // remotely, and any other level suggests creating a call order and checking on
                    // site.
                    String productmsg = StringUtils.checkEmpty(callPreOrder.getFaultTips()) + "\n\n" + callPreOrder.getFaultPreWorkTime() ;
                    if (!StringUtils.isEmpty(callPreOrder.getFaultLevel())) {
                        if ("C".equals(callPreOrder.getFaultLevel())) {
                            productmsg = productmsg + "\n\n" + callPreOrder.getFaultLevel() + "级故障，建议远程指导客户处理" ;
                        } else {
                            productmsg = productmsg + "\n\n" + callPreOrder.getFaultLevel() + "级故障，建议创建召请订单，现场确认处理" ;
                        }
                    }
                    dialog.setContent(productmsg);
                    dialog.setPositive(getResources().getString(R.string.common_confirm), v1 -> dialog.dismiss());
                } else {
                    mPresenter.fetchPileFaultDetails(callPreOrder.getPreOrderNo());
                }
            }
        });

        mAdapter.setOnCopyOrderClickListener(new PreOrderDiagnoseAdapter.OnCopyOrderClickListener() {
            @Override
            public void OnItemClick(View v, int out_posi, PreCallOrderBean callPreOrder) {
                // Confirming starts the copy flow: fetchUserPreOrderDevice, then
                // showPreOrderDevices, then showDeviceList, then onActivityResult, then
                // fetchCopyPreOrder.
                WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("客户还有其他设备需要下单，去选择设备？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                    dialog.dismiss();
                    // Stored before the request because every later step of the copy flow reads
                    // this row, not the adapter position.
                    selectedPreOrder = callPreOrder;
                    // Cleared so a filter from an earlier copy cannot leak into this one if the
                    // device fetch returns nothing.
                    preOrderDeviceList = null;
                    mPresenter.fetchUserPreOrderDevice(callPreOrder.getUserUniquecode());
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), view -> dialog.dismiss());
            }
        });
    }


    /**
     * Calls the account phone directly when the contact phone is empty or equals the account
     * phone; otherwise it lets the engineer pick either number, and the chosen type is handed to
     * callCustomer.
     */
    private void buildCallRequest() {

        if (StringUtils.isEmpty(selectedPreCallOrderBean.getSblxrTel()) || selectedPreCallOrderBean.getSblxrTel().equals(selectedPreCallOrderBean.getUserTelNo())) {
            callCustomer(0);

        } else {
            EngineerPreOrderCallDialog dialog = new EngineerPreOrderCallDialog(getActivity());
            dialog.setNegative(v -> dialog.dismiss());
            dialog.setCustomerInfo(selectedPreCallOrderBean);
            dialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(int type) {
                    callCustomer(type);
                }
            });
        }

    }

    /**
     * Entry point for every call action; it expects selectedPreCallOrderBean to be set by the
     * caller.
     */
    private void startCall() {
        // For serial type 1 a reminder must be confirmed before the call request is built;
        // dismissing it any other way places no call.
        if (1 == selectedPreCallOrderBean.getSerialType()) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("请及时与客户沟通能否进行现场检查，并创建巡检订单，在易维迅APP上完成订单反馈信息即可获得订单费用补贴");
            dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                dialog.dismiss();
                buildCallRequest();
            });
        } else {
            buildCallRequest();
        }
    }

    /**
     * Handles the call-state answer for the create action. popType 0 proceeds, 1 warns but offers
     * both proceeding and calling, 2 offers only calling, and any other value does nothing.
     */
    @Override
    public void confirmOrder(PreOrderCallStateBean data, PreCallOrderBean callPreOrderBean) {
        if (data.getPopType() == 0) {
            confirmOrder(callPreOrderBean);
        } else if (1 == data.getPopType()) {
            WarningDialog dialog = new WarningDialog(getActivity(), false);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(data.getPopMessage());
            dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                dialog.dismiss();
                // Calls the private overload below, which picks the creation screen from the order
                // source.
                confirmOrder(callPreOrderBean);
            });
            dialog.setNegative("打电话", view -> {
                dialog.dismiss();
                // startCall reads the selected row, so it has to be set from the callback's row
                // first.
                selectedPreCallOrderBean = callPreOrderBean;
                startCall();
            });
        } else if (2 == data.getPopType()) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(data.getPopMessage());
            dialog.setPositive("打电话", view -> {
                dialog.dismiss();
                selectedPreCallOrderBean = callPreOrderBean;
                startCall();
            });
        }
    }

    /**
     * Same popType rules as confirmOrder, but proceeding opens a finish screen.
     */
    @Override
    public void finishOrder(PreOrderCallStateBean data, PreCallOrderBean callPreOrderBean) {
        if (data.getPopType() == 0) {
            Intent intent;
            // Serial type 2 uses the pile finish screen, and every other type uses the general
            // one.
            if (2 == callPreOrderBean.getSerialType()) {
                intent = new Intent(getActivity(), FinishPileOrderActivity.class);
            } else {
                intent = new Intent(getActivity(), FinishOrderActivity.class);
            }
            intent.putExtra("callPreOrder", callPreOrderBean);
            startActivity(intent);
        } else if (1 == data.getPopType()) {
            WarningDialog dialog = new WarningDialog(getActivity(), false);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(data.getPopMessage());
            dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                dialog.dismiss();
                Intent intent;
                if (2 == callPreOrderBean.getSerialType()) {
                    intent = new Intent(getActivity(), FinishPileOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), FinishOrderActivity.class);
                }
                intent.putExtra("callPreOrder", callPreOrderBean);

                startActivity(intent);
            });
            dialog.setNegative("打电话", view -> {
                dialog.dismiss();
                selectedPreCallOrderBean = callPreOrderBean;
                startCall();
            });
        } else if (2 == data.getPopType()) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(data.getPopMessage());
            dialog.setPositive("打电话", view -> {
                dialog.dismiss();
                selectedPreCallOrderBean = callPreOrderBean;
                startCall();
            });
        }
    }

    /**
     * Joins the fault lines with newlines, so ["A", "B"] gives "A\nB". A leading empty entry is
     * replaced by the next one, so ["", "B"] gives "B". A null or empty list shows nothing.
     */
    @Override
    public void showFaultDetails(List<String> details) {
        if (details != null && details.size() > 0) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle("故障预警");
            String productmsg = "";
            for (int i = 0; i < details.size(); i++) {
                if (StringUtils.isEmpty(productmsg)) {
                    productmsg = details.get(i);
                } else {
                    productmsg += "\n" + details.get(i);
                }
            }

            dialog.setContent(productmsg);
            dialog.setPositive(getResources().getString(R.string.common_confirm), view -> dialog.dismiss());
        }
    }

    /**
     * Fills the shared binding bean: A is the service number, X the virtual number, the order
     * number is the user data, and B is the account phone for type 0 or the contact phone for any
     * other type.
     */
    private void callCustomer(int type) {
        phoneBindingBean.setTelA(selectedPreCallOrderBean.getSrvTelNo());
        phoneBindingBean.setTelX(selectedPreCallOrderBean.getVirtualTelNo());
        phoneBindingBean.setUserData(selectedPreCallOrderBean.getPreOrderNo());
        if (type == 0) {
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getUserTelNo());
        } else {
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getSblxrTel());
        }
        // Without a virtual number it goes straight to the binding request in do4008Call.
        if (StringUtils.isEmpty(selectedPreCallOrderBean.getVirtualTelNo())) {
            do4008Call(phoneBindingBean);
        } else {
            // With a virtual number, a device phone number that contains the service number opens
            // the call-type dialog at once. Otherwise a warning comes first and "continue" still
            // opens the same dialog.
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), this), getActivity());
            } else {
                WarningDialog dialog = new WarningDialog(getActivity(), false);
                dialog.setTitle("提示");
                dialog.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                dialog.setPositive("继续拨打", view -> {
                    dialog.dismiss();
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), this), getActivity());
                });
                dialog.setNegative("取消", view -> dialog.dismiss());
            }
        }
    }


    /**
     * Callback of the call-type dialog's first choice; it asks the presenter to bind the numbers
     * held in phoneBindingBean.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * Callback of the dialog's other choice; it takes the same path as a row with no virtual
     * number.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    /**
     * Source 1 opens the system maintenance order form, and sources 3 to 6 open the engineer
     * confirm form, both with the host's engineer info. Other sources without a call source open
     * the customer device map. The remaining case fetches the machine, and the order is finished
     * in showMachineDetail.
     */
    private void confirmOrder(PreCallOrderBean data) {
        if (data.getPreOrderSource() == 1) {
            Intent intent = new Intent(getActivity(), CreateSysMaintainOrderActivity.class);
            intent.putExtra("callPreOrder", data);
            intent.putExtra("engineerInfo", preOrderListActivity.getEngineerInfo());
            startActivity(intent);
        } else if (data.getPreOrderSource() == 3 || data.getPreOrderSource() == 4 || data.getPreOrderSource() == 5 || data.getPreOrderSource() == 6) {
            Intent intent = new Intent(getActivity(), EngineerConfirmOrderActivity.class);
            intent.putExtra("callPreOrder", data);
            intent.putExtra("engineerInfo", preOrderListActivity.getEngineerInfo());
            startActivity(intent);
        } else {
            if (StringUtils.isEmpty(data.getCallSource())) {
                Intent intent = new Intent(getActivity(), CustomerDeviceMapActivity.class);
                intent.putExtra("callPreOrder", data);
                startActivity(intent);
            } else {
                // Stored before the asynchronous fetch because showMachineDetail reads it when the
                // machine arrives.
                selectedPreCallOrderBean = data;
                mPresenter.fetchMachineDetail(data.getSerialNo());
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the returned number filled in, so the engineer still
     * places the call and no call permission is needed.
     */
    @Override
    public void show4008BindingSuccess(String teleno) {
        // 创建Intent对象
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teleno));
        // 在Activity中调用startActivity()方法启动拨号界面
        startActivity(intent);
    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        // Both caller and callee must be present; otherwise only a toast is shown and no request
        // is sent.
        if (StringUtils.isEmpty(phoneBindingBean.getTelA()) || StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        } else {
            // The order number comes from selectedPreCallOrderBean, not from the bean passed in,
            // so that field must match the call being made.
            mPresenter.fetch4008BindEngineer(selectedPreCallOrderBean.getPreOrderNo(), phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
        }
    }

    @Override
    public void onClick(View view) {
        // Without stored user info any click goes to login instead.
        if (!Hawk.contains("user_info_v3")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (view.getId() == R.id.ll_tips) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle("排故小贴士");
            dialog.setContent("1. 检查溢流阀磨损程度\n2. 调节压力值");
            dialog.setPositive("确认", view1 -> dialog.dismiss());
        }
    }

    /**
     * Fetches page 1 only when the views are bound, the fragment is visible and no data has
     * arrived yet. A first fetch that never reaches showPreOrderRecord leaves mHasLoadedOnce
     * false, so it can be tried again.
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        currentPage = 1;
        mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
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
    public void showPreOrderRecord(List<PreCallOrderBean> dataList1) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        // On page 1 an empty or null result hides the list and shows the empty view. The result is
        // swapped for an empty list so the size checks below still work. dataList is replaced so
        // the new page does not stack on old rows.
        if (currentPage == 1) {
            if (dataList1 == null || dataList1.size() == 0) {
                dataList1 = new ArrayList<>();
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<>();
        }
        if (dataList1.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means no more data. With pageSize 10, a page of 7 turns load-more off and a
        // full page of 10 keeps it on.
        if (dataList1.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both spinners are stopped whichever gesture started the request.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        // Appends to the current list and hands it to the adapter, which keeps dataList and the
        // adapter rows the same for position clicks.
        dataList.addAll(dataList1);
        mAdapter.setDataList(dataList);

    }

    /**
     * Opens the dialer with the number filled in, in the same way as show4008BindingSuccess.
     */
    @Override
    public void callCustomer(String number) {
        // 创建Intent对象
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // 在Activity中调用startActivity()方法启动拨号界面
        startActivity(intent);
    }

    /**
     * Lets the presenter reload from page 1 after an action changes the orders.
     */
    @Override
    public void refreshPreOrderList() {
        currentPage = 1;
        mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
    }

    /**
     * A null or empty list opens nothing. The device list travels through Hawk under
     * "select_device_data", and only the filter, class -1 and single selection go in the intent.
     */
    @Override
    public void showDeviceList(ArrayList<MachineData> dataList) {
        if (dataList != null && dataList.size() > 0) {
            Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
            Hawk.put("select_device_data", dataList);
            intent.putExtra("macClass", -1);
            // Devices from preOrderDeviceList are passed so the picker can filter them out.
            intent.putExtra("filterDevice", preOrderDeviceList);
            intent.putExtra("multiSelect", false);
            this.startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        }
    }

    /**
     * Second step of the copy flow: it keeps the devices, then requests the customer's machines
     * for the picker.
     */
    @Override
    public void showPreOrderDevices(String[] devices) {
        preOrderDeviceList = devices;
        mPresenter.fetchMachineRtList(selectedPreOrder.getUserUniquecode(), 0, 1);
    }

    /**
     * Copies the machine fields into a MachineData for the create form. A non-empty order location
     * "lng,lat" overrides the coordinates, so "116.4,39.9" gives longitude 116.4 and latitude
     * 39.9.
     */
    @Override
    public void showMachineDetail(DetailData detailData) {
        MachineData machine = new MachineData();
        machine.setSerialno(detailData.getSerialno());
        machine.setMacid(detailData.getSerialno());
        machine.setTotalwktime(detailData.getTotalwktime());
        machine.setWktime(detailData.getWktime());
        machine.setLatitude(detailData.getLatitude());
        machine.setLongitude(detailData.getLongitude());
        machine.setDivision(detailData.getDivision());
        machine.setZehd_spart(detailData.getZehd_spart());
        machine.setUpdatetime(detailData.getUpdatetime());
        machine.setWktime(detailData.getWktime());
        // The location needs at least two comma-separated numbers, or the parse throws.
        if (selectedPreCallOrderBean != null && !StringUtils.isEmpty(selectedPreCallOrderBean.getLocation())) {
            machine.setLatitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[1]));
            machine.setLongitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[0]));
        }
        Intent intent = new Intent(getActivity(), EngineerCreateOrderActivity.class);
        intent.putExtra("callPreOrder", selectedPreCallOrderBean);
        intent.putExtra("machineData", machine);
        startActivity(intent);
    }

    /**
     * Allows the contract to inject a presenter in place of the one made in initData.
     */
    @Override
    public void setPresenter(PreOrderDiagnoseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Lets the presenter cancel pending requests so no callback reaches a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Marks results from the device picker opened in showDeviceList.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;

    /**
     * Only device picker results are handled. A cancel, missing extras or an empty selection ends
     * the copy flow without a request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        ArrayList<MachineData> selectedDevices = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                        if (selectedDevices != null && selectedDevices.size() > 0) {
                            // The picker is opened with single selection, so only the first device
                            // is used.
                            MachineData machineData = selectedDevices.get(0);
                            PreOrderVO preOrderVO = new PreOrderVO();
                            preOrderVO.setLatitude(machineData.getLatitude());
                            preOrderVO.setLongitude(machineData.getLongitude());
                            // Links the new pre-order to the row chosen in the copy dialog, with
                            // the picked device's coordinates and serial number.
                            preOrderVO.setSourcePreOrderNo(selectedPreOrder.getPreOrderNo());
                            preOrderVO.setSerialNo(machineData.getSerialno());
                            mPresenter.fetchCopyPreOrder(preOrderVO);
                        }
                    }
                }
                break;
        }
    }
}
