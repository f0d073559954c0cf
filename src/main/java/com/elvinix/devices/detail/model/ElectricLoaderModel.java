/*
 * Turns a DetailData snapshot of an electric loader into the view beans of the device detail
 * screen, following the excavator model's pattern but with loader-specific rows.
 * setDevicesStatusInfo fills two headline figures, total work time and today's power use. It also
 * builds seven work-state rows: charge status, battery level, and bucket-count and weight counters
 * since leaving the factory and since power-on. setDayWorkTimeView fills only today's total
 * powered-on time. getDeviceToolItemList overrides the base model to pick tool entries from the
 * condition bean and the inherited insurance check, then passes them to the base formatter.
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
import com.elvinix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ElectricLoaderModel extends DeviceDetailBaseModel {
    static DecimalFormat df = new DecimalFormat("0.00");
    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日电耗(kWh)";
    private static String statusThreeTitle = "历史电耗(kWh)";
    /**
     * Default loader image, copied onto the result only when non-zero.
     */
    private static int drawableId = R.mipmap.ic_loader;

    public static DevicesInfoBean setDevicesStatusInfo(DetailData mDetailData) {
        DevicesInfoBean devicesStatusBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();
        statusBean.setStatusOneTitle(statusOnetitle);
//        设备状态 总工时 取 totalwktime
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(mDetailData.getTotalwktime()));
        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, mDetailData.getDayPowerConsumption()));
        // Seven rows are built on every call, in the fixed order of the index checks below.
        for (int i = 0; i < 7; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("充电状态");
                int chargeStatus = mDetailData.getChargeStatus();
                String chargeStatusName = null;
                // Codes 0 to 3 map to fixed texts, and any other code leaves the row's value null.
                switch (chargeStatus) {
                    case 0: {
                        chargeStatusName = "未充电";
                        break;
                    }
                    case 1: {
                        chargeStatusName = "充电中";
                        break;
                    }
                    case 2: {
                        chargeStatusName = "充电完成";
                        break;
                    }
                    case 3: {
                        chargeStatusName = "充电异常";
                        break;
                    }

                }
                workStatusBean.setValue(chargeStatusName);
            } else if (i == 1) {
                workStatusBean.setTitle("剩余电量(％)");
                // Battery level is truncated to a whole percent by intValue, so 87.6 shows as 87.
                workStatusBean.setValue(mDetailData.getBatterySOC().intValue() + "");
            } else if (i == 2) {
                workStatusBean.setTitle("出厂累计铲斗次数");
                // Each counter is passed through as the string from the data, and text that
                // StringUtils reports as empty shows as "0".
                workStatusBean.setValue(StringUtils.isEmpty(mDetailData.getProduceTotalBucketCount()) ? "0" : mDetailData.getProduceTotalBucketCount());
            } else if (i == 3) {
                workStatusBean.setTitle("出厂累计重量(t)");
                workStatusBean.setValue(StringUtils.isEmpty(mDetailData.getProduceTotalWeight()) ? "0" : mDetailData.getProduceTotalWeight());
            } else if (i == 4) {
                workStatusBean.setTitle("上电累计铲斗次数");
                workStatusBean.setValue(StringUtils.isEmpty(mDetailData.getPowerOnTotalBucketCount()) ? "0" : mDetailData.getPowerOnTotalBucketCount());
            } else if (i == 5) {
                workStatusBean.setTitle("上电累计重量(t)");
                workStatusBean.setValue(StringUtils.isEmpty(mDetailData.getPowerOnTotalWeight()) ? "0" : mDetailData.getPowerOnTotalWeight());
            } else if (i == 6) {
                workStatusBean.setTitle("单斗重量(t)");
                workStatusBean.setValue(StringUtils.isEmpty(mDetailData.getSingleCumulativeWeight()) ? "0" : mDetailData.getSingleCumulativeWeight());
            }
            workStatusBeanList.add(workStatusBean);
        }

        if (drawableId!=0)
            devicesStatusBean.setDefaultDrawableId(drawableId);
        devicesStatusBean.setStatusBean(statusBean);
        devicesStatusBean.setWorkStatusList(workStatusBeanList);
        return devicesStatusBean;
    }

    /**
     * Sets only the day-total title and value, with no idle, smash or normal breakdown filled for
     * the loader.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData mDetailData) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        double dayWorkTime = mDetailData.getDayworktime();
        double idleTime = mDetailData.getIdleTime();
        if (idleTime > dayWorkTime)
            idleTime = dayWorkTime;
        String idleTimeRatio = (dayWorkTime <= 0) ? "0" : String.format(Locale.getDefault(), "%.1f", (float) idleTime / dayWorkTime * 100);
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        // The displayed value is formatted from the raw day total taken straight from the data.
        dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(mDetailData.getDayworktime()));
        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean deviceDetailToolConditionBean) {
        if (deviceDetailToolConditionBean == null) {
            return new ArrayList<>();
        }
        // Entries are appended in a fixed order, and conditional entries take their slot only when
        // their flag holds; the operation guide and weight entries are added on every call.
        List<DeviceDetailToolItemStyle> itemStyleList = new ArrayList<>();
        itemStyleList.add(DeviceDetailToolItemStyle.TimeReport); // 1小时报告（所有账号都有）
        if (deviceDetailToolConditionBean.isShowServiceSite())
            itemStyleList.add(DeviceDetailToolItemStyle.ServiceSite); // 特约服务供应商
        itemStyleList.add(DeviceDetailToolItemStyle.UserCalendar); // 操作日历（所有账号都有）
        itemStyleList.add(DeviceDetailToolItemStyle.Feedback); // 机器反馈（所有账号都有）
        itemStyleList.add(DeviceDetailToolItemStyle.Manual); // 设备手册（所有账号都有）
        if (deviceDetailToolConditionBean.isShowG4EnvironmentInfo())
            itemStyleList.add(DeviceDetailToolItemStyle.EnvironmentCode); // 设备环境识别码
        itemStyleList.add(DeviceDetailToolItemStyle.UserAnalysis); // 用户分析（所有账号都有）
        if (deviceDetailToolConditionBean.isShowLocationShare())
            itemStyleList.add(DeviceDetailToolItemStyle.LocationShare); // 实时位置分享
        itemStyleList.add(DeviceDetailToolItemStyle.DiagnoseReport); // 诊断报告（所有账号都有）
        if (showInsuranceEntrance())
            itemStyleList.add(DeviceDetailToolItemStyle.Insurance); // 云顾·安保
        itemStyleList.add(DeviceDetailToolItemStyle.OperationGuide); // 操作指导手册（所有账号都有）
        itemStyleList.add(DeviceDetailToolItemStyle.WeightInfo); // 重量信息（所有账号都有）
        // Remote heating and air conditioning share one flag, so either both entries appear or
        // neither does.
        if (deviceDetailToolConditionBean.isShowLoaderRemoteHotEntrance()) {
            itemStyleList.add(DeviceDetailToolItemStyle.RemoteHot); // 远程加热
            itemStyleList.add(DeviceDetailToolItemStyle.AirCondition); // 远程空调
        }
        if (deviceDetailToolConditionBean.isShowLoaderVideo())
            itemStyleList.add(DeviceDetailToolItemStyle.LoaderVideo); // 装载机抓拍
        // The base class turns the chosen styles into tool item beans.
        return formatDeviceToolItemList(itemStyleList);
    }
}
