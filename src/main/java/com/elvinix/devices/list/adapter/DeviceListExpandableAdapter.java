/*
 * Binds a two-level device list: each group is a DiggerGroupsBean with a header row, and each
 * child is one MachineData row from that group's children list. Group and child holders come from
 * the inherited ExpandableAdapter, whose expand, collapse and isExpanded calls drive header taps.
 * The adapter shares mGroups, the pinned-device list and two role flags across every bind, and
 * each setter replaces that state and forces a full rebind. Header taps also write the set of
 * expanded group headers to Hawk, so the expansion state outlives the adapter. Clicks on headers,
 * rows, swipe buttons, weather and the pinned strip all go to one OnDeivceItemClickListener, which
 * tells them apart by the view and positions it receives.
 */
package com.elvinix.devices.list.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SwipeItemLayout;
import com.elvinix.view.expandList.ExpandableAdapter;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Group holders are always GroupHeaderVH and child holders are always DeviceItemVH, so the binders
 * downcast without checks.
 */
public class DeviceListExpandableAdapter extends ExpandableAdapter<GroupVH, ChildVH> {
    private static final String TAG = "DeviceListExpandableAdapter";
    /**
     * This may be null. getGroupCount then reports zero, while getChildCount and both binders
     * index it directly, so they depend on the count having been read first.
     */
    private ArrayList<DiggerGroupsBean> mGroups;
    private OnDeivceItemClickListener mOnChildItemClickListener;
    private Context context;
    /**
     * Formats mileage with exactly two decimals, for example 1234.5 becomes "1234.50" and 7
     * becomes "7.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Decides whether the swipe-menu device action button is shown on each row. It stays false
     * until a setDataList call supplies it.
     */
    private boolean isZjEngineer;
    /**
     * Starts empty rather than null, so the size check in the group binder and the scan in
     * isDeviceFocused work before any pinned list is set.
     */
    private ArrayList<DeviceTopBean> focusDeviceListData = new ArrayList<>();
    /**
     * Only the three-argument setDataList changes this. The two-argument form keeps whatever value
     * was last set, which starts as false.
     */
    private boolean isShowWeather;  //城市是否开通天气

    /**
     * The list is kept by reference. Neither role flag is taken here, so no row shows weather
     * until the three-argument setter runs.
     */
    public DeviceListExpandableAdapter(Context context, ArrayList<DiggerGroupsBean> mGroups) {
        this.context = context;
        this.isZjEngineer = false;
        this.mGroups = mGroups;
    }

    /**
     * child item click listener setter
     */
    public void setOnChildItemClickListener(OnDeivceItemClickListener onChildItemClickListener) {
        // Click handlers read this field when a click happens, not when the row is bound, so a
        // later setter still reaches them. The child binder only attaches some row listeners if
        // this field is non-null at bind time.
        this.mOnChildItemClickListener = onChildItemClickListener;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups, so nothing else gets bound.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The position must be a valid group index. A group whose children list is null counts as
        // having no rows.
        ArrayList<MachineData> child = mGroups.get(groupPosition).getChildren();
        return child == null ? 0 : child.size();
    }

