/*
 * Turns a MachineRealTimeDataBean snapshot from a drilling machine into display beans for the
 * device detail screen, and chooses which tool entries that screen offers. The two static methods
 * keep no state of their own and read only the class fields. setDevicesStatusInfo fills the
 * total-hours header and fourteen labelled readings, and setDayWorkTimeView splits the day's
 * running time into idle and effective parts. getDeviceToolItemList builds an ordered list of tool
 * styles from the condition flags and hands it to formatDeviceToolItemList.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownHoleDrillingModel extends DeviceDetailBaseModel {
    /**
     * Shared two-decimal formatter fixed to Locale.US so its output always uses '.' as the decimal
     * point, because setDayWorkTimeView passes that output to Float.parseFloat, which would reject
     * a comma separator produced under some device locales.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日油耗(L/h)";
    private static String statusThreeTitle = "历史油耗(L/h)";

    /**
     * Default image, set on the result only when it is non-zero.
     */
    private static int drawableId = R.mipmap.ic_pile;
    /**
     * Number of work-status rows built. Each index 0 to 13 maps to one reading in the loop below,
     * so raising this without adding a branch adds rows with no title or value.
     */
    private static int maxCount = 14;

    public static DevicesInfoBean setDevicesStatusInfo(MachineRealTimeDataBean bean) {

        DevicesInfoBean devicesInfo = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> list = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);

        // A null total work time is shown as zero hours instead of being left unset.
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalWorktime()!=null ? bean.getTotalWorktime().floatValue() : 0.0F));

        for (int i = 0; i < maxCount; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            // The mode checks run in a fixed order and each match overwrites the value before it,
            // so later flags win: walk beats rock drilling, which beats positioning, and inside
            // rock drilling rod change beats drilling. For example, VcuPositeMode and VcuWalkMode
            // both "1" give the walk label, and no flag set leaves an empty string.
            if (i == 0) {
                workStatusBean.setTitle("当前模式");
                workStatusBean.setValue("");
                if ("1".equals(bean.getVcuPositeMode())) {
                    workStatusBean.setValue("定位");
                }
                if ("1".equals(bean.getVcuRockDrillMode())) {
                    workStatusBean.setValue("凿岩");
                    if ("1".equals(bean.getVcuDrillMode())) {
                        workStatusBean.setValue("钻进");
                    }
                    if ("1".equals(bean.getVcuRodChgMode())) {
                        workStatusBean.setValue("换杆");
                    }
                }
                if ("1".equals(bean.getVcuWalkMode())) {
                    workStatusBean.setValue("行走");
                }
            } else if (i == 1) {
                workStatusBean.setTitle("挡位");
                workStatusBean.setValue(bean.getVcuEngGear());
            } else if (i == 2) {
                workStatusBean.setTitle("发动机转速(rpm)");
                workStatusBean.setValue(bean.getVcuEngActSpd());
            }else if (i == 3) {
                workStatusBean.setTitle("推进压力(MPa)");
                workStatusBean.setValue(bean.getVcuPwrHdPushPres());
            } else if (i == 4) {
                workStatusBean.setTitle("容器压力(MPa)");
                workStatusBean.setValue(bean.getVcuAirCompContainPres());
            } else if (i == 5) {
                workStatusBean.setTitle("回转速度(rpm)");
                workStatusBean.setValue(bean.getVcuPwrHdTurnSped());
            } else if (i == 6) {
                workStatusBean.setTitle("辅泵压力(MPa)");
                workStatusBean.setValue(bean.getVcuAuxVlvMPres());
            } else if (i == 7) {
                workStatusBean.setTitle("主泵压力1(MPa)");
                workStatusBean.setValue(bean.getVcuMnPmp1Pres());
            } else if (i == 8) {
                workStatusBean.setTitle("主泵压力2(MPa)");
                workStatusBean.setValue(bean.getVcuMnPmp2Pres());
            }  else if (i == 9) {
                workStatusBean.setTitle("燃油油位(%)");
                // Fuel level is the only reading passed through NumberUtils.reservedNDecimal (with
                // 0). The other readings are shown exactly as the bean returns them.
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelLevel()));
            } else if (i == 10) {
                workStatusBean.setTitle("冷却水温(℃) ");
                workStatusBean.setValue(bean.getEcm1EngClntTemp());
            } else if (i == 11) {
                workStatusBean.setTitle("油温(℃)");
                workStatusBean.setValue(bean.getVcuHydrOilTempSens());
            }  else if (i == 12) {
                workStatusBean.setTitle("高压温度(℃)");
                workStatusBean.setValue(bean.getVcuAirCompHiPresTemp());
            } else if (i == 13) {
                workStatusBean.setTitle("低压温度(℃)");
                workStatusBean.setValue(bean.getVcuAirCompLowPresTemp());
            }
            list.add(workStatusBean);
        }
        if (drawableId != 0) {
            devicesInfo.setDefaultDrawableId(drawableId);
        }
        devicesInfo.setStatusBean(statusBean);
        devicesInfo.setWorkStatusList(list);
        return devicesInfo;
    }

    /**
     * Builds the day-hours panel: power-on hours, idle hours, effective hours and the effective
     * share as a percentage.
     */
    public static DayWorkTimeBean setDayWorkTimeView(MachineRealTimeDataBean bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        // Effective (non-idle) hours, used only for the ratio below. This is 0 when day work time
        // is null.
        double idleTime1 = bean.getDayworktime() != null ? bean.getDayworktime() - bean.getIdletime() : 0;
        // The full breakdown is shown only when idle time is positive and day work time exists.
        // Otherwise only the power-on title and value are set, and the other fields keep whatever
        // the new bean starts with.
        if (bean.getIdletime() > 0 && bean.getDayworktime() != null) {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");

            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()!=null ?bean.getDayworktime().floatValue() : 0.0F));
            if (bean.getDayworktime() != null) {
                double dayworktime = bean.getDayworktime();//总的 怠速不超过总的，显示较小的值
                double idletime = bean.getIdletime();//怠速
                // The idle figure shown is capped at the day work time, so idle 10 with day 8
                // shows 8.
                double totalValue = idletime > dayworktime ? dayworktime : idletime;
                // df rounds to two decimals before the value is parsed back to a float for
                // formatting.
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(totalValue))));
            }

            dayWorkTimeBean.setIdlePercentValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime() - bean.getIdletime()))));

            // Worked example: day 8.0 and idle 2.0 give idleTime1 6.0, and 6.0 / 8.0 * 100 = 75.0,
            // shown as "75.0%". A non-positive day time gives "0" and avoids a division by zero.
            // This string is only displayed, so the default locale is used here.
            String ratio = bean.getDayworktime() <= 0 ? "0" : String.format(Locale.getDefault(), "%.1f", (float) idleTime1 / bean.getDayworktime() * 100.0);
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(ratio + "%");
        } else {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime() != null ? bean.getDayworktime().floatValue() : 0.0F));
        }

        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {

        // A null condition gives an empty list, so callers never receive null.
        if (conditionBean == null) {
            return new ArrayList<>();
        }

        // The insertion order below is the order passed to formatDeviceToolItemList, with optional
        // entries slotted in among the fixed ones.
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();
        list.add(DeviceDetailToolItemStyle.TimeReport);
        list.add(DeviceDetailToolItemStyle.FuelReport);

        if (conditionBean.isShowServiceSite()) {
            list.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        list.add(DeviceDetailToolItemStyle.UserCalendar);
        list.add(DeviceDetailToolItemStyle.Feedback);
        list.add(DeviceDetailToolItemStyle.Manual);
        list.add(DeviceDetailToolItemStyle.UserAnalysis);
        if (conditionBean.isShowLocationShare()) {
            list.add(DeviceDetailToolItemStyle.LocationShare);
        }
        list.add(DeviceDetailToolItemStyle.DiagnoseReport);
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }

        // The history-work entry needs a device bean whose data version is at least 131.
        if (null!=conditionBean.getDeviceBean() && conditionBean.getDeviceBean().getDataVersion() >= 131.f) {
            list.add(DeviceDetailToolItemStyle.HistoryWork);
        }
        list.add(DeviceDetailToolItemStyle.OverloadRecord);

        if (conditionBean.isShowHealthState()) {
            list.add(DeviceDetailToolItemStyle.HealthState);
        }

        if (conditionBean.isShowDrillingInfo()) {
            list.add(DeviceDetailToolItemStyle.DrillingInfo);
        }
        // Two extra entries are offered only when EVIUtils.isTest() is true.
        if (EVIUtils.isTest()) {
            list.add(DeviceDetailToolItemStyle.BehaviouralAnalysis);
            list.add(DeviceDetailToolItemStyle.CfaData);
        }
        if (conditionBean.isShowLocationWarning()) {
            list.add(DeviceDetailToolItemStyle.LocationWarning);
        }
        return formatDeviceToolItemList(list);
    }
}
