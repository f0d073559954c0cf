/*
 * Builds the detail-screen data for one device type from a DetailData snapshot.
 * setDevicesStatusInfo fills the header status values, a short list of work-status rows and the
 * default image. setDayWorkTimeView splits the day's running time into idle and effective parts,
 * with percentages. getDeviceToolItemList picks which tool entries appear. The two static builders
 * share only the constant titles and image id held in static fields, and they can be called in any
 * order. The tool list is built in display order and passed to the inherited
 * formatDeviceToolItemList.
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
 * 挖掘机
 *
 */
public class BeiDouDeviceModel extends DeviceDetailBaseModel {

    static DecimalFormat df = new DecimalFormat("0.00");

    private static String statusOnetitle = "总工时";

    private static String statusTwoTitle = "当日总油耗(L)";

    /**
     * Default image resource for this device type; it is copied into the info bean only when it is
     * nonzero.
     */
    private static int drawableId = R.mipmap.ic_electric_excavator;

    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {

        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();

        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));

        statusBean.setStatusTwoTitle(statusTwoTitle);

        // A device without fuel-consumption support shows a fixed "not supported" text instead of
        // a number, so the second status slot is never left empty.
        if (!bean.isHaveFuleConsume()) {
            statusBean.setStatusTwoValue("不支持");
        } else {
            statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));
        }

        // Builds the work-status rows in display order: index 0 is fuel level and index 1 is
        // engine speed.
        for (int i = 0; i < 2; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                float oillev = bean.getOillev();
                // Clamps the level into 0..100 for display: 120 becomes 100, and anything below
                // 0.5, such as 0.4 or a negative reading, becomes 0.
                if (oillev > 100) {
                    oillev = 100;
                }
                if (oillev < 0.5) {
                    oillev = 0;
                }
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, oillev));

            } else if (i == 1) {
                workStatusBean.setTitle("发动机转速(rpm)");
                workStatusBean.setValue("" + NumberUtils.reservedNDecimal(0, bean.getEngineSpeed()));
            }

            // Only rows that received a title are added; both indices set one, so the list always
            // has two rows.
            if (workStatusBean.getTitle() != null) {
                workStatusBeanList.add(workStatusBean);
            }

        }

        if (drawableId != 0) {
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }

        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusBeanList);

        return devicesInfoBean;
    }

    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        // With no day work time the bean is returned with no fields set.
        if (bean.getDayworktime() != null) {

            double dayworktime = bean.getDayworktime();
            double idleTime = bean.getIdleTime();
            // Idle time is capped at the day total so idle never exceeds 100% and effective time
            // never goes negative; for example, day 8 h with idle 10 h gives idle 8 h, "100.0%"
            // idle and 0 effective.
            if (idleTime > dayworktime) {
                idleTime = dayworktime;
            }

            double effectiveWorkingHour = dayworktime - idleTime;
            if (effectiveWorkingHour < 0) {
                effectiveWorkingHour = 0;
            }

            String idlePercent = "0";
            // Guards the division, so a zero or negative day total leaves both percentages at "0".
            // For example, day 8 h and idle 2 h give effective 6 h, "25.0%" idle and "75.0%"
            // effective; the default locale may render the decimal separator as a comma.
            if (dayworktime > 0) {
                idlePercent = String.format(Locale.getDefault(), "%.1f", (float) idleTime / dayworktime * 100);
            }

            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat((float) idleTime));
            dayWorkTimeBean.setIdlePercentValue(idlePercent + "%");

            String effectiveWorkingHourRatio = "0";
            if (dayworktime > 0) {
                effectiveWorkingHourRatio = String.format(Locale.getDefault(), "%.1f", (float) effectiveWorkingHour / dayworktime * 100);
            }

            dayWorkTimeBean.setEffectiveWorkingHourValue(DateUtils.workTimeFormat((float) effectiveWorkingHour));
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(effectiveWorkingHourRatio + "%");

            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("正常工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat((float) dayworktime));
        }
        return dayWorkTimeBean;
    }

    /**
     * A null condition bean yields an empty list. Otherwise entries are added in on-screen order:
     * the fuel report only for a device that reports fuel consumption, the flagged entries only
     * when their flags are set, and insurance only when the inherited showInsuranceEntrance allows
     * it.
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
        if (showStyleBean.getDeviceBean() != null) {
            if (showStyleBean.getDeviceBean().isHaveFuleConsume()) {
                itemList.add(DeviceDetailToolItemStyle.FuelReport);
            }
        }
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