    /**
     * Replaces the groups and the engineer flag, then rebinds everything. The weather flag is left
     * unchanged.
     */
    public void setDataList(ArrayList<DiggerGroupsBean> dataList, boolean isZjEngineer) {
        mGroups = dataList;
        this.isZjEngineer = isZjEngineer;
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form, but it also decides whether weather rows may appear on any
     * device row.
     */
    public void setDataList(ArrayList<DiggerGroupsBean> dataList, boolean isZjEngineer, boolean isShowWeather) {
        mGroups = dataList;
        this.isZjEngineer = isZjEngineer;
        this.isShowWeather = isShowWeather;
        notifyDataSetChanged();
    }

    /**
     * Rebinds everything so the pinned strip in the first header is rebuilt and each row's pin
     * button text is worked out again from the new list.
     */
    public void setFocusDataList(ArrayList<DeviceTopBean> focusDataList) {
        this.focusDeviceListData = focusDataList;
        notifyDataSetChanged();
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every child row uses the same device-item layout.
        return new DeviceListExpandableAdapter.DeviceItemVH(LayoutInflater.from(context).inflate(R.layout.item_digger_info, parent, false));
    }

    /**
     * Holds the header text, the running/total count, the expand arrow, and the pinned-device
     * strip that only the first group shows.
     */
    class GroupHeaderVH extends GroupVH {

        private TextView tv_header;
        private TextView tv_machine_count;
        private ImageView iv_arrow_down;
        private LinearLayout ll_top_view;
        private LinearLayout ll_header;
        private LinearLayout ll_focus_view;
        private RecyclerView rv_focus_list;

        private GroupHeaderVH(View headerView) {
            super(headerView);
            ll_header = headerView.findViewById(R.id.ll_header);
            tv_header = headerView.findViewById(R.id.tv_header);
            tv_machine_count = headerView.findViewById(R.id.tv_machine_count);
            iv_arrow_down = headerView.findViewById(R.id.iv_arrow_down);
            ll_top_view = headerView.findViewById(R.id.ll_top_view);
            ll_focus_view = headerView.findViewById(R.id.ll_focus_view);
            rv_focus_list = headerView.findViewById(R.id.rv_focus_list);
        }
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every group uses the same header layout.
        return new GroupHeaderVH(LayoutInflater.from(context).inflate(R.layout.adapter_digger_header_new, parent, false));
    }


    @Override
    public void onBindGroupViewHolder(GroupVH holder, int groupPosition) {
        Log.d(TAG, "onBindGroupViewHolder: " + groupPosition + " " + holder);

        // Holders are recycled, so every view below is set again on each bind rather than relying
        // on state from a previous group.
        DiggerGroupsBean group = mGroups.get(groupPosition);
        GroupHeaderVH groupHeaderVH = (GroupHeaderVH) holder;
        //只有第0项有常用设备
        if (groupPosition == 0) {
            groupHeaderVH.ll_top_view.setVisibility(View.VISIBLE);
        } else {
            groupHeaderVH.ll_top_view.setVisibility(View.GONE);
        }

        // Toggles the group and keeps Hawk's list of expanded headers in step with it. For
        // example, with a stored ["A"], tapping expanded group "A" collapses it and stores [], and
        // tapping collapsed "B" expands it and stores ["A","B"].
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 把展开的group 记录到本地

                List<String> arrayList = new ArrayList<>();
                // If the key was never written, an empty mutable list is used so the add and
                // remove paths below still work.
                if (Hawk.contains("local_device_focus_list_data")) {
                    arrayList = Hawk.get("local_device_focus_list_data");
                }
                // The state is read before toggling so the arrow icon set afterwards matches the
                // new state.
                if (isExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                    // 从list 中删除
                    for (int idx = 0; idx < arrayList.size(); idx++) {
                        // Only the first equal header is removed. The add branch never inserts a
                        // header that is already present, so one removal is enough.
                        if (mGroups.get(groupPosition).getHeader().equals(arrayList.get(idx))) {
                            arrayList.remove(idx);
                            break;
                        }
                    }
                    groupHeaderVH.iv_arrow_down.setImageResource(R.mipmap.ic_list_normal);
                } else {
                    expandGroup(groupPosition);
                    // 查看是否已在list 中，如果没有 就把它加进去
                    boolean isFind = false;
                    for (int idx = 0; idx < arrayList.size(); idx++) {
                        if (mGroups.get(groupPosition).getHeader().equals(arrayList.get(idx))) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        arrayList.add(mGroups.get(groupPosition).getHeader());
                    }

                    groupHeaderVH.iv_arrow_down.setImageResource(R.mipmap.ic_list_down);
                }
                // The whole list is written back after every toggle, replacing the stored value.
                Hawk.put("local_device_focus_list_data", arrayList);
            }
        };

        // The count shows devices in state 1 or 2 over all devices. For example, states
        // [0,1,2,0,1] give "3/5".
        ArrayList<MachineData> digger_list = group.getChildren();

        if (digger_list == null || digger_list.size() == 0) {
            groupHeaderVH.tv_machine_count.setText("0/0");
        } else {
            int total_count = digger_list.size();
            int work_count = 0;
            for (MachineData machineData : digger_list) {
                // For "RE" devices with real-time data, the child binder overwrites state from
                // hostStatus, so this count only reflects that mapping for rows that have already
                // been bound.
                if (machineData.getState() == 1 || machineData.getState() == 2) {
                    work_count++;
                }
            }
            groupHeaderVH.tv_machine_count.setText(work_count + "/" + total_count);
        }

