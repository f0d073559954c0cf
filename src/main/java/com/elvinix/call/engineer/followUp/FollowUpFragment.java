/*
 * One tab of an engineer's follow-up visits: a paged, pull-to-refresh list fetched through
 * FollowUpListPresenter, with calling a customer from a task. pageIndex is shared by the first
 * load, refresh, load-more and showTeleVisitList, which replaces the list on page 1 and appends
 * otherwise. A call click stores the task and fetches its device contacts. Picking a phone in the
 * contact dialog records the visit, then offers the call-type dialog when a privacy number exists,
 * or goes straight to the 4008 binding.
 */
package com.elvinix.call.engineer.followUp;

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
import com.elvinix.call.engineer.followUp.adapter.FollowUpAdapter;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.engineer.followUp.bean.TeleVisitCountBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：客户回访列表的一页。position 0 全部，1 待回访，2 回访中，3 已回访
 */
public class FollowUpFragment extends BaseFragment implements FollowUpListContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Argument keys shared by Instance and onCreate.
     */
    private static final String POSITION = "position";
    private static final String ENGINEER_BP = "engineerBp";

    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_server_order;
    private TextView tv_null_data;
    private FollowUpAdapter mAdapter;
    private ArrayList<FollowUpBean> mFollowUpData = new ArrayList<>();
    private FollowUpListContract.Presenter mPresenter;

    private String engineerBp;
    /**
     * 回访状态：全部为 null，待回访 0，回访中 2，已回访 1
     */
    private Integer status;
    /**
     * 1-based page; refresh resets it to 1, and load-more raises it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request.
     */
    private int itemPerPage = 10;
    //当前拨打的回访任务
    private FollowUpBean followUpBean;
    /**
     * Reused for every call: A is the task's service tel, X its privacy number, B the chosen
     * contact phone.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    public static FollowUpFragment Instance(int position, String engineerBp) {
        FollowUpFragment fragment = new FollowUpFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(ENGINEER_BP, engineerBp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through Instance; otherwise
        // getArguments() is null and this throws.
        engineerBp = getArguments().getString(ENGINEER_BP);
        // Positions outside 1 to 3 fall to the default branch and request the unfiltered list.
        switch (getArguments().getInt(POSITION)) {
            case 1:
                status = 0;
                break;
            case 2:
                status = 2;
                break;
            case 3:
                status = 1;
                break;
            default:
                status = null;
                break;
        }
        // setPresenter can replace this presenter later.
        mPresenter = new FollowUpListPresenter(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_server_order);
        rl_server_order = (RecyclerView) getView(R.id.rl_server_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        // The adapter starts on mFollowUpData; later pages are pushed to it through setDataList.
        mAdapter = new FollowUpAdapter(getActivity(), mFollowUpData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
        // First page request; results arrive in showTeleVisitList.
        mPresenter.fetchTeleVisitList(engineerBp, status, pageIndex, itemPerPage, "");
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                mPresenter.fetchTeleVisitList(engineerBp, status, pageIndex, itemPerPage, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Raised before the request, so showTeleVisitList sees a page above 1 and appends.
                pageIndex++;
                mPresenter.fetchTeleVisitList(engineerBp, status, pageIndex, itemPerPage, "");
            }
        });

        mAdapter.setOnCallClickListener(new FollowUpAdapter.OnCallClickListener() {
            @Override
            public void OnItemClick(View v, FollowUpBean bean) {
                // Kept for the contact dialog callback, which reads this task's numbers and
                // service BP.
                followUpBean = bean;
                mPresenter.fetchDeviceContact(bean.getSerialNo());
            }
        });
    }

    @Override
    public void setPresenter(FollowUpListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Ends both the refresh and the load-more animation, whichever one started the request.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    /**
     * 选择联系人电话后记录回访，有服务小号时选择隐私号或 4008 拨打，没有时走 4008
     */
    @Override
    public void showDeviceContact(FollowUpContactBean data) {
        EngineerFollowUpDialog dialog = new EngineerFollowUpDialog(requireActivity());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setCustomerInfo(data);
        dialog.setOnCallClickListener(phone -> {
            dialog.dismiss();
            // Fill the binding before either call path, so both paths use the same numbers.
            phoneBindingBean.setTelA(followUpBean.getSrvTel());
            phoneBindingBean.setTelX(followUpBean.getSrvXTel());
            phoneBindingBean.setTelB(phone);
            //更新回访状态
            PhoneCallBean phoneCallBean = new PhoneCallBean();
            phoneCallBean.setSerialNo(data.getSerialNo());
            phoneCallBean.setSrvBp(followUpBean.getSrvBp());
            // The visit status is updated before dialing, whichever call path follows.
            mPresenter.updateVisitStatus(phoneCallBean);
            // With a privacy number the user chooses the path in the call-type dialog; without one
            // the call goes straight to 4008.
            if (!StringUtils.isEmpty(followUpBean.getSrvXTel())) {
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(requireActivity(), FollowUpFragment.this), requireActivity());
            } else {
                do4008Call(phoneBindingBean);
            }
        });
    }

    @Override
    public void do4008Call(PhoneBindingBean data) {
        // Both caller and callee numbers are required; otherwise only a toast is shown and no
        // request is sent.
        if (StringUtils.isEmpty(data.getTelA()) || StringUtils.isEmpty(data.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        } else {
            mPresenter.fetch4008BindEngineer("", data.getTelA(), data.getTelB());
        }
    }

    @Override
    public void showTelVisitCount(TeleVisitCountBean data) {

    }

    /**
     * 第 1 页替换列表，之后的页追加
     */
    @Override
    public void showTeleVisitList(List<FollowUpBean> dataList) {
        if (pageIndex == 1) {
            // A new list rather than clear(), so the list the adapter still holds is not emptied
            // before setDataList replaces it.
            mFollowUpData = new ArrayList<>();
        }
        // A null page adds nothing, but still refreshes the adapter and the empty notice.
        if (dataList != null) {
            mFollowUpData.addAll(dataList);
        }
        mAdapter.setDataList(mFollowUpData);
        tv_null_data.setVisibility(mFollowUpData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void callCustomer(String data) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
        startActivity(localIntent);
    }

    @Override
    public void show4008BindingSuccess(String uniqueId) {
        // Dials the number returned by the 4008 binding.
        Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uniqueId));
        startActivity(localIntent);
    }

    @Override
    public void takephotoBtnClicked() {
        // In the call-type dialog this button is the privacy-number choice: it binds A, X and B
        // through the presenter.
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        // The other button in that dialog takes the 4008 route.
        do4008Call(phoneBindingBean);
    }
}
