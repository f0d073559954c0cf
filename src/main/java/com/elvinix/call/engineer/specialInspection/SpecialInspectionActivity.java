/*
 * Shows a paged, pull-to-refresh list of special inspection pre-call orders for the engineer, and
 * starts calls or opens order screens from each row. initData reads the uid and asks the presenter
 * for engineer info. Only when showServiceInfo receives that info is the first page requested, and
 * showSpecialInspectionOrderBean then merges each page into preCallOrderBeanList. A call runs
 * startCall, then callCustomer(int), which fills the shared phoneBindingBean from
 * selectedPreCallOrderBean. Next it runs either do4008Call or a call-type dialog, whose two
 * callbacks bind the phone and dial the virtual number, or run do4008Call.
 */
package com.elvinix.call.engineer.specialInspection;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.call.onekey.adapter.EngineerConversationViewAdapter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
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

public class SpecialInspectionActivity extends BaseActivity implements SpecialInspectionContract.View, DialogUtils.TakeImageDialogClickListener {
    private String uid;
    private SpecialInspectionPresenter mPresenter;
    private LinearLayout ll_noData;
    private RecyclerView rv_List;
    /**
     * Backing rows for the adapter. Page 1 replaces it with a new list, later pages append to it,
     * and setDataList hands it back each time, so adapter positions index into it.
     */
    private List<PreCallOrderBean> preCallOrderBeanList = new ArrayList<>();
    private EngineerConversationViewAdapter adapter;
    private MaterialRefreshLayout mrl_refresh;
    /**
     * One-based page number. Pull-to-refresh resets it to 1 and load-more increments it.
     * showSpecialInspectionOrderBean reads it to decide whether to start a fresh list.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set by showServiceInfo and forwarded to EngineerConfirmOrderActivity when an order is
     * confirmed.
     */
    private EngineerInfoBean engineerInfo;

