/*
 * Builds the detail-screen data for one device type from a DetailData snapshot.
 * setDevicesStatusInfo fills three header values (total hours, today's fuel and historical fuel
 * per hour), six work-status rows and the default image. setDayWorkTimeView splits the day's
 * running time into crushing and non-crushing hours instead of idle and effective time, reusing
 * the idle slots of DayWorkTimeBean. getDeviceToolItemList adds tool entries in display order,
 * with the fuel report always present and other entries gated on condition flags and the inherited
 * insurance check. The builders share only static constants and can be called in any order.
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
import java.util.Locale;

/**
 * 破碎机
 *
 */
public class CrusherModel extends DeviceDetailBaseModel {

    static DecimalFormat df = new DecimalFormat("0.00");

    private static String statusOnetitle = "总工时(h)";

    private static String statusTwoTitle = "当日总油耗(L)";

    private static String statusThreeTitle = "历史油耗(L/h)";

    /**
     * Default image resource for this device type; it is set on the info bean only when nonzero.
     */
    private static int drawableId = R.mipmap.ic_crusher;

    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {

        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();

        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));

        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));

        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));

        // Each index 0..5 sets one titled row, so all six rows are always added, and the index
        // order is the on-screen order.
        for (int i = 0; i < 6; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                // 发动机转速(rpm)
                workStatusBean.setTitle("发动机转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(1, bean.getEngineSpeed()));

            } else if (i == 1) {
                // 冷却水温(℃)
                workStatusBean.setTitle("冷却水温(℃)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getWaterTemperature()));

            } else if (i == 2) {
                // 燃油油位(%)
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelLevel()));

            } else if (i == 3) {
                // 破碎总工时
                workStatusBean.setTitle("破碎总工时");
                // Crushing hours use the same duration formatter as the total hours in the header.
                workStatusBean.setValue(DateUtils.workTimeFormatTwo(bean.getTotalTimeSmash()));

            } else if (i == 4) {
                // 出料开度(mm)
                workStatusBean.setTitle("出料开度(mm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getOutletOpening()));

            } else if (i == 5) {
                // 轴承温度(℃)，取两者最大值
                workStatusBean.setTitle("轴承温度(℃)");
                Float bearing1temperature = bean.getBearing1Temperature();
                Float bearing2temperature = bean.getBearing2Temperature();

                // Shows the hotter of the two bearings; on a tie, bearing 2 is used. If one reading
                // is missing, the other one is shown.
                Float carryTemp = bearing1temperature == null ? bearing2temperature
                        : bearing2temperature == null ? bearing1temperature
                        : bearing1temperature > bearing2temperature ? bearing1temperature : bearing2temperature;

                // Shown with one decimal; when both readings are null, carryTemp is null and is
                // passed on as null.
                workStatusBean.setValue(NumberUtils.reservedNDecimal(1, carryTemp));

            }
            workStatusBeanList.add(workStatusBean);

        }

        if (drawableId != 0) {
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }

        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusBeanList);

        return devicesInfoBean;
    }

    /**
     * For this device the idle-time slot carries non-crushing hours and the idle-percent slot
     * carries the crushing ratio; the effective-hours fields are not set.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        double dayworktime = bean.getDayworktime();
        double idleTime = bean.getIdleTime();
        if (idleTime > dayworktime) {
            idleTime = dayworktime;
        }

        String idlePercent = "0";
        if (dayworktime > 0) {
            idlePercent = String.format(Locale.getDefault(), "%.1f", (float) idleTime / dayworktime * 100);
        }

        // 开机工时
        double dayWorkTime = bean.getDayworktime();
        // 破碎工时
        double smashWorktime = bean.getSmashWorktime();
        // 破碎工时比
        String smashWorktimeRatio = "0";
        // Example: day 10 h and crushing 6 h give "60.0", shown as "60.0%"; a zero or negative day
        // total keeps "0". The default locale may render a comma separator.
        if (dayworktime > 0) {
            smashWorktimeRatio = String.format(Locale.getDefault(), "%.1f", (float) smashWorktime / dayworktime * 100);
        }
        // 非破碎工时
        double nonSmashWorkHour = dayworktime - smashWorktime;
        // Non-crushing time is day minus crushing, for example 10 − 6 = 4 h. The cap at the day
        // total only changes the value when crushing time is negative.
        if (nonSmashWorkHour > dayWorkTime) {
            nonSmashWorkHour = dayWorkTime;
        }

        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setIdleTimeTitle("非破碎工时");
        dayWorkTimeBean.setIdlePercentTitle("破碎工时比");

        dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat((float) nonSmashWorkHour));
        dayWorkTimeBean.setIdlePercentValue(smashWorktimeRatio + "%");

        return dayWorkTimeBean;
    }

    /**
     * A null condition bean yields an empty list. Otherwise entries are added in on-screen order:
     * fuel report always, service site, environment info and location share only when their flags
     * are set, and insurance only when showInsuranceEntrance allows it.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean showStyleBean) {
        if (showStyleBean == null) {
            return new ArrayList<>();
        }
        List<DeviceDetailToolItemStyle> itemList = new ArrayList<>();
        // 工时报表
        itemList.add(DeviceDetailToolItemStyle.TimeReport);
        // 油耗报表
        itemList.add(DeviceDetailToolItemStyle.FuelReport);
        // 服务网点
        if (showStyleBean.isShowServiceSite()) {
            itemList.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        // 工作日历
        itemList.add(DeviceDetailToolItemStyle.UserCalendar);
        // 意见反馈
        itemList.add(DeviceDetailToolItemStyle.Feedback);
        // 使用帮助
        itemList.add(DeviceDetailToolItemStyle.Manual);
        // 环境信息
        if (showStyleBean.isShowG4EnvironmentInfo()) {
            itemList.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }

        // 用户分析
        itemList.add(DeviceDetailToolItemStyle.UserAnalysis);

        // 位置共享
        if (showStyleBean.isShowLocationShare()) {
            itemList.add(DeviceDetailToolItemStyle.LocationShare);
        }

        // 诊断报告
        itemList.add(DeviceDetailToolItemStyle.DiagnoseReport);
        if (showInsuranceEntrance()) {
            // 保险授权
            itemList.add(DeviceDetailToolItemStyle.Insurance);
        }

        return formatDeviceToolItemList(itemList);
    }

}
