package com.elvinix.devices.list.adapter;

import android.view.View;

import com.elvinix.devices.list.data.DeviceTopBean;

/**
 * 设备列表，动态话控制子控件的点击事件
 */
public interface OnDeivceItemClickListener {

    /**
     * 设备"编辑"点击事件
     *
     * @param view
     * @param parentPosition
     * @param adapterPosition
     */
    void onAttentionTimeClick(View view, int parentPosition, int adapterPosition);

    /**
     * 设备被选中
     *
     * @param view
     * @param holder
     * @param parentPosition
     * @param adapterPosition
     */
    void onChildClick(View view, DeviceListExpandableAdapter.DeviceItemVH holder, int parentPosition,
                      int adapterPosition);

    /**
     * 分组，编辑按钮 点击事件
     *
     * @param view
     * @param parentPosition
     * @return
     */
    boolean onEditGroupsClick(View view, int parentPosition);

    /**
     * item中, 分组名称被点击。
     *
     * @param view
     * @param parentPosition
     */
    void onEditGroupNameClick(View view, int parentPosition);

    /**
     * item中, 列表中设备EIN号被长按。
     *
     * @param parentPosition
     * @param childPosition
     */
    void onDeviceNoLongClick(View view, int parentPosition, int childPosition);

    /**
     * 点击设备图标，跳转到设备详情界面
     *
     * @param view
     * @param deviceBean
     */
    void onDeviceDetailClick(View view, DeviceTopBean deviceBean);

    /**
     * 加载设备关注/取消关注
     *
     * @param view
     * @param deviceBean
     */
    void onDeviceFocusLongClick(View view, DeviceTopBean deviceBean);

    /**
     * 加载设备天气
     *
     * @param view
     * @param parentPosition
     * @param childPosition
     */
    void onWeatherIconClick(View view, int parentPosition, int childPosition);

    /**
     * 天气预警
     *
     * @param view
     * @param parentPosition
     * @param childPosition
     */
    void onWeatherWarningClick(View view, int parentPosition, int childPosition);

    /**
     * 加载设备无效通信时长超阈值报警按钮
     *
     * @param view
     * @param parentPosition
     * @param childPosition
     * @param alarmFlg       报警点击开关的最新位置
     */
    void onFocusUpClick(View view, int parentPosition, int childPosition, int alarmFlg);
}
