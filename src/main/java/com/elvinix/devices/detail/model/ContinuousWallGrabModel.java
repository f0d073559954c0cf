/*
 * Builds the detail-screen data for one device type from a DetailData snapshot.
 * setDevicesStatusInfo fills three header values (total hours and today's and historical fuel use
 * per hour), clamps and truncates fuel level, emits nine work-status rows in a fixed order and
 * sets the default image. setDayWorkTimeView fills the day work time and, only when idle time is
 * positive, idle time, effective hours and the effective-hours ratio. getDeviceToolItemList adds
 * the same base tool entries as the other device models, plus entries gated on data version, test
 * builds and flags. A private helper maps gear numbers to short labels.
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
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 连续墙抓斗
 *
 */
public class ContinuousWallGrabModel extends DeviceDetailBaseModel {

    /**
     * Formats to two decimals with US symbols, so the text always uses a dot and Float.parseFloat
     * can read it back; a locale with a comma separator would produce text that parseFloat
     * rejects.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static String statusOnetitle = "总工时";

    private static String statusTwoTitle = "当日油耗(L/h)";

    private static String statusThreeTitle = "历史油耗(L/h)";

    /**
     * Default image resource for this device type; it is set on the info bean only when nonzero.
     */
    private static int drawableId = R.mipmap.ic_pile;

    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {

        DevicesInfoBean devicesInfo = new DevicesInfoBean();

        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));

        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getAvgFuleConsume()));

        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));

        // The level is truncated toward zero before clamping, so 87.9 becomes 87. Values above 100
        // become 100, and because of the truncation the 0.5 check only turns values of zero or
        // below into 0.
        int oillev = (int) bean.getOillev().floatValue();
        if (oillev > 100) {
            oillev = 100;
        }
        if (oillev < 0.5) {
            oillev = 0;
        }

        // Each index 0..8 sets exactly one titled row, so all nine rows are always added, and
        // their order is the on-screen order.
        for (int i = 0; i < 9; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("发动机挡位");
                // The gear is shown as its raw value converted to text.
                workStatusBean.setValue(bean.getSteppos() + "");

            } else if (i == 1) {
                workStatusBean.setTitle("主卷拉力(t)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getZjPull()));

            } else if (i == 2) {
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(oillev + "");

            } else if (i == 3) {
                workStatusBean.setTitle("主卷速度(m/min)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getZjSpeed()));

            } else if (i == 4) {
                workStatusBean.setTitle("当前孔深(m)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getHoleDepth()));

            } else if (i == 5) {
                workStatusBean.setTitle("下放深度(m)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getDrillDownDepth()));

            } else if (i == 6) {
                workStatusBean.setTitle("主泵1压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump1Pressure().doubleValue()));

            } else if (i == 7) {
                workStatusBean.setTitle("主泵2压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump2Pressure().doubleValue()));

            } else if (i == 8) {
                workStatusBean.setTitle("辅泵压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getAuxiliaryPumpPressure()));

            }

            workStatusBeanList.add(workStatusBean);

        }

        if (drawableId != 0) {
            devicesInfo.setDefaultDrawableId(drawableId);
        }

        devicesInfo.setStatusBean(statusBean);
        devicesInfo.setWorkStatusList(workStatusBeanList);

        return devicesInfo;
    }

    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        double effectiveWorkingHour = bean.getDayworktime() - bean.getIdleTime();

        // When idle time is positive, all four titles and values are filled; otherwise only the
        // day work time title and value are set.
        if (bean.getIdleTime() > 0) {

            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            // The idle-percent slot is reused to carry effective hours as a duration, not a
            // percentage.
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");

            // 开机工时
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
            if (bean.getDayworktime() != null) {
                double dayworktime = bean.getDayworktime();
                double idleTime = bean.getIdleTime();
                // For the displayed idle value, idle time is capped at the day total; for example,
                // day 3 h with idle 4 h shows 3 h.
                if (idleTime > dayworktime) {
                    idleTime = dayworktime;
                }
                // Rounds to two decimals before formatting: idle 1.236 h becomes "1.24" and then
                // 1.24f.
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat( df.format(idleTime))));

            }

            // 有效工时
            dayWorkTimeBean.setIdlePercentValue(DateUtils.workTimeFormat(Float.parseFloat( df.format(bean.getDayworktime() - bean.getIdleTime()))));

            // 有效工时比
            float effectiveWorkingHourRatio = 0f;
            // Ratio = (day − idle) / day × 100; for example, day 10 h and idle 2.5 h give 75.0,
            // shown as "75.0%". A zero or negative day total skips the division, and the string is
            // then "0".
            if (bean.getDayworktime() > 0) {
                effectiveWorkingHourRatio = (float) effectiveWorkingHour / bean.getDayworktime() * 100;
            }
            // （开机工时-怠速工时）:开机工时

            String tempEffectiveWorkingHourRatio = bean.getDayworktime() <= 0
                    ? "0"
                    : String.format(Locale.getDefault(), "%.1f", effectiveWorkingHourRatio);

            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(tempEffectiveWorkingHourRatio + "%");

        } else {

            // 开机工时
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        }

        return dayWorkTimeBean;
    }

    /**
     * A null condition bean yields an empty list. After the base entries, the fuel report is
     * always shown and the order after insurance is: history work only for data version 131 or
     * higher, overload record always, behaviour analysis and CFA data only when EVIUtils.isTest()
     * is true, location warning when flagged, and grooving curve last.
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

        if (showStyleBean.getDeviceBean() != null) {
            if (showStyleBean.getDeviceBean().getDataVersion() >= 131) {
                // 历史作业查询
                itemList.add(DeviceDetailToolItemStyle.HistoryWork);
            }
        }

        // 超载记录
        itemList.add(DeviceDetailToolItemStyle.OverloadRecord);

        if (EVIUtils.isTest()) {
            // 行为分析
            itemList.add(DeviceDetailToolItemStyle.BehaviouralAnalysis);
            // 使用CFA数据
            itemList.add(DeviceDetailToolItemStyle.CfaData);

        }
        if (showStyleBean.isShowLocationWarning()) {
            // 位置预警
            itemList.add(DeviceDetailToolItemStyle.LocationWarning);
        }

        // 成槽曲线
        itemList.add(DeviceDetailToolItemStyle.GroovingCurve);

        return formatDeviceToolItemList(itemList);
    }

    /**
     * Maps a gear number to its label: 0 to "空", 1 to "I", 2 to "L", 3 to "E1", 4 to "E2", 5 to
     * "H" and 6 to "P". Any other number, such as 9, is returned as its digits, "9".
     */
    private static String changStepPos2Text(int stepposInt) {

        String stepposStr;
        switch (stepposInt) {
            case 0:
                stepposStr = "空";
                break;
            case 1:
                stepposStr = "I";
                break;
            case 2:
                stepposStr = "L";
                break;
            case 3:
                stepposStr = "E1";
                break;
            case 4:
                stepposStr = "E2";
                break;
            case 5:
                stepposStr = "H";
                break;
            case 6:
                stepposStr = "P";
                break;
            default:
                stepposStr = stepposInt+"";
                break;
        }
        return stepposStr;

    }

}