        // Every header fills the pinned strip when the list is non-empty, but only group 0 makes
        // its parent ll_top_view visible. A new adapter and layout manager are built on each bind.
        if (focusDeviceListData.size() > 0) {
            groupHeaderVH.ll_focus_view.setVisibility(View.VISIBLE);
            DeviceFocusAdapter focusAdapter = new DeviceFocusAdapter(context, focusDeviceListData);
            focusAdapter.setOnItemClickListener(new DeviceFocusAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, DeviceTopBean deviceTopBean) {
                    // Tapping a pinned device opens its details through the shared listener, and a
                    // long press is passed on as a pinned-item long click.
                    mOnChildItemClickListener.onDeviceDetailClick(view, deviceTopBean);
                }

                @Override
                public void onItemLongClick(View view, int position, DeviceTopBean deviceTopBean) {
                    mOnChildItemClickListener.onDeviceFocusLongClick(view, deviceTopBean);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            groupHeaderVH.rv_focus_list.setAdapter(focusAdapter);
            groupHeaderVH.rv_focus_list.setLayoutManager(layoutManager);
            // Removing the item animator turns off the default change animations in the horizontal
            // strip.
            groupHeaderVH.rv_focus_list.setItemAnimator(null);
        } else {
            groupHeaderVH.ll_focus_view.setVisibility(View.GONE);
        }

        // 展开按钮
        groupHeaderVH.iv_arrow_down.setVisibility(View.VISIBLE);

        // The header text is also the key stored in Hawk, so two groups with the same header share
        // one stored entry.
        groupHeaderVH.tv_header.setText(group.getHeader());
        groupHeaderVH.ll_header.setOnClickListener(onClick);
        // The long press returns whatever onEditGroupsClick returns, which decides whether the
        // press is consumed.
        groupHeaderVH.ll_header.setOnLongClickListener(v -> mOnChildItemClickListener.onEditGroupsClick(v, groupPosition));
        // Sets the arrow again from the current expansion state because a recycled holder may
        // still show another group's arrow.
        groupHeaderVH.iv_arrow_down.setImageResource(isExpanded(groupPosition) ? R.mipmap.ic_list_down : R.mipmap.ic_list_normal);

    }

    /**
     * Holds the views for one device row, including the swipe-menu buttons and the optional
     * weather, lock, service, battery and expiry rows.
     */
    public class DeviceItemVH extends ChildVH {
        private LinearLayout ll_device_no_view;   // 设备编号
        private TextView tv_digger_serial_number; // 设备编号
        private TextView tv_total_work_time;      // 总工时或者总里程
        private TextView tv_total_work_time_t;    // 总工时或者总里程
        private TextView tv_update_time;          // 更新时间
        private TextView tv_nickname;             // 昵称
        private ImageView iv_edit;                // 编辑
        private ImageView iv_state;               //设备状态
        private ImageView iv_digger;                //挖机
        private TextView tv_device_action;

        private SwipeItemLayout root_swipe_layout;
        private RelativeLayout item_main;
        private TextView item_tv_change_name;   //编辑设备
        private TextView item_focus_up;      //关注设备
        private TextView item_hide_order;
        private TextView item_tv_device_action;

        // 服控中心行
        private LinearLayout ll_service_row;
        private TextView tv_service_name;

        // 机身锁
        private LinearLayout ll_lock_state_row;
        private TextView tv_lock_state;

        // 天气行
        private LinearLayout ll_weather_row;
        private TextView tv_weather_temp;
        private TextView tv_weather_info;
        private ImageView iv_weather_icon;
        private ViewFlipper vf_warning_view;

        private ImageView iv_update_ota;  //OTA更新
        private ImageView iv_e7;  //获取E7购买信息
        private LinearLayout ll_battery_soc; //电池行
        private TextView tv_battery_soc; //电池电量

        // 关注到期提醒
        private LinearLayout ll_attention_time;
        private TextView tv_attention_time;

        private ImageView iv_arrow_left;

        private LinearLayout ll_digger_avatar;

        /**
         * The E7 icon's pulse animation for this row. It is null whenever no animation is running,
         * because cancelling sets it back to null.
         */
        private ValueAnimator animator;


