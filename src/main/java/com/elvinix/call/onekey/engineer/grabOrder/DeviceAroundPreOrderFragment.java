/*
 * Fragment that lists the pending pre-orders of devices around a given coordinate and lets the
 * engineer grab the selected ones. Instance() stores latitude and longitude in the arguments, and
 * initData reads them back, creates the presenter and an adapter over an empty list, and requests
 * the nearby pre-orders. When showAroundDevicePreOrderList receives rows, it hands them to the
 * adapter and switches between the list with its confirm button and the empty-data text. Confirm
 * builds a GrabOrderBean for each selected row and asks the presenter to grab them; showGrabResult
 * then toasts the reply and closes the host activity.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.adapter.AroundDevicePreOrderAdapter;
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeviceAroundPreOrderFragment extends BaseLazyFragment implements DeviceOtherPreOrderContract.View {
    private DeviceOtherPreOrderContract.Presenter mPresenter;
    private RecyclerView rl_pre_order;
    private LayoutInflater mInflater;
    private AroundDevicePreOrderAdapter maintainGrabOrderAdapter;
    /**
     * Holds the list most recently given to the adapter, so that onClick reads the selection flags
     * of the rows actually on screen.
     */
    private List<AroundDevicePreOrderBean> techImpPreOrderList;
    private TextView tv_confirm;
    private TextView tv_notice;
    private TextView tv_null_data;
    private double deviceLat;
    private double deviceLon;

    /**
     * The keys "deviceLat" and "deviceLon" must match the ones read in initData; this factory is
     * the only place shown that sets them.
     */
    public static final DeviceAroundPreOrderFragment Instance(double lat, double lon) {
        DeviceAroundPreOrderFragment fragment = new DeviceAroundPreOrderFragment();
        Bundle bundle = new Bundle(1);
        bundle.putDouble("deviceLat", lat);
        bundle.putDouble("deviceLon", lon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // The confirm button starts hidden and appears only after a non-empty list arrives.
        setContentView(R.layout.act_device_other_around_order);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_confirm.setVisibility(View.GONE);
        tv_notice.setText("温馨提示:该设备周边设备的待抢保养、巡检、技改预订单，建议选择处理");
        setMarquee();
    }

    /**
     * A TextView marquee scrolls only when it is single-line, uses the MARQUEE ellipsize and is in
     * the selected state, so all of these are set together.
     */
    public void setMarquee() {
        tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_notice.setSingleLine(true);
        tv_notice.setSelected(true);
        tv_notice.setFocusable(true);
        tv_notice.setFocusableInTouchMode(true);
    }

    @Override
    protected void initData() {
        mInflater = LayoutInflater.from(getActivity());
        // Bundle.getDouble returns 0.0 for a missing key, so a fragment created without Instance()
        // would query around 0, 0.
        deviceLat = getArguments().getDouble("deviceLat");
        deviceLon = getArguments().getDouble("deviceLon");
        mPresenter = new DeviceOtherPreOrderPresenter(this);
        techImpPreOrderList = new ArrayList<>();
        // The adapter starts on an empty list; rows arrive later through
        // showAroundDevicePreOrderList.
        maintainGrabOrderAdapter = new AroundDevicePreOrderAdapter(getActivity(), techImpPreOrderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        mPresenter.fetchAroundDevicePreOrder(deviceLat, deviceLon);
    }

    @Override
    protected void setListener() {
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            List<GrabOrderBean> preOrderBeanList = new ArrayList<>();
            // Before any data arrives, the list is the empty one created in initData, so no rows
            // are collected.
            if (techImpPreOrderList != null && !techImpPreOrderList.isEmpty()) {
                for (AroundDevicePreOrderBean preOrderBean : techImpPreOrderList) {
                    if (preOrderBean.isSelected()) {
                        // The numeric source is turned into text by concatenation; a source of 2
                        // becomes "2".
                        preOrderBeanList.add(new GrabOrderBean(preOrderBean.getPreOrderNo(), preOrderBean.getPreOrderSource() + ""));
                    }
                }
            }
            // With nothing selected, the user gets a toast and no grab request is sent.
            if (preOrderBeanList.isEmpty()) {
                ToastUtils.show("请选择订单");
                return;
            }
            mPresenter.fetchGrabComBOrder(preOrderBeanList);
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
    public void showGrabResult(String result) {
        ToastUtils.show(result);
        // After a grab, the host activity is finished, which closes both tabs.
        requireActivity().finish();
    }

    @Override
    public void showMaintainSystemList(List<GrabOrderBean> grabOrderList) {
    }

    @Override
    public void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList) {

    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {

    }

    @Override
    public void showAroundDevicePreOrderList(List<AroundDevicePreOrderBean> grabOrderList) {
        // A null or empty list hides both the list and the confirm button and shows the empty-data
        // text instead.
        if (grabOrderList == null || grabOrderList.isEmpty()) {
            rl_pre_order.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
            tv_null_data.setVisibility(View.VISIBLE);
        } else {
            rl_pre_order.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
            // The field is updated along with the adapter so that the selection read in onClick
            // comes from these same objects.
            techImpPreOrderList = grabOrderList;
            maintainGrabOrderAdapter.setDataList(grabOrderList);
        }
    }

    @Override
    public void setPresenter(DeviceOtherPreOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
