/*
 * Shows the pre-orders waiting to be grabbed for one device, whose number comes in through the
 * fragment arguments. At most one maintenance order and one inspection order are built as
 * hand-inflated rows in a LinearLayout, and the tech-improvement orders go into a RecyclerView.
 * initData starts three presenter fetches, and each view callback increments requestTimes and
 * calls showData. After the third callback, showData switches to the empty state if no orders came
 * back. On confirm, the selected orders are gathered into GrabOrderBean entries and sent in one
 * grab request, and the grab result closes the host activity.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.TechImp.adapter.TechImpPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单界面-查看设备自己的预订单
 */
public class DeviceOwnPreOrderFragment extends BaseLazyFragment implements DeviceOtherPreOrderContract.View {

    /**
     * Holds the maintenance and inspection rows, which are added by hand, separately from the
     * RecyclerView that lists tech-improvement orders.
     */
    private LinearLayout ll_pre_order;
    private RecyclerView rl_pre_order;
    private TextView tv_null_data;
    private TextView tv_confirm;
    // 保养订单
    private GrabOrderBean maintainPreOrder;
    // 巡检订单
    private CheckPreOrderBean checkPreOrder;

    /**
     * Created in initData; setPresenter can replace it later.
     */
    private DeviceOtherPreOrderContract.Presenter mPresenter;
    // 技改预订单
    private List<CheckPreOrderBean> techImpPreOrderList;
    /**
     * Renders techImpPreOrderList; showTechImpPreOrderList passes it the fetched list.
     */
    private TechImpPreOrderAdapter maintainGrabOrderAdapter;
    /**
     * Set in initData; the maintenance and inspection callbacks need it to inflate their rows.
     */
    private LayoutInflater mInflater;
    // 订单请求次数
    private int requestTimes = 0;
    /**
     * Read from the "deviceNo" argument in initData and passed to all three fetches.
     */
    private String deviceNo;

    // 是否有保养订单
    private boolean hasMaintain = false;
    // 是否有巡检订单
    private boolean hasCheck = false;
    /**
     * Notice banner that setMarquee turns into a scrolling single line.
     */
    private TextView tv_notice;

    /**
     * Factory that stores the device number in the fragment arguments under "deviceNo", so the
     * value survives fragment recreation; initData reads it back with the same key.
     */
    public static final DeviceOwnPreOrderFragment Instance(String deviceNo) {
        DeviceOwnPreOrderFragment deviceOwnPreOrderFragment = new DeviceOwnPreOrderFragment();

        // A capacity of 1 matches the single argument stored.
        Bundle args = new Bundle(1);
        args.putString("deviceNo", deviceNo);
        deviceOwnPreOrderFragment.setArguments(args);

        return deviceOwnPreOrderFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_other_pre_order);
        ll_pre_order = (LinearLayout) getView(R.id.ll_pre_order);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_notice.setText("温馨提示:一程多单包为该设备当前的待抢保养、巡检、技改预订单，建议一并处理");

