/*
 * Turns one DetailData snapshot into view beans for a device detail screen. setDevicesStatusInfo
 * fills three summary figures and an indexed list of labelled work-status rows: power mode,
 * high-voltage state, winch, depth, pump pressure, battery, mast and rotation readings.
 * setDayWorkTimeView splits the day's running time into idle and effective hours.
 * getDeviceToolItemList chooses which tool entries appear. The static builders share the
 * class-level formatter and the static row count, which the engineer check may raise before the
 * row loop runs. Boxed readings such as the fuel level and pump pressures are unboxed directly, so
 * they must be non-null.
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

public class ElectricPileModel extends DeviceDetailBaseModel {

    /**
     * Two-decimal formatter used to round idle and effective hours. The US symbols keep the
     * decimal separator a '.', so Float.parseFloat can read back the text it produces whatever the
     * device locale.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//设置保留位数

    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日油耗(L/h)";
    private static String statusThreeTitle = "平均油耗(L/h)";

    private static int drawableId = R.mipmap.ic_pile;
    /**
     * Row count for the loop in setDevicesStatusInfo: 18 builds rows 0–17, and 20 adds rows 18 and
     * 19. Being static, it is one value shared by all calls rather than held per bean.
     */
    private static int maxCount = 18;


    /**
     * Builds the header figures and the work-status rows and returns a new DevicesInfoBean on each
     * call. Each loop index maps to one fixed metric, so row order follows the index.
     */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {
        DevicesInfoBean infoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusList = new ArrayList<>();


        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));


        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getAvgFuleConsume()));


        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));


        // The fuel level is truncated to an int before clamping. So 101.7 becomes 101 and then
        // 100, 0.4 becomes 0, and -3.2 becomes -3 and then 0. Because oilLevel is an int, the <
        // 0.5 test catches exactly the values at or below zero.
        int oilLevel = (int) bean.getOillev().floatValue();
        if (oilLevel > 100) {
            oilLevel = 100;
        }
        if (oilLevel < 0.5) {
            oilLevel = 0;
        }


        // engineers also see the cooling water and hydraulic oil temperatures
        if (EVIUtils.isEngineer()) {
            maxCount = 20;
        }

        // A row is added for every index, even one that no branch matches. Adding a metric
        // therefore needs both a new branch and a larger maxCount.
        for (int j = 0; j < maxCount; j++) {
            DevicesInfoBean.WorkStatusBean statusBean2 = new DevicesInfoBean.WorkStatusBean();


            if (j == 0) {
                statusBean2.setTitle("动力模式");
                // Codes 0–3 become labels in changPowerMode2Text; any other code is shown as its
                // number.
                statusBean2.setValue(changPowerMode2Text(bean.getPowerSourceMode()));
            } else if (j == 1) {
                statusBean2.setTitle("高压状态");
                // Only status 1 reads as high voltage on; every other value, including 0, gives
                // the off label.
                statusBean2.setValue(bean.getBatteryHighVoltageStatus() == 1 ? "上高压" : "未上高压");

            } else if (j == 2) {
                statusBean2.setTitle("主卷拉力(t)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getZjPull()));

            } else if (j == 3) {
                statusBean2.setTitle("动力头转速(rpm)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getPowerHeadSpeedFloat()));

            } else if (j == 4) {
                statusBean2.setTitle("燃油油位(%)");
                statusBean2.setValue(oilLevel + "");
            } else if (j == 5) {
                statusBean2.setTitle("主卷速度(m/min)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getZjSpeed()));
            } else if (j == 6) {
                statusBean2.setTitle("当前孔深(m)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(2, bean.getHoleDepth()));
            } else if (j == 7) {
                statusBean2.setTitle("下放深度(m)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(2, bean.getCurrentDepth()));
            } else if (j == 8) {
                statusBean2.setTitle("主泵1压力(MPa)");
                // Both pump pressures are unboxed with doubleValue(), so a null reading throws
                // here.
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getPrimaryPump1Pressure().doubleValue()));
            } else if (j == 9) {
                statusBean2.setTitle("主泵2压力(MPa)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getPrimaryPump2Pressure().doubleValue()));
            } else if (j == 10) {
                statusBean2.setTitle("加压压力(MPa)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getPressurizationPressure()));
            } else if (j == 11) {
                statusBean2.setTitle("电池SOC(%)");
                // A null SOC shows "0". Otherwise the value is truncated, not rounded, so 87.9
                // shows 87.
                statusBean2.setValue(bean.getBatterySOC() == null ? "0" : bean.getBatterySOC().intValue() + "");
            } else if (j == 12) {
                statusBean2.setTitle("电池包总电流(A)");
                // Pack current and voltage are rounded to whole numbers, while most other readings
                // keep one or two decimals.
                statusBean2.setValue(NumberUtils.reservedNDecimal(0, bean.getBatteryPackTotalcurrent()));
            } else if (j == 13) {
                statusBean2.setTitle("电池包内侧电压(V)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(0, bean.getBatteryPackInsideVoltage()));

            } else if (j == 14) {
                statusBean2.setTitle("桅杆X角度(°)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getMastAngleX()));
            } else if (j == 15) {
                statusBean2.setTitle("桅杆Y角度(°)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getMastAngleY()));
            } else if (j == 16) {
                statusBean2.setTitle("回转角度(°)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getRotationAngle()));
            } else if (j == 17) {
                // When the urea level is null the row is still added to the list, but with no
                // title or value set.
                if (bean.getUreaLevel() != null) {
                    statusBean2.setTitle("尿素液位(%)");
                    statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getUreaLevel().doubleValue()) + "");
                }
            } else if (j == 18) {
                // Rows 18 and 19 are reached only when maxCount is 20, which the engineer check
                // sets before the loop.
                statusBean2.setTitle("冷却水温(℃) ");
                statusBean2.setValue(NumberUtils.reservedNDecimal(2, bean.getWaterTemperature()));

            } else if (j == 19) {
                statusBean2.setTitle("液压油温(℃)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(2, bean.getHydraulicOilTemperature().doubleValue()));

            }


            workStatusList.add(statusBean2);
        }


        // The image id is set only when it is non-zero; otherwise the bean keeps its own default.
        if (drawableId != 0) {
            infoBean.setDefaultDrawableId(drawableId);
        }

        infoBean.setStatusBean(statusBean);
        infoBean.setWorkStatusList(workStatusList);


        return infoBean;
    }

    /**
     * Splits today's running time into idle and effective hours plus an effective ratio. When idle
     * time is not positive, only the running time is filled.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        // Effective time is computed before idle time is capped and feeds the ratio below; 8 h
        // running with 2 h idle gives 6.
        double effectiveWorkTime = bean.getDayworktime().floatValue() - bean.getIdleTime();

        // With zero or negative idle time only the running-time title and value are set, so the
        // idle, effective and ratio fields keep their defaults.
        if (bean.getIdleTime() > 0) {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");

            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));

            if (bean.getDayworktime() != null) {
                double dayworktime = bean.getDayworktime().floatValue();
                double idleTime = bean.getIdleTime();
                // The shown idle time is capped at the running time, so 8 h running with 9 h idle
                // displays 8 h idle.
                if (idleTime > dayworktime) {
                    idleTime = dayworktime;
                }
                // Formatting through df and parsing back rounds to two decimals before DateUtils
                // formats the value, e.g. 1.234 becomes 1.23.
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(idleTime))));

            }

            dayWorkTimeBean.setIdlePercentValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime().floatValue() - bean.getIdleTime()))));
            // The ratio is effective over running time times 100, at one decimal in the default
            // locale, with a percent sign appended: 6 over 8 gives "75.0%". Running time at or
            // below zero gives "0%" and skips the division.
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue((bean.getDayworktime().floatValue() <= 0 ? "0" : String.format(Locale.getDefault(), "%.1f", (float) effectiveWorkTime / bean.getDayworktime().floatValue() * 100)) + "%");
        } else {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        }


        return dayWorkTimeBean;
    }


    /**
     * Builds the ordered tool entries. TimeReport, UserCalendar, Feedback, Manual and
     * DiagnoseReport are added on every non-null call. The others depend on the condition bean or
     * on showInsuranceEntrance(). The order built here is the order passed to
     * formatDeviceToolItemList.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean deviceDetailToolConditionBean) {
        // A null condition gives an empty list, without even the fixed entries.
        if (deviceDetailToolConditionBean == null) {
            return new ArrayList<>();
        }

        List<DeviceDetailToolItemStyle> deviceDetailToolItemStyleList = new ArrayList<DeviceDetailToolItemStyle>();

        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.TimeReport);
        if (deviceDetailToolConditionBean.isShowServiceSite()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        deviceDetailToolItemStyleList.add((DeviceDetailToolItemStyle.UserCalendar));
        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Feedback);
        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Manual);

        if (deviceDetailToolConditionBean.isShowG4EnvironmentInfo()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }

        if (deviceDetailToolConditionBean.isShowLocationShare()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.LocationShare);
        }
        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.DiagnoseReport);
        if (showInsuranceEntrance()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Insurance);
        }
        if (deviceDetailToolConditionBean.getDeviceBean() != null) {
            deviceDetailToolConditionBean.getDeviceBean().getDataVersion().floatValue();
        }


        // Health state, drilling info and location warning entries exist here but not in
        // GrabMachineModel's list, and they come after the insurance entry.
        if (deviceDetailToolConditionBean.isShowHealthState()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.HealthState);
        }


        if (deviceDetailToolConditionBean.isShowDrillingInfo()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.DrillingInfo);
        }


        //位置报警
        EVIUtils.isTest();
        if (deviceDetailToolConditionBean.isShowLocationWarning()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.LocationWarning);
        }


        return formatDeviceToolItemList(deviceDetailToolItemStyleList);
    }

    /**
     * Maps the power-source mode code to its label. Unknown codes fall back to the number as text,
     * so 7 gives "7".
     */
    private static String changPowerMode2Text(int mode) {
        String text;
        switch (mode) {
            case 0:
                text = "无效";
                break;
            case 1:
                text = "增程";
                break;
            case 2:
                text = "市电";
                break;
            case 3:
                text = "纯电";
                break;
            default:
                text = mode + "";
                break;
        }

        return text;
    }

    private static String changStepPos2Text(int stepPos) {
        String text;
        switch (stepPos) {
            case 0:
                text = "空";
                break;

            case 1:
                text = "I";
                break;

            case 2:
                text = "L";
                break;

            case 3:
                text = "E1";
                break;

            case 4:
                text = "E2";
                break;
            case 5:
                text = "H";
                break;

            case 6:
                text = "P";
                break;

            default:
                text = stepPos + "";
                break;

        }

        return text;
    }

}
