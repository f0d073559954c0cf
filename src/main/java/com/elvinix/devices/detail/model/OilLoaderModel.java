/*
 * Builds the loader's device-detail display data from one DetailData record: a status block with
 * total work hours plus two work-status rows, a one-row daily work-time block, and an ordered list
 * of tool entries. The two static builders each read the same record and share no state beyond the
 * class constants. The instance override makes the tool list: it adds fixed entries, adds others
 * based on flags in the condition bean and the inherited insurance check, then hands the list to
 * the base-class formatter.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OilLoaderModel extends DeviceDetailBaseModel {

    static DecimalFormat df = new DecimalFormat("0.00");

    private static String statusOnetitle = "总工时";

    /**
     * Default image resource for every status result built here; the guard where it is used skips
     * a zero id.
     */
    private static int drawableId = R.mipmap.ic_loader;

    /**
     * 设备状态信息
     * */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean){
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        //设备状态信息
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();
        statusBean.setStatusOneTitle(statusOnetitle);
        // Total hours use workTimeFormatTwo, while the daily value in setDayWorkTimeView uses
        // workTimeFormat.
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));
        // Index 0 adds the coolant temperature row and index 1 the fuel level row, so the list
        // always holds these two in that order, each rounded to zero decimals.
        for (int i = 0; i < 2; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("冷却水温(℃)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getWaterTemperature()));
            } else if (i == 1) {
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelLevel()));
            }
            workStatusBeanList.add(workStatusBean);
        }
        if (drawableId !=0){
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusBeanList);
        return devicesInfoBean;
    }


    /**
     * 设备工时信息
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean){
        // Only the opening-hours title and value are set; no idle or effective-time rows are built
        // for this device type.
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        //设备工作时间信息
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        // A null condition yields an empty list, so no tool entries appear.
        if (conditionBean == null) {
            return new ArrayList<>();
        }
        // The formatter receives entries in the order they are added below; fixed entries are
        // always added, flagged ones only when their condition holds.
        List<DeviceDetailToolItemStyle> showToolList = new ArrayList<>();
        //0: 时间报告
        showToolList.add(DeviceDetailToolItemStyle.TimeReport);
        //1: 服务网点
        if (conditionBean.isShowServiceSite()) {
            showToolList.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        //2 用户日历
        showToolList.add(DeviceDetailToolItemStyle.UserCalendar);
        //3 反馈
        showToolList.add(DeviceDetailToolItemStyle.Feedback);
        //4 手册
        showToolList.add(DeviceDetailToolItemStyle.Manual);
        //5 环保信息
        if (conditionBean.isShowG4EnvironmentInfo()) {
            showToolList.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        //6 数智化分析
        showToolList.add(DeviceDetailToolItemStyle.UserAnalysis);

        //7 位置分享
        if (conditionBean.isShowLocationShare()) {
            showToolList.add(DeviceDetailToolItemStyle.LocationShare);
        }

        //8 单车诊断报告
        showToolList.add(DeviceDetailToolItemStyle.DiagnoseReport);

        //9 保险
        if (showInsuranceEntrance()) {
            // Insurance depends on the inherited showInsuranceEntrance check rather than on the
            // condition bean.
            showToolList.add(DeviceDetailToolItemStyle.Insurance);
        }

        // 图传
        if(conditionBean.isShowLoaderVideo()){
            showToolList.add(DeviceDetailToolItemStyle.LoaderVideo);
        }

        return formatDeviceToolItemList(showToolList);
    }


}
