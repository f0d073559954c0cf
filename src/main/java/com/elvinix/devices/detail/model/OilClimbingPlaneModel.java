/*
 * Builds the display beans for this machine's detail screen from a real-time data snapshot. Two
 * static helpers turn the snapshot into the three headline work-time figures plus three gauge
 * rows, and into the day's work-time summary. The instance method decides which tool entries the
 * screen offers. The helpers share only the title constants below and keep no state between calls.
 * Every missing reading is shown as a zero value rather than left blank. Both helpers read
 * getWorkTimeLineTotal, so the today-hours headline and the summary's second value come from the
 * same field.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OilClimbingPlaneModel extends DeviceDetailBaseModel {

    static DecimalFormat df = new DecimalFormat("0.00");
    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日工时";
    private static String statusThreeTitle = "本次运行时长";


    /**
     * Each work-time value goes through toString and Float.parseFloat before
     * DateUtils.workTimeFormat, so a value whose text is not a number throws
     * NumberFormatException. A null reading is formatted as 0.0 hours instead. The three headline
     * slots are filled in order: total hours, today's hours and the current run's length.
     */
    public static DevicesInfoBean setDevicesStatusInfo(MachineRealTimeDataBean machineData) {
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> worklist = new ArrayList<DevicesInfoBean.WorkStatusBean>();
        statusBean.setStatusOneTitle(statusOnetitle);
        if (machineData.getTotalWorktime() != null) {
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat(machineData.getTotalWorktime().toString())));
        } else {
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusTwoTitle(statusTwoTitle);
        if (machineData.getWorkTimeLineTotal() != null) {
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat(machineData.getWorkTimeLineTotal().toString())));
        } else {
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusThreeTitle(statusThreeTitle);
        if (machineData.getWorktime() != null) {
            statusBean.setStatusThreeValue(DateUtils.workTimeFormat(Float.parseFloat(machineData.getWorktime().toString())));
        } else {
            statusBean.setStatusThreeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }

        // The loop index fixes the row order. Index 0 is work-bar height, passed to
        // NumberUtils.reservedNDecimal with 2. Index 1 is coolant temperature as raw text. Index 2
        // is fuel level, passed with 0. A null reading becomes the string "0", so every call
        // yields exactly three rows.
        for (int i = 0; i < 3; i++) {
            DevicesInfoBean.WorkStatusBean status = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                status.setTitle("工作栏高度(m)");
                if (machineData.getWorkBarHeight() != null) {
                    status.setValue(NumberUtils.reservedNDecimal(2, machineData.getWorkBarHeight().doubleValue()));
                } else {
                    status.setValue("0");
                }
            } else if (i == 1) {
                status.setTitle("冷却水温(℃)");
                if (machineData.getCoolingWaterTemperature() != null) {
                    // Concatenating with an empty string prints the number as Java renders it, so
                    // unlike the other two rows no reservedNDecimal formatting is applied.
                    status.setValue(machineData.getCoolingWaterTemperature() + "");
                } else {
                    status.setValue("0");
                }
            } else if (i == 2) {
                status.setTitle("燃油油位(%)");
                if (machineData.getRemainingFuel() != null) {
                    status.setValue(NumberUtils.reservedNDecimal(0, machineData.getRemainingFuel().doubleValue()));
                } else {
                    status.setValue("0");
                }

            }
            worklist.add(status);
        }
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(worklist);
        return devicesInfoBean;
    }


    /**
     * The day value comes from getDayworktime and the second slot from getWorkTimeLineTotal. The
     * rate from getDayWorkTimeRate is used as-is through string concatenation, so a percent sign
     * appears only if the rate's text already has one. Null inputs fall back to a zero duration or
     * the literal zero-percent label.
     */
    public static DayWorkTimeBean setDayWorkTimeView(MachineRealTimeDataBean machineData) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setIdleTimeTitle("工作工时");
        dayWorkTimeBean.setIdlePercentTitle("工作工时比");

        if (machineData.getDayworktime() != null) {
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat(machineData.getDayworktime().toString())));
        } else {
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if (machineData.getWorkTimeLineTotal() != null) {
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(machineData.getWorkTimeLineTotal().toString())));

        } else {
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if (machineData.getDayWorkTimeRate() == null) {
            dayWorkTimeBean.setIdlePercentValue("0％");
        } else {
            dayWorkTimeBean.setIdlePercentValue(machineData.getDayWorkTimeRate() + "");
        }


        return dayWorkTimeBean;
    }

    /**
     * A null condition returns an empty list before any flag or the insurance check is read.
     * Otherwise entries are appended in a fixed order, with the optional ones added at their slot
     * only when their flag holds, and the list is passed through formatDeviceToolItemList.
     * FuelReport needs both a device bean and its fuel flag, so a missing device bean simply omits
     * it.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        if (conditionBean == null) {
            return new ArrayList<>();
        }
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();
        list.add(DeviceDetailToolItemStyle.TimeReport);
        if (conditionBean.getDeviceBean() != null && conditionBean.getDeviceBean().isHaveFuleConsume()) {
            list.add(DeviceDetailToolItemStyle.FuelReport);
        }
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
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }
        return formatDeviceToolItemList(list);
    }

}