    /**
     * Set by the start-call click before startCall runs. callCustomer, do4008Call and the dialog
     * callbacks all read it, so it must be set before any of them fire.
     */
    private PreCallOrderBean selectedPreCallOrderBean;
    /**
     * A single instance reused for every call. callCustomer overwrites TelA, TelX, UserData and
     * TelB each time, so values from an earlier call are replaced.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_special_inspection);
        initToolbar("专项巡检");
        ll_noData = (LinearLayout) getView(R.id.ll_noData);
        rv_List = findViewById(R.id.rv_List);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // Load-more stays off until the first page arrives. showSpecialInspectionOrderBean turns
        // it back on only after a full page.
        mrl_refresh.setLoadMore(false);
        mPresenter = new SpecialInspectionPresenter(this);
        // The first request. The order list is not fetched here but from showServiceInfo, after
        // engineer info comes back with result 1.
        mPresenter.fetchEngineerInfo(uid);
        adapter = new EngineerConversationViewAdapter(this,preCallOrderBeanList);
        adapter.setOrderType();
        rv_List.setAdapter(adapter);
        rv_List.setLayoutManager(new LinearLayoutManager(this));
        rv_List.addItemDecoration(new SpaceItemDecoration(3));

    }

    @Override
    protected void setListener() {
        super.setListener();
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to page 1 makes showSpecialInspectionOrderBean discard the old rows
                // instead of appending.
                currentPage = 1;
                mPresenter.fetchSpecialInspectionOrderParameters(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: after page 1 returns 10 rows, load-more asks for page 2, and its rows
                // are appended after the first 10.
                currentPage++;
                mPresenter.fetchSpecialInspectionOrderParameters(currentPage, pageSize);
            }
        });

        adapter.setOnOrderDetailClickListener(new EngineerConversationViewAdapter.OnOrderDetailClickListener() {
            @Override
            public void OnItemClick(View view, int postion,PreCallOrderBean preCallOrderBean) {
                Intent intent = new Intent(SpecialInspectionActivity.this, GrabSysOrderMapActivity.class);
                intent.putExtra("preCallOrderBean", preCallOrderBean);
                intent.putExtra("isSpecialCheck", true);
                startActivity(intent);
            }
        });

        adapter.setOnCreateOrderClickListener(new EngineerConversationViewAdapter.OnCreateOrderClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean bean) {
                WarningDialog dialog = new WarningDialog(SpecialInspectionActivity.this);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("系统检测到您暂未与客户进行电话沟通确认需求，请确认是否继续确认订单？");
                // Confirm closes the dialog and opens order confirmation with the row, the
                // special-check flag and the engineer info fetched at start-up. Cancel only closes
                // the dialog.
                dialog.setPositive(getResources().getString(R.string.common_confirm), v -> confirmOrder(dialog, bean, v));
                dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dismissDialog(dialog, v));
            }

            private void confirmOrder(WarningDialog dialog, PreCallOrderBean bean, View v) {
                dialog.dismiss();
                Intent intent = new Intent(SpecialInspectionActivity.this, EngineerConfirmOrderActivity.class);
                intent.putExtra("callPreOrder", bean);
                intent.putExtra("isSpecialCheck", true);
                intent.putExtra("engineerInfo", engineerInfo);
                startActivity(intent);
            }

            private void dismissDialog(WarningDialog dialog, View v) {
                dialog.dismiss();
            }


        });

        adapter.setOnCancelOrderClickListener(new EngineerConversationViewAdapter.OnCancelOrderClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean bean) {
                Intent intent = new Intent(SpecialInspectionActivity.this, EngineerActionActivity.class);
                intent.putExtra("callPreOrder", bean);
                startActivity(intent);
            }
        });

        adapter.setOnStartCallClickListener(new EngineerConversationViewAdapter.OnStartCallClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // The position is valid here because the adapter was last given this same list
                // through setDataList.
                selectedPreCallOrderBean = preCallOrderBeanList.get(position);
                startCall();
            }
        });
    }

    private void startCall() {
        // If the row has no separate contact number, or that number equals the user's number, the
        // user is called directly with type 0. Otherwise the dialog lets the engineer choose whom
        // to call.
        if (StringUtils.isEmpty(selectedPreCallOrderBean.getSblxrTel()) || selectedPreCallOrderBean.getSblxrTel().equals(selectedPreCallOrderBean.getUserTelNo())) {
            callCustomer(0);
        } else {
            EngineerPreOrderCallDialog dialog = new EngineerPreOrderCallDialog(this);
            dialog.setNegative(v -> dismissCallDialog(dialog, v));
            dialog.setCustomerInfo(selectedPreCallOrderBean);
            dialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(int type) {
                    // The chosen type goes to callCustomer(int): 0 calls the user number, and any
                    // other value calls the contact number.
                    callCustomer(type);
                }
            });
        }
    }

    private static void dismissCallDialog(EngineerPreOrderCallDialog dialog, View v) {
        dialog.dismiss();
    }

    private void callCustomer(int type) {
        // TelA is the service number, TelX the virtual number, and UserData the pre-order number.
        // TelB is chosen from type below.
        phoneBindingBean.setTelA(selectedPreCallOrderBean.getSrvTelNo());
        phoneBindingBean.setTelX(selectedPreCallOrderBean.getVirtualTelNo());
        phoneBindingBean.setUserData(selectedPreCallOrderBean.getPreOrderNo());
        if (type == 0) {
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getUserTelNo());
        } else {
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getSblxrTel());
        }

        // Without a virtual number there is nothing to bind, so the call goes straight through
        // do4008Call.
        if (StringUtils.isEmpty(selectedPreCallOrderBean.getVirtualTelNo())) {
            do4008Call(phoneBindingBean);
        } else {
            // If the phone number reported by EVIUtils contains TelA, the call-type dialog opens
            // at once. Otherwise a warning comes first, and continuing from it opens the same
            // dialog.
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
            } else {
                WarningDialog dialog = new WarningDialog(this, false);
                dialog.setTitle("提示");
                dialog.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                dialog.setPositive("继续拨打", v -> continueCall(dialog, v));
                dialog.setNegative("取消", v -> dismissWarning(dialog, v));
            }
        }
    }

    /**
     * Runs the same call-type dialog as the matching-number branch above, after closing the
     * warning.
     */
    private void continueCall(WarningDialog dialog, View v) {
        dialog.dismiss();
        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(SpecialInspectionActivity.this, SpecialInspectionActivity.this), SpecialInspectionActivity.this);
    }

    private static void dismissWarning(WarningDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void setPresenter(SpecialInspectionContract.Presenter presenter) {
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
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        // Both caller and callee numbers are required. If either is empty, a toast is shown and no
        // request is sent.
        if(StringUtils.isEmpty(phoneBindingBean.getTelA())||StringUtils.isEmpty(phoneBindingBean.getTelB())){
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
            return;
        }
        mPresenter.fetch4008BindEngineer(selectedPreCallOrderBean.getPreOrderNo(),phoneBindingBean.getTelA(),  phoneBindingBean.getTelB());

    }

    /**
     * Callback of the call-type dialog, which receives this activity as its listener. It binds the
     * numbers, and on success the presenter dials TelX.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * The other choice in the call-type dialog: bypasses the virtual number and uses do4008Call.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    @Override
    public void showSpecialInspectionOrderBean(List<PreCallOrderBean> bean) {
        // Page 1 swaps in a new list. An empty or null page 1 hides the list and shows the no-data
        // view.
        if (currentPage == 1) {
            if (bean == null || bean.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                ll_noData.setVisibility(View.VISIBLE);
            }
            preCallOrderBeanList = new ArrayList<>();
        }
        // A missing page is treated as an empty one
        if (bean == null) {
            bean = new ArrayList<>();
        }
        if (bean.size() > 0) {
            ll_noData.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        // Example with pageSize 10: a page of 10 rows keeps load-more on, while a page of 7 turns
        // it off as the last page.
        if (bean.size()<pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both indicators are finished because the same method handles refresh and load-more
        // results.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        preCallOrderBeanList.addAll(bean);
        adapter.setDataList(preCallOrderBeanList);
    }

    /**
     * Differs from callCustomer(int) by its String parameter. ACTION_DIAL opens the dialer with
     * the number filled in and does not place the call.
     */
    @Override
    public void callCustomer(String virtualNo) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualNo)));
    }

    @Override
    public void show4008BindingSuccess(String number) {
        // The number comes from the binding response's data.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        // Stored before the first page is requested, so engineer info is in place whenever the
        // list shows rows.
        this.engineerInfo = engineerInfoBean;
        mPresenter.fetchSpecialInspectionOrderParameters(currentPage, pageSize);
    }
}