        private DeviceItemVH(View convertView) {
            super(convertView);

            ll_device_no_view = convertView.findViewById(R.id.ll_device_no_view);

            tv_digger_serial_number = convertView.findViewById(R.id.tv_digger_serial_number);

            tv_total_work_time = convertView.findViewById(R.id.tv_total_work_time);

            tv_total_work_time_t = convertView.findViewById(R.id.tv_total_work_time_t);

            tv_update_time = convertView.findViewById(R.id.tv_update_time);

            tv_nickname = convertView.findViewById(R.id.tv_nickname);

            iv_edit = convertView.findViewById(R.id.iv_edit);

            iv_state = convertView.findViewById(R.id.iv_state);

            iv_digger = convertView.findViewById(R.id.iv_digger);

            tv_device_action = convertView.findViewById(R.id.tv_device_action);
            root_swipe_layout = convertView.findViewById(R.id.root_swipe_layout);
            item_main = convertView.findViewById(R.id.item_main);
            item_tv_change_name = convertView.findViewById(R.id.item_tv_change_name);
            item_focus_up = convertView.findViewById(R.id.item_focus_up);
            item_hide_order = convertView.findViewById(R.id.item_hide_order);
            item_tv_device_action = convertView.findViewById(R.id.item_tv_device_action);

            ll_service_row = convertView.findViewById(R.id.ll_service_row);
            tv_service_name = convertView.findViewById(R.id.tv_service_name);

            ll_lock_state_row = convertView.findViewById(R.id.ll_lock_state_row);
            tv_lock_state = convertView.findViewById(R.id.tv_lock_state);

            ll_weather_row = convertView.findViewById(R.id.ll_weather_row);
            tv_weather_temp = convertView.findViewById(R.id.tv_weather_temp);
            tv_weather_info = convertView.findViewById(R.id.tv_weather_info);
            iv_weather_icon = convertView.findViewById(R.id.iv_weather_icon);

            vf_warning_view = convertView.findViewById(R.id.vf_warning_view);
            iv_update_ota = convertView.findViewById(R.id.iv_update_ota);
            iv_e7 = convertView.findViewById(R.id.iv_e7);
            // Detaching cancels the pulse, and the cancel listener then clears animator. When the
            // row reattaches, the null check lets the pulse restart, but only if the icon is
            // visible.
            iv_e7.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (animator == null && iv_e7.getVisibility() == View.VISIBLE) {
                        startInfiniteValueAnimator(iv_e7, DeviceItemVH.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (animator != null) {
                        animator.cancel();
                    }
                }
            });
            ll_battery_soc = convertView.findViewById(R.id.ll_battery_soc);
            tv_battery_soc = convertView.findViewById(R.id.tv_battery_soc);
            iv_arrow_left = convertView.findViewById(R.id.iv_arrow_left);
            ll_digger_avatar = convertView.findViewById(R.id.ll_digger_avatar);
            ll_attention_time = convertView.findViewById(R.id.ll_attention_time);
            tv_attention_time = convertView.findViewById(R.id.tv_attention_time);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildVH playerViewHolder, int groupPosition, int childPosition) {
        Log.d(TAG, "onBindChildViewHolder: " + groupPosition + ":" + childPosition);

        DeviceItemVH holder = (DeviceItemVH) playerViewHolder;
        // The group and child positions must be valid, and that group's children list must be
        // non-null here.
        MachineData deviceBean = mGroups.get(groupPosition).getChildren().get(childPosition);

        holder.tv_digger_serial_number.setSelected(true);
        holder.tv_digger_serial_number.setText(deviceBean.getSerialno());

        // The work-time text is set again by whichever branch below runs, so this first value is
        // always replaced.
        if (deviceBean.getTotalwktime() > 0) {
            holder.tv_total_work_time.setText(DateUtils.workTimeFormat(deviceBean.getTotalwktime()));
        } else {
            holder.tv_total_work_time.setText("无法确定");
        }

        // The division and spart pair picks the label and source value. "03"/"12" uses workValue
        // as km, "03"/"18" uses totalMileage as km, "02"/"29" uses the upper-car hours, and any
        // other pair uses totalwktime. A non-positive value shows the "cannot determine" text.
        if ("03".equals(deviceBean.getDivision()) && "12".equals(deviceBean.getZehd_spart())) {
            // 显示总里程 km
            holder.tv_total_work_time_t.setText("总里程");
            if (deviceBean.getWorkValue() > 0) {
                holder.tv_total_work_time.setText(df.format(deviceBean.getWorkValue()) + " km");
            } else {
                holder.tv_total_work_time.setText("无法确定");
            }
        } else if ("03".equals(deviceBean.getDivision()) && "18".equals(deviceBean.getZehd_spart())) {
            // 显示总里程 km
            holder.tv_total_work_time_t.setText("总里程");
            if (deviceBean.getTotalMileage() > 0) {
                holder.tv_total_work_time.setText(df.format(deviceBean.getTotalMileage()) + " km");
            } else {
                holder.tv_total_work_time.setText("无法确定");
            }
        } else if ("02".equals(deviceBean.getDivision()) && "29".equals(deviceBean.getZehd_spart())) {
            // 显示上车工时
            holder.tv_total_work_time_t.setText("总工时");
            if (deviceBean.getWorkingHoursOfUppercar() > 0) {
                holder.tv_total_work_time.setText(DateUtils.workTimeFormat(deviceBean.getWorkingHoursOfUppercar()));
            } else {
                holder.tv_total_work_time.setText("无法确定");
            }
        } else {
            holder.tv_total_work_time_t.setText("总工时");
            if (deviceBean.getTotalwktime() > 0) {
                holder.tv_total_work_time.setText(DateUtils.workTimeFormat(deviceBean.getTotalwktime()));
            } else {
                holder.tv_total_work_time.setText("无法确定");
            }
        }

        // Hidden first because recycled rows keep the previous device's visibility. It is shown
        // only when a state-of-charge string exists.
        holder.ll_battery_soc.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(deviceBean.getElBatterySOC())) {
            holder.ll_battery_soc.setVisibility(View.VISIBLE);
            holder.tv_battery_soc.setText(deviceBean.getElBatterySOC());
        }

