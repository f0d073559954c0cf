/*
 * Maps a MachineRealTimeDataBean for an electric unit into the detail screen's status header,
 * three work-status rows and the day-hours panel, and picks its tool entries. Missing values are
 * replaced with zero hours, "解锁" or "0％" instead of being left null. getDeviceToolItemList orders
 * tool styles by condition flags and passes them to formatDeviceToolItemList.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电动爬面
 */
public class ElectricClimbingPlaneModel extends DeviceDetailBaseModel {

    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日工时";
    private static String statusThreeTitle = "本次运行时长";

    /**
     * Fills three header values: total hours, the day's working-line total and the current run
     * time.
     */
    public static DevicesInfoBean setDevicesStatusInfo(MachineRealTimeDataBean bean) {

        DevicesInfoBean devicesInfo = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> list = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        // Numbers are turned into floats through their string form. A null value falls back to
        // formatting 0.0, so every header slot gets a value.
        if (bean.getTotalWorktime() != null) {
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getTotalWorktime().toString())));
        } else {
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusTwoTitle(statusTwoTitle);
        if (bean.getWorkTimeLineTotal() != null) {
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getWorkTimeLineTotal().toString())));
        } else {
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusThreeTitle(statusThreeTitle);
        if (bean.getWorktime() != null) {
            statusBean.setStatusThreeValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getWorktime().toString())));
        } else {
            statusBean.setStatusThreeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }

        // Index 0 is lock state, 1 is battery level and 2 is battery voltage. Any change to the
        // count must match these branches.
        for (int i = 0; i < 3; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("锁机状态");
                // A missing lock description is shown as the unlocked text rather than blank.
                if (bean.getLockLevelDesc() != null) {
                    workStatusBean.setValue(bean.getLockLevelDesc());
                } else {
                    workStatusBean.setValue("解锁");
                }
            } else if (i == 1) {
                workStatusBean.setTitle("电量(％)");
                if (bean.getBatteryLevel() != null) {
                    // A present battery level is shown as a bare number, while the null fallback
                    // includes the full-width percent sign.
                    workStatusBean.setValue(bean.getBatteryLevel() + "");
                } else {
                    workStatusBean.setValue("0％");
                }

            } else if (i == 2) {
                workStatusBean.setTitle("电池电压(V)");
                if (bean.getVbat() != null) {
                    // Voltage goes through NumberUtils.reservedNDecimal with 0. A null value shows
                    // "0".
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getVbat().doubleValue()) + "");
                } else {
                    workStatusBean.setValue("0");
                }
            }
            list.add(workStatusBean);
        }

        devicesInfo.setStatusBean(statusBean);
        devicesInfo.setWorkStatusList(list);
        return devicesInfo;
    }

    /**
     * The idle-named fields of DayWorkTimeBean are reused here to hold working hours and the
     * working-hours share.
     */
    public static DayWorkTimeBean setDayWorkTimeView(MachineRealTimeDataBean bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setIdleTimeTitle("工作工时");
        dayWorkTimeBean.setIdlePercentTitle("工作工时比");
        if (bean.getDayworktime() != null) {
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getDayworktime().toString())));
        } else {
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if (bean.getWorkTimeLineTotal() != null) {
            // The working-hours value comes from the working-line total, the same source as the
            // second header value.
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getWorkTimeLineTotal().toString())));
        } else {
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }

        // The rate is shown as the bean returns it, with no unit added. Null shows "0％".
        if (bean.getDayWorkTimeRate() == null) {
            dayWorkTimeBean.setIdlePercentValue("0％");
        } else {
            dayWorkTimeBean.setIdlePercentValue(bean.getDayWorkTimeRate() + "");
        }
        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {

        // A null condition gives an empty list.
        if (conditionBean == null) {
            return new ArrayList<>();
        }

        // Offers a shorter tool set than some other models, with no fuel report. EnvironmentCode
        // is added only when the G4 environment flag is set, placed between Manual and
        // UserAnalysis.
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();
        list.add(DeviceDetailToolItemStyle.TimeReport);
        if (conditionBean.isShowServiceSite()) {
            list.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        list.add(DeviceDetailToolItemStyle.UserCalendar);
        list.add(DeviceDetailToolItemStyle.Feedback);
        list.add(DeviceDetailToolItemStyle.Manual);

        if (conditionBean.isShowG4EnvironmentInfo()) {
            list.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }

        list.add(DeviceDetailToolItemStyle.UserAnalysis);
        if (conditionBean.isShowLocationShare()) {
            list.add(DeviceDetailToolItemStyle.LocationShare);
        }
        list.add(DeviceDetailToolItemStyle.DiagnoseReport);
        // The insurance entry depends on showInsuranceEntrance() rather than on the condition
        // bean.
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }
        return formatDeviceToolItemList(list);
    }
}
