/*
 * Shows a paged list of self-service engineers in a RecyclerView with pull-to-refresh, and lets
 * the user call one of them. Page loads go through the presenter and return through
 * showSelfServiceEngineerList, which either replaces or extends the list depending on currentPage.
 * Clicking an item fills the shared phoneBindingBean. The caller is the stored user's mobile, the
 * virtual number comes from engineerInfo and the callee is the item's mobile. The click then
 * either requests a 4008 binding or opens a call-type dialog whose callbacks pick AXB binding or
 * 4008. setListener dereferences the adapter that initData creates, so it needs initData to have
 * run first.
 */
package com.elvinix.call.engineer.selfService;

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
import com.elvinix.call.engineer.selfService.adapter.SelfServiceEngineerAdapter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelfServiceEngineerListFragment extends BaseLazyFragment implements SelfServiceEngineerListContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Set to true only after initData has built the list and presenter; setlazyLoad loads nothing
     * until this and the base class's isVisible are both true.
     */
    private boolean isPrepared;
    private RecyclerView  listView;
    private SelfServiceEngineerAdapter adapter;
    private List<ApplyBean> dataList;
    /**
     * currentPage is 1-based; refresh and lazy load reset it to 1, load-more increments it before
     * requesting, and showSelfServiceEngineerList reads it to decide between replacing and
     * appending.
     */
    private int  currentPage = 1, pageSize = 10;
    private MaterialRefreshLayout refreshLayout;
    private String userCode;
    private SelfServiceEngineerListContract.Presenter mPresenter;
    /**
     * One instance reused for every call click; each click overwrites its three numbers, and the
     * dialog callbacks read whatever the last click left here.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    /**
     * Null until fetchEngineerInfo succeeds; while null the virtual number is set to null, so item
     * clicks go straight to the 4008 path.
     */
    private EngineerInfoBean engineerInfo;





    public static  final SelfServiceEngineerListFragment Instance(int type){

        return new SelfServiceEngineerListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_self_service_device_list);
        listView = (RecyclerView) getView(R.id.mineDevice_listview);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more starts off; showSelfServiceEngineerList turns it on only after a full page
        // arrives.
        refreshLayout.setLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new SelfServiceEngineerAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpaceItemDecoration(8));

        // The user code stored under "uniquecode" identifies the engineer whose info (including
        // the virtual number) is requested below.
        userCode = (String) Hawk.get("uniquecode");



        isPrepared = true;
        // The presenter's constructor calls setPresenter back on this view, so mPresenter ends up
        // assigned twice to the same object.
        mPresenter = new SelfServiceEngineerListPresenter(this, ModelRepository_V3.getInstance());
        // Engineer info is requested before the first list load so the virtual number is likely
        // present by the time the user taps an item; the request is asynchronous, so that is not
        // guaranteed.
        mPresenter.fetchEngineerInfo(userCode);


        // Triggers the first page load, which only runs if the fragment is already visible.
        setlazyLoad();
    }



    /**
     * One callback of the select-call-type dialog: asks the presenter to bind the current numbers,
     * and on success the presenter dials telX through callCustomer.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * The dialog's other callback takes the 4008 route with the same numbers.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        // Caller (telA) and callee (telB) must both be non-empty; the trace id is sent as an empty
        // string.
        if (!StringUtils.isEmpty(phoneBindingBean.getTelA()) && !StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            mPresenter.fetch4008BindEngineer("", phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
        } else {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        }
    }

    @Override
    public void show4008BindingSuccess(String number) {
        // ACTION_DIAL only opens the dialer pre-filled with the number returned by the 4008
        // binding; the user still has to place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }



    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new SelfServiceEngineerAdapter.OnItemClickListener() {
            @Override
            public void onCallEngineerClick(View view,int position, ApplyBean data) {
                // Nothing happens unless user info has been stored; the first UserDetail's mobile
                // is used as the caller.
                if (Hawk.contains("user_info_v3")) {
                    List<UserBeanV3.UserDetail> userDetailList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                    phoneBindingBean.setTelA(userDetailList.get(0).getMobile());
                    phoneBindingBean.setTelX(engineerInfo == null ? null : engineerInfo.getVirtualTel());
                    phoneBindingBean.setTelB(data.getMobile());

                    // Without a virtual number there is nothing to bind, so the call goes directly
                    // through 4008.
                    if (StringUtils.isEmpty(phoneBindingBean.getTelX())) {
                        do4008Call(phoneBindingBean);
                    } else {
                        // The dialog is shown directly when the device's phone number string
                        // contains the caller mobile. For example, "8612345" contains "12345" and
                        // passes, while "8654321" does not and leads to the warning.
                        if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                            DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), SelfServiceEngineerListFragment.this), getActivity());
                            return;
                        } else {
                            // Warns that only a call from the phone bound to the virtual number is
                            // transferred; "continue" dismisses it and opens the call-type dialog,
                            // "cancel" just dismisses it.
                            WarningDialog dialog = new WarningDialog(getActivity(), false);
                            dialog.setTitle("提示");
                            dialog.setContent(new StringBuffer(256)
                                    .append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户")
                                    .toString());
                            dialog.setPositive("继续拨打", v -> {
                                dialog.dismiss();
                                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), SelfServiceEngineerListFragment.this), getActivity());
                            });
                            dialog.setNegative("取消", v -> {
                                dialog.dismiss();
                            });
                        }



                    }


                }
            }
        });

        //刷新
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            //下拉刷新
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always restarts at page 1, which makes showSelfServiceEngineerList
                // replace the existing items.
                currentPage = 1;

                mPresenter.fetchSelfServiceEngineerList(currentPage,pageSize);

            }

            //上拉加载
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is advanced before the request, so the response is treated as the next
                // page and appended.
                currentPage++;
                mPresenter.fetchSelfServiceEngineerList(currentPage,pageSize);
            }
        });
    }


    @Override
    public void setPresenter(SelfServiceEngineerListContract.Presenter presenter) {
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
    public void showMaintenanceStep(Map<String,String> maintenanceStep) {

    }

    @Override
    public void callCustomer(String virtualNo) {
        //调用系统拨号盘
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + virtualNo)));

    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        // Stored for later item clicks, which read its virtual number.
        this.engineerInfo = engineerInfoBean;
    }

    @Override
    public void showSelfServiceEngineerList(List<ApplyBean> engineerList) {
        // On page 1 an empty or null result hides the list and shows the empty view, and dataList
        // is replaced so earlier items are dropped.
        if (currentPage == 1) {
            if (engineerList == null || engineerList.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                getView(R.id.null_data).setVisibility(View.VISIBLE);
            }

            dataList = new ArrayList<>();
        }

        if (engineerList == null) {
            engineerList = new ArrayList<>();
        }

        if (engineerList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.null_data).setVisibility(View.GONE);
        }

        // A short page is taken as the last one. For example, 7 items with pageSize 10 disables
        // load-more, while exactly 10 keeps it on, and the next page may then come back empty.
        if (engineerList.size() < pageSize) {
            refreshLayout.setLoadMore(false);
        } else {
            refreshLayout.setLoadMore(true);
        }
        // Both indicators are stopped because this one callback serves both pull-down refresh and
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();

        dataList.addAll(engineerList);
        // The adapter is handed dataList again because page 1 may have replaced it with a new
        // list.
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

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (isPrepared && isVisible) {   //只有在初始化完成和可见的情况下才加载数据
            //加载数据

            userCode = (String) Hawk.get("uniquecode");

            currentPage = 1;
            // Lazy load always fetches page 1, matching the reset of currentPage above.
            mPresenter.fetchSelfServiceEngineerList(1,pageSize);

        }
    }

}