        // Hidden first for the same recycling reason. It is shown only for engineers whose expiry
        // date passes the 15-day check.
        holder.ll_attention_time.setVisibility(View.GONE);
        //到期时间
        if (deviceBean.getGrantention_effective_time() != null) {
            if (EVIUtils.isEngineer()) {

                // 距离到期时间差在半个月内的，显示
                if (DateUtils.isWithinSomeDays(deviceBean.getGrantention_effective_time(), 15)) {
                    holder.tv_attention_time.setText(TimeUtils.parseTimeDay(deviceBean.getGrantention_effective_time()));
                    holder.ll_attention_time.setVisibility(View.VISIBLE);
                    holder.tv_attention_time.setTextColor(context.getResources().getColor(R.color.important_red));
                }
                // For engineers, the click listener is attached whenever an expiry time exists,
                // even if the 15-day check left the row hidden.
                holder.ll_attention_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChildItemClickListener.onAttentionTimeClick(v, groupPosition, childPosition);
                    }
                });
            }
        }

        holder.tv_update_time.setSelected(true);
        holder.tv_update_time.setText(TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));

        // After checkEmpty, an empty nickname falls back to the serial number.
        if ("".equals(StringUtils.checkEmpty(deviceBean.getMachine_nick_name()))) {
            holder.tv_nickname.setText(StringUtils.checkEmpty(deviceBean.getSerialno()));
        } else {
            holder.tv_nickname.setText(StringUtils.checkEmpty(deviceBean.getMachine_nick_name()));
        }

        // The edit icon goes through the same onChildClick as the swipe buttons. The receiver
        // tells them apart by the view passed in.
        holder.iv_edit.setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));

        // The state icon appears only when real-time data exists. Otherwise it is hidden and the
        // avatar keeps whatever colour filter it had before.
        if (deviceBean.getRtDataExist() == 1) {
            holder.iv_state.setVisibility(View.VISIBLE);
            // For spart "RE", state comes from hostStatus: 0 gives 0, 1 gives 2, and anything else
            // gives 1. The result is written back into the bean, which the group count then reads.
            if ("RE".equals(deviceBean.getZehd_spart())) {
                if (deviceBean.getHostStatus() == 0) {
                    deviceBean.setState(0);
                } else if (1 == deviceBean.getHostStatus()) {
                    deviceBean.setState(2);
                } else {
                    deviceBean.setState(1);
                }
            }
            // This also greys out the avatar for state 0 and restores full colour for other
            // states.
            setWorkState(holder.iv_state, deviceBean.getState(), deviceBean.getMaintenance(), holder.iv_digger);
            // For this division and spart pair, the icon is set again after setWorkState. State 0
            // shows offline, and any other state, including 2, shows the working icon.
            if ("100234831".equals(deviceBean.getDivision()) && "scm001".equals(deviceBean.getZehd_spart())) {
                if (deviceBean.getState() == 0) {
                    holder.iv_state.setImageResource(deviceBean.getMaintenance() == 1 ? R.mipmap.ic_offline_m : R.mipmap.ic_offline);
                } else {
                    holder.iv_state.setImageResource(deviceBean.getMaintenance() == 1 ? R.mipmap.ic_work_m : R.mipmap.ic_work);
                }
            }
        } else {
            holder.iv_state.setVisibility(View.GONE);
        }
        // Uses machine_ico when present and otherwise the picture URL, with the default image as
        // the placeholder in both cases.
        if (StringUtils.isEmpty(deviceBean.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(deviceBean.getPicture()), R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(deviceBean.getMachine_ico()), R.mipmap.img_default_sany, holder.iv_digger);
        }

        if (isZjEngineer) {
            holder.item_tv_device_action.setVisibility(View.VISIBLE);
        } else {
            holder.item_tv_device_action.setVisibility(View.GONE);
        }

        // 售后人员显示联系客户按钮
        if (EVIUtils.isEngineer()) {
            holder.tv_device_action.setVisibility(View.VISIBLE);
            holder.tv_device_action.setText("联系客户");
        } else {
            // For non-engineers, the button shows the create-order text, and only when
            // function_machine_service is 1.
            holder.tv_device_action.setText("创建订单");
            if (deviceBean.getFunction_machine_service() != 1) {
                holder.tv_device_action.setVisibility(View.GONE);
            } else {
                holder.tv_device_action.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_device_action.setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));

        // 锁情况展示
        if (EVIUtils.isEngineer() || EVIUtils.isCompanyUser()) {
            if (!StringUtils.isEmpty(deviceBean.getLockLevelDesc())) {
                holder.ll_lock_state_row.setVisibility(View.VISIBLE);
                holder.tv_lock_state.setText(deviceBean.getLockLevelDesc());
            } else {
                holder.ll_lock_state_row.setVisibility(View.GONE);
            }
        } else {
            holder.ll_lock_state_row.setVisibility(View.GONE);
        }

        // These four swipe and row handlers are attached only if a listener exists at bind time.
        // All of them go to onChildClick, which tells them apart by the view.
        if (mOnChildItemClickListener != null) {
            holder.item_main.setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));
            holder.item_tv_change_name.setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));

            holder.item_hide_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition);
                }
            });

            holder.item_tv_device_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition);
                }
            });
        }

        // Hidden up front so a recycled row never shows another device's weather when the weather
        // flag is off.
        holder.ll_weather_row.setVisibility(View.GONE);
        if (isShowWeather) {   //城市只有开通天气才显示
            if (deviceBean.getImageId() != 0) {   //有天气图标时才显示天气
                holder.ll_weather_row.setVisibility(View.VISIBLE);
                holder.iv_weather_icon.setVisibility(View.VISIBLE);
                holder.vf_warning_view.setVisibility(View.GONE);
                holder.iv_weather_icon.setImageResource(deviceBean.getImageId());
                holder.tv_weather_temp.setText(deviceBean.getWeatherTemp());
                holder.tv_weather_info.setText(deviceBean.getWeatherInfo());
                holder.ll_weather_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChildItemClickListener.onWeatherIconClick(v, groupPosition, childPosition);
                    }
                });

                // When warnings exist, the plain weather icon is replaced by a flipper that holds
                // one entry per warning.
                if (deviceBean.getWeatherWarningList() != null && deviceBean.getWeatherWarningList().size() > 0) {  //判断是否有预警
                    holder.iv_weather_icon.setVisibility(View.GONE);
                    holder.vf_warning_view.setVisibility(View.VISIBLE);
                    holder.vf_warning_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnChildItemClickListener.onWeatherWarningClick(v, groupPosition, childPosition);
                        }
                    });
                    //灾害预警信息展示
                    holder.vf_warning_view.removeAllViews();
                    for (int i = 0; i < deviceBean.getWeatherWarningList().size(); i++) {
                        WeatherWarningItemBean warningItemBean = deviceBean.getWeatherWarningList().get(i);
                        //动态添加item
                        LinearLayout item = new LinearLayout(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        item.setLayoutParams(layoutParams);
                        item.setGravity(Gravity.CENTER);
                        item.setOrientation(LinearLayout.HORIZONTAL);

                        // WeatherPictureTool picks the background from the warning level.
                        Drawable drawable = WeatherPictureTool.getWarningBg(context, warningItemBean.getLevel());
                        item.setBackground(drawable);

                        //添加图标
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(
                                UIUtils.dp2px(20), UIUtils.dp2px(20));
                        ivLp.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(ivLp);
                        // If the icon lookup throws, the error is ignored and the warning is shown
                        // with no image.
                        try {
                            imageView.setImageResource(WeatherPictureTool.getWarningPicture(warningItemBean.getIcon()));
                        } catch (Exception e) {
                        }

                        //添加文字
                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvLp.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                        tv.setLayoutParams(tvLp);
                        // The one-argument setTextSize uses sp units.
                        tv.setTextSize(12);
                        tv.setText(warningItemBean.getSanyType());
                        item.addView(imageView);
                        item.addView(tv);

                        holder.vf_warning_view.addView(item);
                    }
                }

            } else {
                holder.ll_weather_row.setVisibility(View.GONE);
            }
        }

        // An empty state or any value other than "0" or "1" makes the icon INVISIBLE, which keeps
        // its layout space. "0" shows the coloured icon and "1" shows the grey one.
        if (StringUtils.isEmpty(deviceBean.getOtaUpdateState())) {
            holder.iv_update_ota.setVisibility(View.INVISIBLE);
        } else {
            if ("0".equals(deviceBean.getOtaUpdateState())) {
                holder.iv_update_ota.setImageResource(R.mipmap.ic_update_ota);
                holder.iv_update_ota.setVisibility(View.VISIBLE);
            } else if ("1".equals(deviceBean.getOtaUpdateState())) {
                holder.iv_update_ota.setImageResource(R.mipmap.ic_update_ota_gray);
                holder.iv_update_ota.setVisibility(View.VISIBLE);
            } else {
                holder.iv_update_ota.setVisibility(View.INVISIBLE);
            }
        }

        // 服务商信息行
        if (!StringUtils.isEmpty(deviceBean.getSrvName())) {
            holder.ll_service_row.setVisibility(View.VISIBLE);
            holder.tv_service_name.setText(StringUtils.checkEmpty(deviceBean.getSrvName()) + " " + StringUtils.checkEmpty(deviceBean.getSrvSite()));
        } else {
            holder.ll_service_row.setVisibility(View.GONE);
            EVIUtils.isEngineer();
        }

        // For macclass 3, engineers and company users get a second line in the edit button label.
        if (deviceBean.getMacclass() == 3 && (EVIUtils.isEngineer() || EVIUtils.isCompanyUser())) {
            holder.item_tv_change_name.setText("编辑设备\n取消关注");
        } else {
            holder.item_tv_change_name.setText("编辑设备");
        }

        // 置顶按钮的逻辑
        if (isDeviceFocused(deviceBean.getSerialno())) {
            holder.item_focus_up.setText("取消置顶");
            if (mOnChildItemClickListener != null) {
                holder.item_focus_up.setOnClickListener(v -> mOnChildItemClickListener.onFocusUpClick(v, groupPosition, childPosition, 0));
            }
        } else {
            holder.item_focus_up.setText("关注置顶");
            if (mOnChildItemClickListener != null) {
                holder.item_focus_up.setOnClickListener(v -> mOnChildItemClickListener.onFocusUpClick(v, groupPosition, childPosition, 1));
            }
        }

        // E7引导图标 放大缩小闪烁 点击就去购买

        if (holder.animator != null) {
            holder.animator.cancel();
        }

        if (deviceBean.isShowE7Guide()) {
            holder.iv_e7.setVisibility(View.VISIBLE);
            startInfiniteValueAnimator(holder.iv_e7, holder);
        } else {
            holder.iv_e7.setVisibility(View.GONE);
        }

        // When both the E7 icon and the action button are visible, 50dp of top padding moves the
        // arrow and avatar down. Otherwise the default padding is restored.
        if (holder.iv_e7.getVisibility() == View.VISIBLE && holder.tv_device_action.getVisibility() == View.VISIBLE) {
            holder.iv_arrow_left.setPadding(UIUtils.dp2px(5), UIUtils.dp2px(50), UIUtils.dp2px(5), UIUtils.dp2px(5));
            holder.ll_digger_avatar.setPadding(0, UIUtils.dp2px(50), 0, 0);
        } else {
            holder.iv_arrow_left.setPadding(UIUtils.dp2px(5), UIUtils.dp2px(5), UIUtils.dp2px(5), UIUtils.dp2px(5));
            holder.ll_digger_avatar.setPadding(0, 0, 0, 0);
        }
        // 设备编号长按事件

        holder.ll_device_no_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run when the finger is lifted.
                mOnChildItemClickListener.onDeviceNoLongClick(v, groupPosition, childPosition);
                return false;
            }
        });
        holder.iv_e7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the E7 purchase page in the uni-app container with the serial number as a
                // query parameter and an empty extras map, then records a tracking event. Failures
                // while building the event are ignored.
                HashMap map = new HashMap<>();
                UniAppManager.getInstance().showUniApp("pages/e7Info/e7Buy?deviceNo=" + deviceBean.getSerialno(), map, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());

                JSONObject object = new JSONObject();
                try {
                    object.put("deviceNo", deviceBean.getSerialno());
                    SensorTrackUtils.sensorCommonTrack("DeviceListE7DetailClickAction", object);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 开始缩小放大闪烁的效果
     */
    private void startInfiniteValueAnimator(final ImageView imageView, final DeviceItemVH holder) {
        // The scale is reset to 1 so a reused icon does not start from a scale left over from an
        // interrupted pulse.
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);

        // Each one-second pass goes from 0.8 to 1.2. With REVERSE and INFINITE repeat, one full
        // grow-and-shrink takes two seconds, and the scale is 1.0 at 500ms.
        holder.animator = ValueAnimator.ofFloat(0.8f, 1.2f); // 在0.8到1.2之间缩放
        holder.animator.setDuration(1000); // 设置动画持续时间，单位是毫秒

        holder.animator.setRepeatCount(ValueAnimator.INFINITE); // 重复次数设为无限循环
        holder.animator.setRepeatMode(ValueAnimator.REVERSE); // 设置重复模式为 REVERSE，使动画反向执行

        holder.animator.setInterpolator(new LinearInterpolator()); // 设置插值器，可根据需要自定义

        holder.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                imageView.setScaleX(animatedValue); // 设置 ImageView 在 X 轴上的缩放比例
                imageView.setScaleY(animatedValue); // 设置 ImageView 在 Y 轴上的缩放比例
            }
        });
        // Setting the field to null on cancel is what lets the attach listener and the next bind
        // tell that no pulse is running.
        holder.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                holder.animator = null;
            }
        });

        holder.animator.start(); // 开始动画
    }

    // 判断是否是置顶的机器
    private boolean isDeviceFocused(String deviceID) {
        for (DeviceTopBean item : focusDeviceListData) {
            if (deviceID.equals(item.getSerialno())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Maps the level to a background, and any other level, including null, falls back to the blue
     * background.
     */
    private Drawable getWarningBg(String level) {
        if ("红色".equals(level)) { //红色、橙色、黄色、蓝色
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_red);
        } else if ("橙色".equals(level)) {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_orange);
        } else if ("黄色".equals(level)) {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_yellow);
        } else {
            return context.getResources().getDrawable(R.drawable.shape_weather_warn_blue);
        }
    }

    /**
     * 设置状态
     */
    private void setWorkState(ImageView iv_state, int stateCode, int maintenance, ImageView iv_digger) {
        // Full saturation is applied first so a recycled avatar loses an earlier grey filter. Only
        // state 0 then turns it greyscale. Maintenance 1 picks the "_m" icon variants, and unknown
        // state codes leave the icon as it was.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1);
        iv_digger.setColorFilter(new ColorMatrixColorFilter(cm));
        switch (stateCode) {
            case 0:

                iv_state.setImageResource(maintenance == 1 ? R.mipmap.ic_offline_m : R.mipmap.ic_offline);
                cm.setSaturation(0);
                iv_digger.setColorFilter(new ColorMatrixColorFilter(cm));
                break;

            case 1:

                iv_state.setImageResource(maintenance == 1 ? R.mipmap.ic_work_m : R.mipmap.ic_work);
                break;

            case 2:

                iv_state.setImageResource(maintenance == 1 ? R.mipmap.ic_power_on_m : R.mipmap.ic_power_on);
                break;

            default:
                break;
        }

    }


}