        setMarquee();

    }

    /**
     * 让TextView内容滚动起来
     */
    public void setMarquee() {
        // Marquee scrolling needs the MARQUEE ellipsize, a single line and the view in a selected
        // state; without setSelected(true) the text stays still and is only truncated.
        tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_notice.setSingleLine(true);
        tv_notice.setSelected(true);
        tv_notice.setFocusable(true);
        tv_notice.setFocusableInTouchMode(true);
    }

    @Override
    protected void initData() {
        // The order matters: the list and adapter must exist before the fetches at the end,
        // because the callbacks fill them.
        mInflater = LayoutInflater.from(getActivity());
        deviceNo = getArguments().getString("deviceNo");
        mPresenter = new DeviceOtherPreOrderPresenter(this);
        // Starts as an empty list rather than null, because showData and onClick call isEmpty on
        // it.
        techImpPreOrderList = new ArrayList<>();
        maintainGrabOrderAdapter = new TechImpPreOrderAdapter(getActivity(), techImpPreOrderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing between tech-improvement items.
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        // Three independent requests. Maintenance and inspection use page 1 with size 1, since
        // only the first element of each result is shown; tech-improvement asks for up to 100.
        // Each answer comes back through its show callback, which counts toward requestTimes.
        mPresenter.fetchMaintainSystemList(1, 1, "", deviceNo);
        mPresenter.fetchCheckPreOrderList(1, 1, deviceNo);
        mPresenter.fetchTechImpPreOrderList(1, 100, deviceNo);
    }

    @Override
    protected void setListener() {
        // Routes confirm taps to onClick below.
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Collects selections in a fixed order: maintenance (keeping its own
                // preOrderSource), inspection (source "3"), then each selected tech-improvement
                // item in list order (source "4"). Example: maintenance selected, inspection
                // deselected, two tech items with one selected gives a two-entry list.
                List<GrabOrderBean> selectedOrderList = new ArrayList<>();
                if (maintainPreOrder != null && maintainPreOrder.isSelected()) {
                    selectedOrderList.add(new GrabOrderBean(maintainPreOrder.getPreOrderNo(),
                            maintainPreOrder.getPreOrderSource()));
                }
                if (checkPreOrder != null && checkPreOrder.isSelected()) {
                    selectedOrderList.add(new GrabOrderBean(checkPreOrder.getPreOrderNo(),
                            "3"));
                }
                // Selection state is read from each item's isSelected flag; the maintenance and
                // inspection flags are set by their row click listeners.
                if (techImpPreOrderList != null && !techImpPreOrderList.isEmpty()) {
                    for (CheckPreOrderBean data : techImpPreOrderList) {
                        if (data.isSelected()) {
                            selectedOrderList.add(new GrabOrderBean(data.getPreOrderNo(), "4"));
                        }
                    }
                }

                // With nothing selected, a toast asks the user to pick an order and no request is
                // sent.
                if (selectedOrderList.isEmpty()) {
                    ToastUtils.show("请选择订单");
                    return;
                }
                // Sends one combined grab; the outcome arrives in showGrabResult.
                mPresenter.fetchGrabComBOrder(selectedOrderList);
                break;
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
    public void showMaintainSystemList(List<GrabOrderBean> grabOrderList) {
        // Counted even for a null or empty result, so showData can tell when all three fetches
        // have answered.
        requestTimes++;
        // 展示保养订单
        if (grabOrderList != null && !grabOrderList.isEmpty()) {
            hasMaintain = true;
            // Inflated without a parent and attached to ll_pre_order at the end of this block.
            View maintainItemView = mInflater.inflate(R.layout.item_maintain_grab_item, null);
            maintainPreOrder = grabOrderList.get(0);
            ((TextView) maintainItemView.findViewById(R.id.tv_device_no)).setText(maintainPreOrder.getSerialNo());
            // Total work time goes through checkEmpty, float parsing and DateUtils formatting; any
            // exception is swallowed, leaving the work-time text as the layout sets it.
            try {
                ((TextView) maintainItemView.findViewById(R.id.tv_total_work_time)).setText(DateUtils.workTimeFormat(Float.parseFloat(StringUtils.checkEmpty(maintainPreOrder.getTotalWorktime()))));
            } catch (Exception e) {

            }
            // 默认选中
            maintainItemView.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            ((ImageView) maintainItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_selected);
            // Selected by default, so confirm includes this order unless the user taps the row
            // off.
            maintainPreOrder.setSelected(true);
            // 显示订单类型
            maintainItemView.findViewById(R.id.ll_pre_order_type).setVisibility(View.VISIBLE);
            ((TextView) maintainItemView.findViewById(R.id.tv_pre_order_type)).setText("系统保养");
            // 保养工时
            ((TextView) maintainItemView.findViewById(R.id.tv_maintain_step)).setText(maintainPreOrder.getMaintainStep() + " 小时");

            // Location, nickname and first-create rows are hidden when their value is empty.
            // Distance and customer name below are set to an empty string instead.
            if (!StringUtils.isEmpty(maintainPreOrder.getDeviceAddress())) {
                maintainItemView.findViewById(R.id.ll_device_location).setVisibility(View.VISIBLE);
                ((TextView) maintainItemView.findViewById(R.id.tv_device_location)).setText(maintainPreOrder.getDeviceAddress());
            } else {
                maintainItemView.findViewById(R.id.ll_device_location).setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(maintainPreOrder.getMachineNickName())) {
                maintainItemView.findViewById(R.id.ll_nick_name).setVisibility(View.GONE);
            } else {
                maintainItemView.findViewById(R.id.ll_nick_name).setVisibility(View.VISIBLE);
                ((TextView) maintainItemView.findViewById(R.id.tv_nick_name)).setText(maintainPreOrder.getMachineNickName());
            }

            if (StringUtils.isEmpty(maintainPreOrder.getNavigateDistance())) {
                ((TextView) maintainItemView.findViewById(R.id.tv_distance)).setText("");
            } else {
                ((TextView) maintainItemView.findViewById(R.id.tv_distance)).setText(maintainPreOrder.getNavigateDistance());
            }

            if (StringUtils.isEmpty(maintainPreOrder.getUserName())) {
                ((TextView) maintainItemView.findViewById(R.id.tv_customer_name)).setText("");
            } else {
                ((TextView) maintainItemView.findViewById(R.id.tv_customer_name)).setText(maintainPreOrder.getUserName());
            }
            if (StringUtils.isEmpty(maintainPreOrder.getCreateAt())) {
                maintainItemView.findViewById(R.id.ll_device_first_create).setVisibility(View.GONE);
            } else {
                maintainItemView.findViewById(R.id.ll_device_first_create).setVisibility(View.VISIBLE);
                ((TextView) maintainItemView.findViewById(R.id.tv_device_first_create)).setText(maintainPreOrder.getCreateAt());
            }
            // Level badge: null hides it; 0 shows the green "order early" style; 1 shows the
            // yellow "order now" style; any other value, such as 2 or -1, shows the red "about to
            // expire" style.
            if (maintainPreOrder.getLevel() != null) {
                maintainItemView.findViewById(R.id.tv_maintain_state).setVisibility(View.VISIBLE);
                if (maintainPreOrder.getLevel() == 0) {
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setBackgroundResource(R.drawable.shape_border_green_bg);
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setText("抢先下单");
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setTextColor(Color.parseColor("#64cc6d"));
                } else if (1 == maintainPreOrder.getLevel()) {
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setBackgroundResource(R.drawable.shape_border_yellow_bg);
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setText("立即下单");
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setTextColor(Color.parseColor("#f4ad40"));
                } else {
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setBackgroundResource(R.drawable.shape_border_red_bg);
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setText("即将超期");
                    ((TextView) maintainItemView.findViewById(R.id.tv_maintain_state)).setTextColor(Color.parseColor("#ff2800"));
                }
            } else {
                maintainItemView.findViewById(R.id.tv_maintain_state).setVisibility(View.GONE);
            }

            // The fee icon shows only when spotCheck is exactly "1"; the string-first equals call
            // also handles a null value.
            if ("1".equals(maintainPreOrder.getSpotCheck())) {
                maintainItemView.findViewById(R.id.iv_fee).setVisibility(View.VISIBLE);
            } else {
                maintainItemView.findViewById(R.id.iv_fee).setVisibility(View.GONE);
            }

            // 隐藏额外的提示，这个界面默认就没有
            maintainItemView.findViewById(R.id.ll_order_extra_tips).setVisibility(View.GONE);

            // Each tap flips the flag that onClick reads and swaps the icon to match, so the view
            // and the submitted selection stay in step.
            maintainItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (maintainPreOrder.isSelected()) {
                        maintainPreOrder.setSelected(false);
                        ((ImageView) maintainItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_unselect);
                    } else {
                        maintainPreOrder.setSelected(true);
                        ((ImageView) maintainItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_selected);
                    }
                }
            });
            // Rows appear in the order the callbacks arrive, so maintenance and inspection can
            // swap places.
            ll_pre_order.addView(maintainItemView);
        }
        showData();
    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // Same counting rule as the maintenance callback, so every one of the three responses
        // advances requestTimes.
        requestTimes++;
        // 展示巡检订单
        if (grabOrderList != null && !grabOrderList.isEmpty()) {
            hasCheck = true;
            // Reuses the maintenance row layout and hides the work-time, maintenance-step and
            // nickname sections, which have no inspection data.
            View preCheckItemView = mInflater.inflate(R.layout.item_maintain_grab_item, null);
            // 巡检相关的特殊处理
            // 隐藏不要的部分
            preCheckItemView.findViewById(R.id.ll_work_time).setVisibility(View.GONE);
            preCheckItemView.findViewById(R.id.ll_maintain_step).setVisibility(View.GONE);
            preCheckItemView.findViewById(R.id.ll_nick_name).setVisibility(View.GONE);

            // Only the first inspection order is used.
            checkPreOrder = grabOrderList.get(0);

            ((TextView) preCheckItemView.findViewById(R.id.tv_device_no)).setText(checkPreOrder.getSerialNo());
            if (!StringUtils.isEmpty(checkPreOrder.getDeviceAddress())) {
                preCheckItemView.findViewById(R.id.ll_device_location).setVisibility(View.VISIBLE);
                ((TextView) preCheckItemView.findViewById(R.id.tv_device_location)).setText(checkPreOrder.getDeviceAddress());
            } else {
                preCheckItemView.findViewById(R.id.ll_device_location).setVisibility(View.GONE);
            }

            // 默认选中
            preCheckItemView.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            ((ImageView) preCheckItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_selected);
            // Selected by default, like the maintenance order.
            checkPreOrder.setSelected(true);
            // 显示订单类型
            preCheckItemView.findViewById(R.id.ll_pre_order_type).setVisibility(View.VISIBLE);
            ((TextView) preCheckItemView.findViewById(R.id.tv_pre_order_type)).setText("系统巡检");

            if (StringUtils.isEmpty(checkPreOrder.getCreateAt())) {
                preCheckItemView.findViewById(R.id.ll_device_first_create).setVisibility(View.GONE);
            } else {
                preCheckItemView.findViewById(R.id.ll_device_first_create).setVisibility(View.VISIBLE);
                ((TextView) preCheckItemView.findViewById(R.id.tv_device_first_create)).setText(checkPreOrder.getCreateAt());
            }

            if (StringUtils.isEmpty(checkPreOrder.getNavigateDistance())) {
                ((TextView) preCheckItemView.findViewById(R.id.tv_distance)).setText("");
            } else {
                ((TextView) preCheckItemView.findViewById(R.id.tv_distance)).setText(checkPreOrder.getNavigateDistance());
            }

            if (StringUtils.isEmpty(checkPreOrder.getUserName())) {
                ((TextView) preCheckItemView.findViewById(R.id.tv_customer_name)).setText("");
            } else {
                ((TextView) preCheckItemView.findViewById(R.id.tv_customer_name)).setText(checkPreOrder.getUserName());
            }

            // 隐藏额外的提示，这个界面默认就没有
            preCheckItemView.findViewById(R.id.ll_order_extra_tips).setVisibility(View.GONE);

            // Keeps checkPreOrder's selected flag and the icon in step for onClick.
            preCheckItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkPreOrder.isSelected()) {
                        checkPreOrder.setSelected(false);
                        ((ImageView) preCheckItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_unselect);
                    } else {
                        checkPreOrder.setSelected(true);
                        ((ImageView) preCheckItemView.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.ic_collect_selected);
                    }

                }
            });
            // Attached to the same container as the maintenance row.
            ll_pre_order.addView(preCheckItemView);
        }
        showData();
    }

    @Override
    public void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // Counted for empty results too; an empty or null result keeps the initial empty list.
        requestTimes++;
        if (grabOrderList != null && !grabOrderList.isEmpty()) {
            // The field now refers to the list object handed to the adapter, so onClick reads the
            // same items the adapter shows.
            techImpPreOrderList = grabOrderList;
            maintainGrabOrderAdapter.setDataList(grabOrderList);
            // 显示订单类型
            maintainGrabOrderAdapter.showOrderType();
        }
        showData();
    }

    @Override
    public void showGrabResult(String msg) {
        // Shows the presenter's message, then closes the hosting activity whatever the message
        // says.
        ToastUtils.show(msg);
        // 抢单后直接将当前界面关闭
        requireActivity().finish();
    }

    @Override
    public void showAroundDevicePreOrderList(List<AroundDevicePreOrderBean> grabOrderList) {

    }

    /**
     * Acts only once requestTimes reaches 3. If no maintenance, inspection or tech order arrived,
     * it hides the list and confirm button and shows the empty text. Example: three empty answers
     * lead to the empty state, while one non-empty answer leaves the screen as it is.
     */
    private void showData() {
        if (requestTimes >= 3) {
            if (!hasMaintain && !hasCheck && techImpPreOrderList.isEmpty()) {
                rl_pre_order.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the presenter created in initData.
     */
    @Override
    public void setPresenter(DeviceOtherPreOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
