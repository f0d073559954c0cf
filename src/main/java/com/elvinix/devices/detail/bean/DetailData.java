/*
 * Holds one machine's detail snapshot as a mutable, serializable bean. It covers identity strings,
 * three coordinate pairs, engine, hydraulic, battery, charging and production readings, and
 * time-line lists, plus two nested groups: one for part binding and one for a second engine and
 * per-shift figures. Values are written through setters and read back through getters that differ
 * in how they treat absent data. Many boxed numeric getters turn null into 0 (workmode into -1),
 * several String getters turn null into the text "null", getFuelLevel reports readings above 100
 * as 0, and the rest return the field as stored. ExcavatorExtra adds a check for whether the
 * second engine's four readings all carry a non-zero value, and toString prints raw fields rather
 * than getter results.
 */
package com.elvinix.devices.detail.bean;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with null objects, 0 numbers and false
 * booleans until setters run; only the six coordinates are explicitly initialized, to 0.0.
 * Serializing an instance also writes the nested group objects and the MachineWorkDayTimeBean
 * lists it references.
 */
public class DetailData implements Serializable {

    /**
     * Null until setBrandBindInfoDTO is called, and its getter returns it unchanged, so readers
     * must null-check before reading part fields.
     */
    private BrandBindInfoDTO brandBindInfoDTO;

    /**
     * Null until set; getExcavatorExtra does not create one on demand, so callers must null-check
     * before calling isValidSecondEngineData.
     */
    private ExcavatorExtra excavatorExtra;


    /**
     * workEx is a primitive int, so an unset value and a reported 0 both come back as 0.
     */
    public int getWorkEx() {
        return workEx;
    }

    public void setWorkEx(int workEx) {
        this.workEx = workEx;
    }

    /**
     * Returns the stored reference, so changes made through it are visible in this bean.
     */
    public BrandBindInfoDTO getBrandBindInfoDTO() {
        return brandBindInfoDTO;
    }

    public void setBrandBindInfoDTO(BrandBindInfoDTO brandBindInfoDTO) {
        this.brandBindInfoDTO = brandBindInfoDTO;
    }

    /**
     * Holds three part strings, all null until set, and no getter substitutes a default. As a
     * non-static inner class, each instance keeps a hidden reference to the DetailData that
     * created it and must be built as outer.new BrandBindInfoDTO(); serializing it also serializes
     * that enclosing object.
     */
    public class BrandBindInfoDTO implements Serializable {

        /**
         * partNo, partName and partCode are independent; setting one does not fill or check the
         * others.
         */
        private String partNo;
        private String partName;
        private String partCode;

        public String getPartNo() {
            return partNo;
        }

        public void setPartNo(String partNo) {
            this.partNo = partNo;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getPartCode() {
            return partCode;
        }

        public void setPartCode(String partCode) {
            this.partCode = partCode;
        }
    }

    /**
     * Returns the stored group or null; no empty group is substituted.
     */
    public ExcavatorExtra getExcavatorExtra() {
        return excavatorExtra;
    }

    public void setExcavatorExtra(ExcavatorExtra excavatorExtra) {
        this.excavatorExtra = excavatorExtra;
    }

    /**
     * altitude is a primitive double, so it reads 0.0 both when unset and when reported as zero,
     * and it does not appear in toString.
     */
    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Plain int, 0 until set; this class defines no constants for it, so the meaning of each value
     * is decided outside this bean.
     */
    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    /**
     * 作业模式
     */
    private String workModeStr;

    /**
     * Primitive and separate from workmode and workModeStr; none of the three accessors updates
     * the others.
     */
    private int workEx;
    /**
     * 作业模式
     * -1(无此信号)
     */
    private Integer workmode;

    /**
     * The field carries an is prefix, but its accessors are isChooseLoc and setChooseLoc, so
     * bean-style property naming derived from those accessors yields chooseLoc rather than the
     * field name.
     */
    private boolean isChooseLoc;

    /**
     * Keeps the second engine's readings and two shifts' fuel use and working hours as Strings, so
     * the reported text is stored as received. Like BrandBindInfoDTO it is a non-static inner
     * class tied to an enclosing DetailData. Only the four second-engine fields feed
     * isValidSecondEngineData; the four shift fields are carried and returned but never checked.
     */
    public class ExcavatorExtra implements Serializable {

        // 冷却液温度2 ℃
        private String coolantTemperature2;

        // 一班油耗
        private String fuelConsumption1;

        // 二班油耗
        private String fuelConsumption2;

        // 油位2 %
        private String fuelLevel2;

        // 档位2
        private String gearPosition2;

        // 转速2 RPM
        private String rotationSpeed2;

        // 一班工作时长  小时
        private String workingHours1;

        // 二班工作时长 小时
        private String workingHours2;

        /**
         * Returned exactly as stored, untrimmed; the trimming inside isNotEmptyAndNotZero affects
         * only the validity check, not what callers read.
         */
        public String getCoolantTemperature2() {
            return coolantTemperature2;
        }

        public void setCoolantTemperature2(String coolantTemperature2) {
            this.coolantTemperature2 = coolantTemperature2;
        }

        /**
         * The shift figures play no part in isValidSecondEngineData, so a 0 or empty value here
         * does not make the second-engine group invalid.
         */
        public String getFuelConsumption1() {
            return fuelConsumption1;
        }

        public void setFuelConsumption1(String fuelConsumption1) {
            this.fuelConsumption1 = fuelConsumption1;
        }

        public String getFuelConsumption2() {
            return fuelConsumption2;
        }

        public void setFuelConsumption2(String fuelConsumption2) {
            this.fuelConsumption2 = fuelConsumption2;
        }

        /**
         * fuelLevel2 is one of the four readings checked for validity; unlike the outer
         * getFuelLevel, no upper limit is applied on read.
         */
        public String getFuelLevel2() {
            return fuelLevel2;
        }

        public void setFuelLevel2(String fuelLevel2) {
            this.fuelLevel2 = fuelLevel2;
        }

        /**
         * gearPosition2 is checked numerically, so a stored gear of "0" alone makes
         * isValidSecondEngineData return false.
         */
        public String getGearPosition2() {
            return gearPosition2;
        }

        public void setGearPosition2(String gearPosition2) {
            this.gearPosition2 = gearPosition2;
        }

        /**
         * rotationSpeed2 must also be non-zero for the group to count as valid, e.g. "0" while
         * idle stopped fails the check.
         */
        public String getRotationSpeed2() {
            return rotationSpeed2;
        }

        public void setRotationSpeed2(String rotationSpeed2) {
            this.rotationSpeed2 = rotationSpeed2;
        }

        public String getWorkingHours1() {
            return workingHours1;
        }

        public void setWorkingHours1(String workingHours1) {
            this.workingHours1 = workingHours1;
        }

        public String getWorkingHours2() {
            return workingHours2;
        }

        public void setWorkingHours2(String workingHours2) {
            this.workingHours2 = workingHours2;
        }

        /**
         * 判断第二组发动机数据是否有效（均不为0且不为null/空）
         */
        public boolean isValidSecondEngineData() {
            // True only when coolantTemperature2, fuelLevel2, gearPosition2 and rotationSpeed2 all
            // pass isNotEmptyAndNotZero; && short-circuits, so checking stops at the first failing
            // field. Example: coolant "85", fuel level "60.5", gear "0", speed "1500" gives false
            // because gear parses to 0.0; with gear "2" the result is true. Adding a field to the
            // check means extending this chain.
            return isNotEmptyAndNotZero(coolantTemperature2)
                    && isNotEmptyAndNotZero(fuelLevel2)
                    && isNotEmptyAndNotZero(gearPosition2)
                    && isNotEmptyAndNotZero(rotationSpeed2);
        }

        /**
         * 辅助方法：检查字符串是否非空且不为0
         */
        private boolean isNotEmptyAndNotZero(String value) {
            // StringUtils.isEmpty is asked first; the trim below dereferences value, so this check
            // has to stay ahead of it.
            if (StringUtils.isEmpty(value)) {
                return false;
            }
            // Trimming lets padded text such as " 0 " be judged as zero and text made only of
            // spaces be judged as absent.
            String trimmedValue = value.trim();
            // Rejects text that becomes empty once trimmed, so whitespace-only readings count as
            // absent rather than reaching the parser.
            if (trimmedValue.isEmpty()) {
                return false;
            }
            // Numeric text is judged by value: "0", "0.0", "-0" and "0e5" all give false, while
            // "12" or "-3.5" give true. Double.parseDouble also accepts a trailing d or f, so "0f"
            // counts as zero as well. Text that does not parse, such as "N/A", drops into the
            // catch branch and yields true.
            try {
                // 尝试解析数值
                double numValue = Double.parseDouble(trimmedValue);
                // In Java -0.0 == 0.0, so negative zero is treated as zero; "NaN" parses to NaN,
                // which is unequal to everything, so it yields true.
                return numValue != 0.0;
            } catch (NumberFormatException e) {
                // 如果不是数值，检查是否不是纯"0"字符串
                return !"0".equals(trimmedValue);
            }
        }

    }




    /**
     * 高度
     */
    private double altitude;

    /**
     * 动力类型
     */
    private int powerType;
    /**
     * Primitive float with no null state; totalMileage, batteryVoltage, ecuDisplacementSpeed,
     * fuelPressure and fuelLevel below all read 0 when unset.
     */
    private float totalMileage;
    /**
     * 电池电压
     */
    private float batteryVoltage;
    /**
     * ecu执行器最终的位移命令
     */
    private float ecuDisplacementSpeed;
    /**
     * 燃油压力
     */
    private float fuelPressure;
    /**
     * 油位过高或过低
     */
    private float fuelLevel;
    /**
     * 搅拌筒输入扭矩
     */
    private int obdMilMixingDrum;

    /**
     * 尿素液位校准信号
     */
    private String ureaLevelSignalCalibration;
    /**
     * 水温表水柱
     */
    private float waterTemperatureGauge;
    /**
     * 油门踏板开度
     */
    private float pedalThrottleOpening;

    /**
     * 搅拌筒速度
     */
    private float mixingDrumSpeed;

    /**
     * 机油压力
     */
    private float oilPressure;
    /**
     * 车门报警
     */
    private String doorOpeningAlarm;
    /**
     * 示廓灯
     */
    private String emergencyFlasherAlarm;
    /**
     * 低气压报警
     */
    private String lowAirPressureAlarm;
    /**
     * 驻车报警
     */
    private String parkingAlarm;
    /**
     * 安全带报警
     */
    private String seatbeltAlarm;
    /**
     * 车道偏离报警
     */
    private String laneDepartureAlarm;
    /**
     * 油位
     */
    private float oilLevel;
    /**
     * 行车状态
     */
    private String drivingState;
    /**
     * 日里程 /km
     */
    private float dailyMileage;
    /**
     * workTime 小时
     */
    private float worktime;
    /**
     * 结束未结束参数
     */
    private boolean haveFuleConsume;
    /**
     * 锁机等级
     */
    private int lockLevel;
    /**
     * 锁机等级描述
     */
    private String lockLevelDesc;
    /**
     * 设备id（终端id）
     **/
    private String serialno;
    /**
     * 机器ID（在设备中心唯一id）
     **/
    private String macid;
    /**
     * 机器类型
     **/
    private int macclass;
    /**
     * 机器昵称（设备中心名称）
     **/
    private String machine_nick_name;

    /**
     * machine_group_name, machine_ico and machine_description have getters that return the
     * four-letter text "null" instead of a null reference, so a caller's null check never fires
     * and string joins show "null".
     */
    private String machine_group_name;
    private String machine_ico;
    private String machine_description;
    /**
     * 数据上报日期
     **/
    private long dtime;
    /**
     * division and zehd_spart follow the same rule: their getters return "null" text in place of
     * an absent value.
     */
    private String division;
    private String zehd_spart;
    /**
     * The three function_ values are plain ints defaulting to 0; this class stores them without
     * interpreting any value.
     */
    private int function_machine_view;
    private int function_machine_service;
    private int function_payment;
    /**
     * Primitive long, so an unset value reads 0; like dtime, it is stored and returned with no
     * conversion to or from a date.
     */
    private long updatetime;
    /**
     * Plain int returned unchanged; none of the coordinate getters consult it, so positions are
     * reported whatever value it holds.
     */
    private int gps;
    /**
     * Boxed so an absent value stays null inside the bean; getTotalwktime reports it as 0 while
     * toString prints null.
     */
    private Float totalwktime; //h
    /**
     * state and steppos are plain ints, so 0 is both their default and a possible reported value.
     */
    private int state;
    private int steppos;
    /**
     * Boxed, but getWaterTemperature returns 0 for null, so callers cannot tell an absent reading
     * from a real 0; only toString shows the difference.
     */
    private Float waterTemperature;
    /**
     * Same null-to-0 rule as waterTemperature through getOillev; it is a separate field from
     * oilLevel, fuelLevel and fuelLevel2, each with its own accessors.
     */
    private Float oillev;
    /**
     * The plain, _gd and _gps pairs each have their own getters and setters; setting one pair
     * leaves the others as they were, and no conversion between them happens in this class. An
     * instance never given a position reports 0.0, 0.0 for every pair.
     */
    private double
            longitude = 0.0,
            latitude = 0.0,
            longitude_gd = 0.0,//, GPS 经度（高德）
            latitude_gd = 0.0,//, GPS 纬度（高德）
            longitude_gps = 0.0,//, GPS 经度
            latitude_gps = 0.0;//, GPS 纬度

    /**
     * maintenance and maintenance_stage are plain ints returned exactly as stored.
     */
    private int maintenance;
    private int maintenance_stage;
    /**
     * Boxed, with getWorkValue reporting 0 when it is null.
     */
    private Float workValue;
    /**
     * Separate from worktime, workTime and totalwktime, each with its own type and null rule:
     * getWktime maps null to 0F, getWorktime returns a primitive float, getWorkTime maps null to
     * 0D.
     */
    private Float wktime;
    /**
     * Read by two getters: getWorkDayTime returns it as stored, possibly null, while
     * getMachineWorkDayTime substitutes a fresh empty list. The setter keeps the caller's list by
     * reference, so later changes to that list show through this bean.
     */
    private List<MachineWorkDayTimeBean> workDayTime;
    /**
     * 当天工作时长
     */
    private Float dayworktime;

    /**
     * getZjSpeed returns a Float with 0 for null, whereas its neighbour zjPull is read back as a
     * primitive double.
     */
    private Float zjSpeed;
    /**
     * Stored as Float; getZjPull tests for null before unboxing, and a present value is widened
     * from float to double on return.
     */
    private Float zjPull;
    /**
     * Also widened to double by its getter, with null reported as 0.0.
     */
    private Float averageFuelConsumption;
    /**
     * getDataVersion returns the raw Float, null included, unlike most neighbouring boxed fields.
     */
    private Float dataVersion;
    /**
     * Read back as double with null mapped to 0.0; separate from currentDepth and drillDownDepth.
     */
    private Float holeDepth;
    /**
     * Stored as int but getPowerHeadSpeed returns double, e.g. 1200 comes back as 1200.0;
     * powerHeadSpeedFloat is a separate boxed field with its own accessors and is not synchronised
     * with this one.
     */
    private int powerHeadSpeed;


    /**
     * 发动机实际转速
     */
    private Float engineSpeed;

    /**
     * 油耗
     **/
    private Float fuelConsume;
    /**
     * 作业油耗
     **/
    private Float workFuelConsume;
    /**
     * 怠速油耗
     **/
    private Float idleFuelConsume;
    /**
     * 怠速时长
     */
    private Double idleTime;
    /**
     * 怠速时间轴
     */
    private List<MachineWorkDayTimeBean> idleTimeLine;
    /**
     * 作业时长
     */
    private Double workTime;
    /**
     * 砸碎时间轴
     */
    private List<MachineWorkDayTimeBean> smashTimeLine;

    /**
     * 主泵1油压
     **/
    private Double primaryPump1Pressure;

    /**
     * 主泵2油压
     **/
    private Double primaryPump2Pressure;

    /**
     * 行走档位
     **/
    private int runningGear;

    /**
     * Null reads as 0 through getAvgFuleConsume.
     */
    private Float avgFuleConsume;  //当前设备平均油耗  升/h

    /**
     * Same null-to-0 rule as avgFuleConsume; both are set independently, and nothing here derives
     * one from the other.
     */
    private Float avgTotalFuleConsume;  //总平均油耗  升/h
    /**
     * 动力头转速
     */
    private Float powerHeadSpeedFloat;
    /**
     * 铲斗类型
     */
    private Integer grabMachineType;

    /**
     * Boxed Integer; getFitting returns 0 when it is null.
     */
    private Integer fitting;

    /**
     * getDisplayVersionNumber reports 0 when null, so an absent number and a reported 0 look the
     * same to callers.
     */
    private Integer displayVersionNumber;

    /**
     * Stored as Float even though it counts loops; its getter reports 0 for null.
     */
    private Float workLoopCount;

    /**
     * Reported as 0 when null; separate from the String fields singleCumulativeWeight and
     * produceTotalWeight, whose getters keep null.
     */
    private Float cumulativeWeight;

    /**
     * getErrorState maps null to 0, so callers see 0 both without a report and for a reported 0.
     */
    private Integer errorState;

    /**
     * totalFuelConsumption and engineTotalWorktime are boxed, and both getters report null as 0.
     */
    private Float totalFuelConsumption;
    private Float engineTotalWorktime;

    /**
     * electricMotorTotalWorktime, totalPowerConsumption and electricMotorState all read 0 through
     * their getters when null.
     */
    private Float electricMotorTotalWorktime;

    private Float totalPowerConsumption;

    private Integer electricMotorState;

    /**
     * 电机供电U相电流
     */
    private Float uPhaseCurrent;

    /**
     * 电机供电U相电压
     */
    private Float uPhaseVoltage;

    /**
     * 瞬间油耗 发动机
     */
    private Float instantFuelConsumption;

    /**
     * 辅泵压力
     */
    private Float auxiliaryPumpPressure;

    /**
     * 增压力压力监控
     */
    private Float pressurizedPressureMonitor;

    /**
     * 钻下深度
     */
    private Float drillDownDepth;

    /**
     * getTotalTimeSmash returns it raw, null included; its accessors sit among the identity
     * accessors rather than next to smashWorktime's.
     */
    private Float totalTimeSmash;

    /**
     * No default on read: getSmashWorktime can return null, as can getOutletOpening and both
     * bearing temperature getters.
     */
    private Float smashWorktime;

    private Float outletOpening;

    /**
     * bearing1Temperature and bearing2Temperature are independent; nothing in this class compares
     * or combines them.
     */
    private Float bearing1Temperature;

    private Float bearing2Temperature;

    /**
     * 电动机工作周期总时间
     */
    private Float totalEvWorktime;

    /**
     * 工作周期 共振时间-1
     */
    private Float totalReWorktime;

    /**
     * 共振时间-2
     */
    private Float totalGpWorktime;

    /**
     * 生产总重量
     **/
    private String produceTotalWeight;

    /**
     * 每日耗电量
     */
    private Float dayPowerConsumption;

    /**
     * 单次累计重量
     **/
    private String singleCumulativeWeight;
    /**
     * These bucket-count and total-weight figures are Strings returned as stored, null included;
     * nothing here parses them into numbers.
     */
    private String powerOnTotalBucketCount;
    private String powerOnTotalWeight;
    private String produceTotalBucketCount;

    /**
     * 作业里程（km）
     */
    private String workMileage;

    /**
     * 燃油剩余
     */
    private String remaining_fuel;

    /**
     * 旋转角度
     */
    private float rotationAngle;

    /**
     * X轴
     */
    private float mastAngleX;

    /**
     * Y轴
     */
    private float mastAngleY;

    /**
     * 电池箱总电流
     */
    private float batteryPackTotalcurrent;

    /**
     * 电池箱内电压
     */
    private float batteryPackInsideVoltage;

    /**
     * 压力值
     */
    private float pressurizationPressure;

    /**
     * 当前钻孔深度
     */
    private float currentDepth;

    /**
     * Returns the String as stored; it is held apart from fuelLevel, oilLevel and todayFuel, and
     * no getter derives one from another.
     */
    public String getRemaining_fuel() {
        return remaining_fuel;
    }

    public void setRemaining_fuel(String remaining_fuel) {
        this.remaining_fuel = remaining_fuel;
    }

    /**
     * Returns the boxed Integer, possibly null; unboxing the result into an int at the call site
     * throws NullPointerException when the value was never set.
     */
    public Integer getChargeTimeRemain() {
        return chargeTimeRemain;
    }

    public void setChargeTimeRemain(Integer chargeTimeRemain) {
        this.chargeTimeRemain = chargeTimeRemain;
    }

    /**
     * Same raw Integer behaviour as getChargeTimeRemain, so null must be handled before
     * arithmetic.
     */
    public Integer getChargePileSingleChargeTime() {
        return chargePileSingleChargeTime;
    }

    public void setChargePileSingleChargeTime(Integer chargePileSingleChargeTime) {
        this.chargePileSingleChargeTime = chargePileSingleChargeTime;
    }

    /**
     * Returns the raw Double; singleChargeCapacity and chargePileSingleOutputCapacity are set
     * independently and nothing here relates them.
     */
    public Double getSingleChargeCapacity() {
        return singleChargeCapacity;
    }

    public void setSingleChargeCapacity(Double singleChargeCapacity) {
        this.singleChargeCapacity = singleChargeCapacity;
    }

    public Double getChargePileSingleOutputCapacity() {
        return chargePileSingleOutputCapacity;
    }

    public void setChargePileSingleOutputCapacity(Double chargePileSingleOutputCapacity) {
        this.chargePileSingleOutputCapacity = chargePileSingleOutputCapacity;
    }

    /**
     * 电池剩余建议充电时长
     */
    private Integer chargeTimeRemain;

    /**
     * 充电机单次充电时长
     */
    private Integer chargePileSingleChargeTime;

    /**
     * 充电机本次充电电量
     */
    private Double singleChargeCapacity;

    /**
     * 充电机单次输出电量
     */
    private Double chargePileSingleOutputCapacity;

    /**
     * 液压油温度
     */
    private Double hydraulicOilTemperature;

    /**
     * 充电状态
     */
    private Integer chargingStatus;

    /**
     * DC/DC状态
     */
    private Integer dcdcStatus;

    /**
     * 驱动电机控制器温度
     */
    private Double driveMotorControllerTemperature;

    /**
     * 工作电机温度
     */
    private Double workMotorTemperature;

    /**
     * 工作电机输出扭矩
     */
    private Double workMotorTorque;

    /**
     * 驱动电机温度
     */
    private Double driveMotorTemperature;

    /**
     * 驱动电机输出扭矩
     */
    private Double driveMotorTorque;

    /**
     * 电池总充电功率
     */
    private Double totalChargingPower;

    /**
     * 电池总放电功率
     */
    private Double totalDischargingPower;

    /**
     * 单体最大电压值
     */
    private Double maxCellVoltage;

    /**
     * 单体最小电压值
     */
    private Double minCellVoltage;

    /**
     * 单体最高温度
     */
    private Double maxCellTemperature;

    /**
     * 单体最低温度
     */
    private Double minCellTemperature;

    /**
     * 工作电机目标转速
     */
    private Double workMotorTargetSpeed;

    /**
     * 电池包总电压
     */
    private Double packVoltage;

    /**
     * 工作电机转速
     */
    private Double workMotorSpeed;

    /**
     * 电池包总电流
     */
    private Double packCurrent;

    /**
     * 驱动电机转速
     */
    private Double driveMotorSpeed;

    /**
     * 电池SOC
     */
    private Float batterySOC;

    /**
     * 电池SOH
     */
    private Float batterySOH;

    /**
     * 主正继电器
     */
    private Integer mainPositive;

    /**
     * 主负继电器
     */
    private Integer mainNegative;

    /**
     * 预充电继电器
     */
    private Integer precharge;

    /**
     * 热泵正继电器
     */
    private Integer heatPositiveRelay;

    /**
     * 热泵负继电器
     */
    private Integer heatNegativeRelay;

    /**
     * 充电总继电器
     */
    private Integer chargeStatus;

    /**
     * tmsHigeVoltage
     */
    private Integer tmsHigeVoltage;

    /**
     * BMS高压部件状态
     */
    private Integer bmsHighVoltageStatus;

    /**
     * BMS均衡状态
     */
    private Integer bmsBalanceStatus;

    /**
     * 充电连接状态
     */
    private Integer chargeConnectStatus;


    /**
     * 高压互锁状态
     */
    private Integer highInterlockingStatus;

    /**
     * BMS充电模式
     */
    private Integer bmsChargingMode;
    /**
     * 加热状态
     */
    private Integer heatingStatus;
    /**
     * 制冷状态
     */
    private Integer coolingStatus;

    /**
     * TMS工作状态
     */
    private Integer tmsWorkStatus;

    /**
     * TMS故障等级
     */
    private Integer tmsErrorLevel;
    /**
     * 故障主码
     */
    private Integer faultLevel;

    /**
     * 故障子码
     */
    private Integer faultCode;
    /**
     * tmsFailt
     */
    private Integer tmsFaultLevel;

    /**
     * Like every battery, motor and thermal getter from here through getTmsFaultLevel, it returns
     * the boxed value unchanged, so null means no reading was set.
     */
    public Double getHydraulicOilTemperature() {
        return hydraulicOilTemperature;
    }

    public void setHydraulicOilTemperature(Double hydraulicOilTemperature) {
        this.hydraulicOilTemperature = hydraulicOilTemperature;
    }

    public Integer getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(Integer chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public Integer getDcdcStatus() {
        return dcdcStatus;
    }

    public void setDcdcStatus(Integer dcdcStatus) {
        this.dcdcStatus = dcdcStatus;
    }

    public Double getDriveMotorControllerTemperature() {
        return driveMotorControllerTemperature;
    }

    public void setDriveMotorControllerTemperature(Double driveMotorControllerTemperature) {
        this.driveMotorControllerTemperature = driveMotorControllerTemperature;
    }

    public Double getWorkMotorTemperature() {
        return workMotorTemperature;
    }

    public void setWorkMotorTemperature(Double workMotorTemperature) {
        this.workMotorTemperature = workMotorTemperature;
    }

    public Double getWorkMotorTorque() {
        return workMotorTorque;
    }

    public void setWorkMotorTorque(Double workMotorTorque) {
        this.workMotorTorque = workMotorTorque;
    }

    public Double getDriveMotorTemperature() {
        return driveMotorTemperature;
    }

    public void setDriveMotorTemperature(Double driveMotorTemperature) {
        this.driveMotorTemperature = driveMotorTemperature;
    }

    public Double getDriveMotorTorque() {
        return driveMotorTorque;
    }

    public void setDriveMotorTorque(Double driveMotorTorque) {
        this.driveMotorTorque = driveMotorTorque;
    }

    public Double getTotalChargingPower() {
        return totalChargingPower;
    }

    public void setTotalChargingPower(Double totalChargingPower) {
        this.totalChargingPower = totalChargingPower;
    }

    public Double getTotalDischargingPower() {
        return totalDischargingPower;
    }

    public void setTotalDischargingPower(Double totalDischargingPower) {
        this.totalDischargingPower = totalDischargingPower;
    }

    /**
     * maxCellVoltage and minCellVoltage are stored separately; no ordering between them is
     * checked, so a maximum below the minimum passes through.
     */
    public Double getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public void setMaxCellVoltage(Double maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    public Double getMinCellVoltage() {
        return minCellVoltage;
    }

    public void setMinCellVoltage(Double minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public Double getMaxCellTemperature() {
        return maxCellTemperature;
    }

    public void setMaxCellTemperature(Double maxCellTemperature) {
        this.maxCellTemperature = maxCellTemperature;
    }

    public Double getMinCellTemperature() {
        return minCellTemperature;
    }

    public void setMinCellTemperature(Double minCellTemperature) {
        this.minCellTemperature = minCellTemperature;
    }

    public Double getWorkMotorTargetSpeed() {
        return workMotorTargetSpeed;
    }

    public void setWorkMotorTargetSpeed(Double workMotorTargetSpeed) {
        this.workMotorTargetSpeed = workMotorTargetSpeed;
    }

    public Double getPackVoltage() {
        return packVoltage;
    }

    public void setPackVoltage(Double packVoltage) {
        this.packVoltage = packVoltage;
    }

    public Double getWorkMotorSpeed() {
        return workMotorSpeed;
    }

    public void setWorkMotorSpeed(Double workMotorSpeed) {
        this.workMotorSpeed = workMotorSpeed;
    }

    public Double getPackCurrent() {
        return packCurrent;
    }

    public void setPackCurrent(Double packCurrent) {
        this.packCurrent = packCurrent;
    }

    public Double getDriveMotorSpeed() {
        return driveMotorSpeed;
    }

    public void setDriveMotorSpeed(Double driveMotorSpeed) {
        this.driveMotorSpeed = driveMotorSpeed;
    }

    /**
     * Kept raw with no range check, unlike getFuelLevel, which limits its result on read.
     */
    public Float getBatterySOC() {
        return batterySOC;
    }

    public void setBatterySOC(Float batterySOC) {
        this.batterySOC = batterySOC;
    }

    public Float getBatterySOH() {
        return batterySOH;
    }

    public void setBatterySOH(Float batterySOH) {
        this.batterySOH = batterySOH;
    }

    /**
     * Relay states are Integers stored as received; this class assigns no meaning to any
     * particular code.
     */
    public Integer getMainPositive() {
        return mainPositive;
    }

    public void setMainPositive(Integer mainPositive) {
        this.mainPositive = mainPositive;
    }

    public Integer getMainNegative() {
        return mainNegative;
    }

    public void setMainNegative(Integer mainNegative) {
        this.mainNegative = mainNegative;
    }

    public Integer getPrecharge() {
        return precharge;
    }

    public void setPrecharge(Integer precharge) {
        this.precharge = precharge;
    }

    public Integer getHeatPositiveRelay() {
        return heatPositiveRelay;
    }

    public void setHeatPositiveRelay(Integer heatPositiveRelay) {
        this.heatPositiveRelay = heatPositiveRelay;
    }

    public Integer getHeatNegativeRelay() {
        return heatNegativeRelay;
    }

    public void setHeatNegativeRelay(Integer heatNegativeRelay) {
        this.heatNegativeRelay = heatNegativeRelay;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public Integer getTmsHigeVoltage() {
        return tmsHigeVoltage;
    }

    public void setTmsHigeVoltage(Integer tmsHigeVoltage) {
        this.tmsHigeVoltage = tmsHigeVoltage;
    }

    public Integer getBmsHighVoltageStatus() {
        return bmsHighVoltageStatus;
    }

    public void setBmsHighVoltageStatus(Integer bmsHighVoltageStatus) {
        this.bmsHighVoltageStatus = bmsHighVoltageStatus;
    }

    public Integer getBmsBalanceStatus() {
        return bmsBalanceStatus;
    }

    public void setBmsBalanceStatus(Integer bmsBalanceStatus) {
        this.bmsBalanceStatus = bmsBalanceStatus;
    }

    public Integer getChargeConnectStatus() {
        return chargeConnectStatus;
    }

    public void setChargeConnectStatus(Integer chargeConnectStatus) {
        this.chargeConnectStatus = chargeConnectStatus;
    }

    public Integer getHighInterlockingStatus() {
        return highInterlockingStatus;
    }

    public void setHighInterlockingStatus(Integer highInterlockingStatus) {
        this.highInterlockingStatus = highInterlockingStatus;
    }

    public Integer getBmsChargingMode() {
        return bmsChargingMode;
    }

    public void setBmsChargingMode(Integer bmsChargingMode) {
        this.bmsChargingMode = bmsChargingMode;
    }

    public Integer getHeatingStatus() {
        return heatingStatus;
    }

    public void setHeatingStatus(Integer heatingStatus) {
        this.heatingStatus = heatingStatus;
    }

    public Integer getCoolingStatus() {
        return coolingStatus;
    }

    public void setCoolingStatus(Integer coolingStatus) {
        this.coolingStatus = coolingStatus;
    }

    public Integer getTmsWorkStatus() {
        return tmsWorkStatus;
    }

    public void setTmsWorkStatus(Integer tmsWorkStatus) {
        this.tmsWorkStatus = tmsWorkStatus;
    }

    public Integer getTmsErrorLevel() {
        return tmsErrorLevel;
    }

    public void setTmsErrorLevel(Integer tmsErrorLevel) {
        this.tmsErrorLevel = tmsErrorLevel;
    }

    /**
     * faultLevel and faultCode are independent fields; nothing here combines them or checks them
     * against tmsErrorLevel or tmsFaultLevel.
     */
    public Integer getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(Integer faultLevel) {
        this.faultLevel = faultLevel;
    }

    public Integer getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(Integer faultCode) {
        this.faultCode = faultCode;
    }

    public Integer getTmsFaultLevel() {
        return tmsFaultLevel;
    }

    public void setTmsFaultLevel(Integer tmsFaultLevel) {
        this.tmsFaultLevel = tmsFaultLevel;
    }

    /**
     * Primitive float, so 0 when unset; its setter appears further down, next to the alarm
     * accessors.
     */
    public float getOilPressure() {
        return oilPressure;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    /**
     * The driving state is a String stored as given, with no null substitution on read.
     */
    public String getDrivingState() {
        return drivingState;
    }

    public void setDrivingState(String drivingState) {
        this.drivingState = drivingState;
    }

    public float getDailyMileage() {
        return dailyMileage;
    }

    public void setDailyMileage(float dailyMileage) {
        this.dailyMileage = dailyMileage;
    }

    public float getWorktime() {
        return worktime;
    }

    public void setWorktime(float worktime) {
        this.worktime = worktime;
    }

    /**
     * Stores the value as given; oilLevel has no limit on read, unlike fuelLevel.
     */
    public void setOilLevel(float oilLevel) {
        this.oilLevel = oilLevel;
    }

    /**
     * Alarm values are kept as Strings exactly as set; nothing here turns them into flags or
     * checks their contents.
     */
    public String getDoorOpeningAlarm() {
        return doorOpeningAlarm;
    }

    public void setDoorOpeningAlarm(String doorOpeningAlarm) {
        this.doorOpeningAlarm = doorOpeningAlarm;
    }

    public String getEmergencyFlasherAlarm() {
        return emergencyFlasherAlarm;
    }

    public void setEmergencyFlasherAlarm(String emergencyFlasherAlarm) {
        this.emergencyFlasherAlarm = emergencyFlasherAlarm;
    }

    public String getLowAirPressureAlarm() {
        return lowAirPressureAlarm;
    }

    public void setLowAirPressureAlarm(String lowAirPressureAlarm) {
        this.lowAirPressureAlarm = lowAirPressureAlarm;
    }

    public String getParkingAlarm() {
        return parkingAlarm;
    }

    public void setParkingAlarm(String parkingAlarm) {
        this.parkingAlarm = parkingAlarm;
    }

    public String getSeatbeltAlarm() {
        return seatbeltAlarm;
    }

    public void setSeatbeltAlarm(String seatbeltAlarm) {
        this.seatbeltAlarm = seatbeltAlarm;
    }

    public String getLaneDepartureAlarm() {
        return laneDepartureAlarm;
    }

    public void setLaneDepartureAlarm(String laneDepartureAlarm) {
        this.laneDepartureAlarm = laneDepartureAlarm;
    }

    public void setOilPressure(float oilPressure) {
        this.oilPressure = oilPressure;
    }

    public float getMixingDrumSpeed() {
        return mixingDrumSpeed;
    }

    public void setMixingDrumSpeed(float mixingDrumSpeed) {
        this.mixingDrumSpeed = mixingDrumSpeed;
    }

    public float getPedalThrottleOpening() {
        return pedalThrottleOpening;
    }

    public void setPedalThrottleOpening(float pedalThrottleOpening) {
        this.pedalThrottleOpening = pedalThrottleOpening;
    }

    public String getUreaLevelSignalCalibration() {
        return ureaLevelSignalCalibration;
    }

    public void setUreaLevelSignalCalibration(String ureaLevelSignalCalibration) {
        this.ureaLevelSignalCalibration = ureaLevelSignalCalibration;
    }

    public float getWaterTemperatureGauge() {
        return waterTemperatureGauge;
    }

    public void setWaterTemperatureGauge(float waterTemperatureGauge) {
        this.waterTemperatureGauge = waterTemperatureGauge;
    }

    /**
     * lockLevel and lockLevelDesc are set independently, so changing one does not update the
     * other.
     */
    public int getLockLevel() {
        return lockLevel;
    }

    public void setLockLevel(int lockLevel) {
        this.lockLevel = lockLevel;
    }

    public String getLockLevelDesc() {
        return lockLevelDesc;
    }

    public void setLockLevelDesc(String lockLevelDesc) {
        this.lockLevelDesc = lockLevelDesc;
    }

    /**
     * An unset serial number comes back as the four-letter text "null", not a null reference, so
     * callers testing for null or empty get false.
     */
    public String getSerialno() {
        return serialno == null ? "null" : serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    /**
     * Same "null"-text substitution as getSerialno, applied to the machine id.
     */
    public String getMacid() {
        return macid == null ? "null" : macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public int getMacclass() {
        return macclass;
    }

    public void setMacclass(int macclass) {
        this.macclass = macclass;
    }

    /**
     * Falls back to StringUtils.checkEmpty(macid) when StringUtils.isEmpty reports the nick name
     * empty. It passes the raw macid field, not getMacid(), so getMacid's "null"-text substitution
     * is not part of this path.
     */
    public String getMachine_nick_name() {
        return StringUtils.isEmpty(machine_nick_name) ? StringUtils.checkEmpty(macid) : machine_nick_name;
    }

    public void setMachine_nick_name(String machine_nick_name) {
        this.machine_nick_name = machine_nick_name;
    }

    public Float getTotalTimeSmash() {
        return totalTimeSmash;
    }

    public void setTotalTimeSmash(Float totalTimeSmash) {
        this.totalTimeSmash = totalTimeSmash;
    }

    /**
     * Same "null"-text rule as the identity getters above; the setter stores whatever it is given,
     * null included.
     */
    public String getMachine_group_name() {
        return machine_group_name == null ? "null" : machine_group_name;
    }

    public void setMachine_group_name(String machine_group_name) {
        this.machine_group_name = machine_group_name;
    }

    public String getMachine_ico() {
        return machine_ico == null ? "null" : machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getMachine_description() {
        return machine_description == null ? "null" : machine_description;
    }

    public void setMachine_description(String machine_description) {
        this.machine_description = machine_description;
    }

    /**
     * Returns the raw long, 0 when never set; no time zone or unit conversion is applied.
     */
    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    /**
     * Same "null"-text substitution as getSerialno.
     */
    public String getDivision() {

        return division == null ? "null" : division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * Same "null"-text substitution, applied to zehd_spart.
     */
    public String getZehd_spart() {

        return zehd_spart == null ? "null" : zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public int getFunction_machine_view() {
        return function_machine_view;
    }

    public void setFunction_machine_view(int function_machine_view) {
        this.function_machine_view = function_machine_view;
    }

    public int getFunction_machine_service() {
        return function_machine_service;
    }

    public void setFunction_machine_service(int function_machine_service) {
        this.function_machine_service = function_machine_service;
    }

    public int getFunction_payment() {
        return function_payment;
    }

    public void setFunction_payment(int function_payment) {
        this.function_payment = function_payment;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    /**
     * The ternary mixes float and Float, so a present value is unboxed to float and boxed again on
     * return; the null branch yields 0.0f, never null.
     */
    public Float getTotalwktime() {
        return totalwktime == null ? 0F : totalwktime;
    }

    public void setTotalwktime(Float totalwktime) {
        this.totalwktime = totalwktime;
    }

    /**
     * Reports 0 when unset; the field is declared just below its accessors and does not appear in
     * toString.
     */
    public Float getTodayFuel() {
        return todayFuel == null ? 0f : todayFuel;
    }

    public void setTodayFuel(Float todayFuel) {
        this.todayFuel = todayFuel;
    }

    /**
     * Boxed so absence stays null inside the bean even though getTodayFuel reports 0.
     */
    private Float todayFuel;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSteppos() {
        return steppos;
    }

    public void setSteppos(int steppos) {
        this.steppos = steppos;
    }

    public Float getWaterTemperature() {
        return waterTemperature == null ? 0F : waterTemperature;
    }

    public void setWaterTemperature(Float waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    public Float getOillev() {
        return oillev == null ? 0F : oillev;
    }

    public void setOillev(Float oillev) {
        this.oillev = oillev;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }

    public int getMaintenance_stage() {
        return maintenance_stage;
    }

    public void setMaintenance_stage(int maintenance_stage) {
        this.maintenance_stage = maintenance_stage;
    }

    /**
     * When the list was never set, each call builds a new ArrayList that is not stored, so items
     * added to it are lost and the next call returns another empty list. When set, it returns the
     * same list object as getWorkDayTime.
     */
    public List<MachineWorkDayTimeBean> getMachineWorkDayTime() {
        return (workDayTime == null) ? new ArrayList<>() : workDayTime;
    }

    public Float getDayworktime() {
        return dayworktime == null ? 0F : dayworktime;
    }

    public void setDayworktime(Float dayworktime) {
        this.dayworktime = dayworktime;
    }

    public Float getZjSpeed() {
        return zjSpeed == null ? 0F : zjSpeed;
    }

    public void setZjSpeed(Float zjSpeed) {
        this.zjSpeed = zjSpeed;
    }

    /**
     * float-to-double widening keeps binary error visible, e.g. a stored 0.1f comes back as
     * 0.10000000149011612, not 0.1; a null field gives 0.0.
     */
    public double getZjPull() {
        return zjPull == null ? 0F : zjPull;
    }

    public void setZjPull(Float zjPull) {
        this.zjPull = zjPull;
    }

    /**
     * The 0F literal and any present value are both widened to double, so callers receive a
     * primitive and never null.
     */
    public double getAverageFuelConsumption() {
        return averageFuelConsumption == null ? 0F : averageFuelConsumption;
    }

    public void setAverageFuelConsumption(Float averageFuelConsumption) {
        this.averageFuelConsumption = averageFuelConsumption;
    }


    /**
     * Returns the raw Float, so callers must handle null before comparing versions.
     */
    public Float getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Float dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Returns double even though the field is a Float; null becomes 0.0.
     */
    public double getHoleDepth() {
        return holeDepth == null ? 0F : holeDepth;
    }

    public void setHoleDepth(Float holeDepth) {
        this.holeDepth = holeDepth;
    }

    /**
     * int widened to double, so the value is always whole, e.g. 950 becomes 950.0.
     */
    public double getPowerHeadSpeed() {
        return powerHeadSpeed;
    }

    public void setPowerHeadSpeed(int powerHeadSpeed) {
        this.powerHeadSpeed = powerHeadSpeed;
    }

    /**
     * The _gd pair is read and written separately from the plain and _gps pairs; each defaults to
     * 0.0.
     */
    public double getLongitude_gd() {
        return longitude_gd;
    }

    public void setLongitude_gd(double longitude_gd) {
        this.longitude_gd = longitude_gd;
    }

    public double getLatitude_gd() {
        return latitude_gd;
    }

    public void setLatitude_gd(double latitude_gd) {
        this.latitude_gd = latitude_gd;
    }

    public double getLongitude_gps() {
        return longitude_gps;
    }

    public void setLongitude_gps(double longitude_gps) {
        this.longitude_gps = longitude_gps;
    }

    public double getLatitude_gps() {
        return latitude_gps;
    }

    public void setLatitude_gps(double latitude_gps) {
        this.latitude_gps = latitude_gps;
    }

    public Float getWorkValue() {
        return workValue == null ? 0F : workValue;
    }

    public void setWorkValue(Float workValue) {
        this.workValue = workValue;
    }

    public Float getWktime() {
        return wktime == null ? 0F : wktime;
    }

    public void setWktime(Float wktime) {
        this.wktime = wktime;
    }

    /**
     * Unlike getMachineWorkDayTime, returns null when the list was never set.
     */
    public List<MachineWorkDayTimeBean> getWorkDayTime() {
        return workDayTime;
    }

    public void setWorkDayTime(List<MachineWorkDayTimeBean> workDayTime) {
        this.workDayTime = workDayTime;
    }

    /**
     * fuelConsume reports 0 for null here, while instantFuelConsumption below keeps null.
     */
    public Float getFuelConsume() {
        return fuelConsume == null ? 0f : fuelConsume;
    }

    public void setFuelConsume(Float fuelConsume) {
        this.fuelConsume = fuelConsume;
    }

    public Float getIdleFuelConsume() {
        return idleFuelConsume == null ? 0F : idleFuelConsume;
    }

    public void setIdleFuelConsume(Float idleFuelConsume) {
        this.idleFuelConsume = idleFuelConsume;
    }

    public Float getWorkFuelConsume() {
        return workFuelConsume == null ? 0F : workFuelConsume;
    }

    public void setWorkFuelConsume(Float workFuelConsume) {
        this.workFuelConsume = workFuelConsume;
    }

    /**
     * Double-valued, so the null default is written 0D rather than 0F.
     */
    public Double getIdleTime() {
        return idleTime == null ? 0D : idleTime;
    }

    public void setIdleTime(Double idleTime) {
        this.idleTime = idleTime;
    }

    public Double getWorkTime() {
        return workTime == null ? 0D : workTime;
    }

    public void setWorkTime(Double workTime) {
        this.workTime = workTime;
    }

    /**
     * Pump pressures are returned as raw Doubles, null included, with no default.
     */
    public Double getPrimaryPump1Pressure() {
        return primaryPump1Pressure;
    }

    public void setPrimaryPump1Pressure(Double primaryPump1Pressure) {
        this.primaryPump1Pressure = primaryPump1Pressure;
    }

    public Double getPrimaryPump2Pressure() {
        return primaryPump2Pressure;
    }

    public void setPrimaryPump2Pressure(Double primaryPump2Pressure) {
        this.primaryPump2Pressure = primaryPump2Pressure;
    }

    public Float getEngineSpeed() {
        return engineSpeed == null ? 0F : engineSpeed;
    }

    public void setEngineSpeed(Float engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    /**
     * Plain int returned as stored; 0 is both the default and a possible gear value.
     */
    public int getRunningGear() {
        return runningGear;
    }

    public void setRunningGear(int runningGear) {
        this.runningGear = runningGear;
    }

    public Float getAvgFuleConsume() {
        return avgFuleConsume == null ? 0F : avgFuleConsume;
    }

    public void setAvgFuleConsume(Float avgFuleConsume) {
        this.avgFuleConsume = avgFuleConsume;
    }

    public Float getAvgTotalFuleConsume() {
        return avgTotalFuleConsume == null ? 0F : avgTotalFuleConsume;
    }

    public void setAvgTotalFuleConsume(Float avgTotalFuleConsume) {
        this.avgTotalFuleConsume = avgTotalFuleConsume;
    }

    public Float getPowerHeadSpeedFloat() {
        return powerHeadSpeedFloat == null ? 0F : powerHeadSpeedFloat;
    }

    public void setPowerHeadSpeedFloat(Float powerHeadSpeedFloat) {
        this.powerHeadSpeedFloat = powerHeadSpeedFloat;
    }

    /**
     * int/Integer ternary: a present value is unboxed and reboxed, and null gives 0.
     */
    public Integer getGrabMachineType() {
        return grabMachineType == null ? 0 : grabMachineType;
    }

    public void setGrabMachineType(Integer grabMachineType) {
        this.grabMachineType = grabMachineType;
    }

    public Integer getDisplayVersionNumber() {
        return displayVersionNumber == null ? 0 : displayVersionNumber;
    }

    public void setDisplayVersionNumber(Integer displayVersionNumber) {
        this.displayVersionNumber = displayVersionNumber;
    }

    public Float getWorkLoopCount() {
        return workLoopCount == null ? 0F : workLoopCount;
    }

    public void setWorkLoopCount(Float workLoopCount) {
        this.workLoopCount = workLoopCount;
    }

    public Float getCumulativeWeight() {
        return cumulativeWeight == null ? 0F : cumulativeWeight;
    }

    public void setCumulativeWeight(Float cumulativeWeight) {
        this.cumulativeWeight = cumulativeWeight;
    }

    public Integer getErrorState() {
        return errorState == null ? 0 : errorState;
    }

    public void setErrorState(Integer errorState) {
        this.errorState = errorState;
    }

    public Float getEngineTotalWorktime() {
        return engineTotalWorktime == null ? 0F : engineTotalWorktime;
    }

    public void setEngineTotalWorktime(Float engineTotalWorktime) {
        this.engineTotalWorktime = engineTotalWorktime;
    }

    public Float getTotalFuelConsumption() {
        return totalFuelConsumption == null ? 0F : totalFuelConsumption;
    }

    public void setTotalFuelConsumption(Float totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    /**
     * Null becomes -1 here, matching the field's own note, while the other defaulted Integer
     * getters use 0, so a test for absence has to compare against -1 rather than 0.
     */
    public Integer getWorkmode() {
        return workmode == null ? -1 : workmode;
    }

    public void setWorkmode(Integer workmode) {
        this.workmode = workmode;
    }

    /**
     * Kept separately from workmode; neither accessor updates or derives the other.
     */
    public String getWorkModeStr() {
        return workModeStr;
    }

    public void setWorkModeStr(String workModeStr) {
        this.workModeStr = workModeStr;

    }

    public Float getElectricMotorTotalWorktime() {
        return electricMotorTotalWorktime == null ? 0F : electricMotorTotalWorktime;
    }

    public void setElectricMotorTotalWorktime(Float electricMotorTotalWorktime) {
        this.electricMotorTotalWorktime = electricMotorTotalWorktime;
    }

    public Float getTotalPowerConsumption() {
        return totalPowerConsumption == null ? 0F : totalPowerConsumption;
    }

    public void setTotalPowerConsumption(Float totalPowerConsumption) {
        this.totalPowerConsumption = totalPowerConsumption;
    }

    public Integer getElectricMotorState() {
        return electricMotorState == null ? 0 : electricMotorState;
    }

    public void setElectricMotorState(Integer electricMotorState) {
        this.electricMotorState = electricMotorState;
    }

    /**
     * Returns the raw Float, null included, as do the outlet and bearing getters that follow.
     */
    public Float getSmashWorktime() {
        return smashWorktime;
    }

    public void setSmashWorktime(Float smashWorktime) {
        this.smashWorktime = smashWorktime;
    }

    public Float getOutletOpening() {
        return outletOpening;
    }

    public void setOutletOpening(Float outletOpening) {
        this.outletOpening = outletOpening;
    }

    public Float getBearing1Temperature() {
        return bearing1Temperature;
    }

    public void setBearing1Temperature(Float bearing1Temperature) {
        this.bearing1Temperature = bearing1Temperature;
    }

    public Float getBearing2Temperature() {
        return bearing2Temperature;
    }

    public void setBearing2Temperature(Float bearing2Temperature) {
        this.bearing2Temperature = bearing2Temperature;
    }

    /**
     * The lower-case u after get follows the field name uPhaseCurrent; null maps to 0.
     */
    public Float getuPhaseCurrent() {
        return uPhaseCurrent == null ? 0F : uPhaseCurrent;
    }

    public void setuPhaseCurrent(Float uPhaseCurrent) {
        this.uPhaseCurrent = uPhaseCurrent;
    }

    public Float getuPhaseVoltage() {
        return uPhaseVoltage == null ? 0F : uPhaseVoltage;
    }

    public void setuPhaseVoltage(Float uPhaseVoltage) {
        this.uPhaseVoltage = uPhaseVoltage;
    }

    public Integer getFitting() {
        return fitting == null ? 0 : fitting;
    }

    public void setFitting(Integer fitting) {
        this.fitting = fitting;
    }

    /**
     * Raw Float, unlike fuelConsume, whose getter maps null to 0.
     */
    public Float getInstantFuelConsumption() {
        return instantFuelConsumption;
    }

    public void setInstantFuelConsumption(Float instantFuelConsumption) {
        this.instantFuelConsumption = instantFuelConsumption;
    }

    public Float getAuxiliaryPumpPressure() {
        return auxiliaryPumpPressure;
    }

    public void setAuxiliaryPumpPressure(Float auxiliaryPumpPressure) {
        this.auxiliaryPumpPressure = auxiliaryPumpPressure;
    }

    public Float getPressurizedPressureMonitor() {
        return pressurizedPressureMonitor;
    }

    public void setPressurizedPressureMonitor(Float pressurizedPressureMonitor) {
        this.pressurizedPressureMonitor = pressurizedPressureMonitor;
    }

    public Float getDrillDownDepth() {
        return drillDownDepth;
    }

    public void setDrillDownDepth(Float drillDownDepth) {
        this.drillDownDepth = drillDownDepth;
    }

    /**
     * Primitive boolean, so an unset value reads false.
     */
    public boolean isHaveFuleConsume() {
        return haveFuleConsume;
    }

    public void setHaveFuleConsume(boolean haveFuleConsume) {
        this.haveFuleConsume = haveFuleConsume;
    }

    public float getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(float totalMileage) {
        this.totalMileage = totalMileage;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(float batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public float getEcuDisplacementSpeed() {
        return ecuDisplacementSpeed;
    }

    public void setEcuDisplacementSpeed(float ecuDisplacementSpeed) {
        this.ecuDisplacementSpeed = ecuDisplacementSpeed;
    }

    public float getFuelPressure() {
        return fuelPressure;
    }

    public void setFuelPressure(float fuelPressure) {
        this.fuelPressure = fuelPressure;
    }

    /**
     * Any stored value above 100 is reported as 0, e.g. 120.5 gives 0 while 100 and 85.2 come back
     * unchanged; negative values pass through. The field keeps the original, and toString prints
     * it unfiltered.
     */
    public float getFuelLevel() {

        return fuelLevel > 100 ? 0 : fuelLevel;
    }

    /**
     * Stores the value as given; the limit above applies only on read, so the field can hold
     * values over 100.
     */
    public void setFuelLevel(float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getObdMilMixingDrum() {
        return obdMilMixingDrum;
    }

    public void setObdMilMixingDrum(int obdMilMixingDrum) {
        this.obdMilMixingDrum = obdMilMixingDrum;
    }

    /**
     * Returns the list as stored, possibly null, with no empty-list substitute of the kind
     * getMachineWorkDayTime provides.
     */
    public List<MachineWorkDayTimeBean> getIdleTimeLine() {
        return idleTimeLine;
    }

    public void setIdleTimeLine(List<MachineWorkDayTimeBean> idleTimeLine) {
        this.idleTimeLine = idleTimeLine;
    }

    /**
     * Same as getIdleTimeLine: the stored reference or null, shared with whoever set it.
     */
    public List<MachineWorkDayTimeBean> getSmashTimeLine() {
        return smashTimeLine;
    }

    public void setSmashTimeLine(List<MachineWorkDayTimeBean> smashTimeLine) {
        this.smashTimeLine = smashTimeLine;
    }

    public Float getDayPowerConsumption() {
        return dayPowerConsumption;
    }

    public void setDayPowerConsumption(Float dayPowerConsumption) {
        this.dayPowerConsumption = dayPowerConsumption;
    }

    /**
     * 尿素液位
     */
    private Double ureaLevel;

    /**
     * Returns the raw Double; separate from the String ureaLevelSignalCalibration, and nothing
     * here relates the two.
     */
    public Double getUreaLevel() {
        return ureaLevel;
    }

    public void setUreaLevel(Double ureaLevel) {
        this.ureaLevel = ureaLevel;
    }

    /**
     * Primitive long, 0 when unset; not included in toString.
     */
    public long getReceiveTimeValidLal() {
        return receiveTimeValidLal;
    }

    public void setReceiveTimeValidLal(long receiveTimeValidLal) {
        this.receiveTimeValidLal = receiveTimeValidLal;
    }

    /**
     * Reads the isChooseLoc field declared near the top of the class; it is false until set.
     */
    public boolean isChooseLoc() {
        return isChooseLoc;
    }

    public void setChooseLoc(boolean chooseLoc) {
        isChooseLoc = chooseLoc;
    }

    /**
     * receiveTimeValidLal and signalSource are primitives whose accessors sit just above and below
     * them; neither appears in toString.
     */
    private long receiveTimeValidLal;
    private int signalSource;

    public int getSignalSource() {
        return signalSource;
    }

    public void setSignalSource(int signalSource) {
        this.signalSource = signalSource;
    }

    public String getSingleCumulativeWeight() {
        return singleCumulativeWeight;
    }

    public void setSingleCumulativeWeight(String singleCumulativeWeight) {
        this.singleCumulativeWeight = singleCumulativeWeight;
    }

    public String getPowerOnTotalBucketCount() {
        return powerOnTotalBucketCount;
    }

    public void setPowerOnTotalBucketCount(String powerOnTotalBucketCount) {
        this.powerOnTotalBucketCount = powerOnTotalBucketCount;
    }

    public String getProduceTotalWeight() {
        return produceTotalWeight;
    }

    public void setProduceTotalWeight(String produceTotalWeight) {
        this.produceTotalWeight = produceTotalWeight;
    }

    public String getPowerOnTotalWeight() {
        return powerOnTotalWeight;
    }

    public void setPowerOnTotalWeight(String powerOnTotalWeight) {
        this.powerOnTotalWeight = powerOnTotalWeight;
    }

    public String getProduceTotalBucketCount() {
        return produceTotalBucketCount;
    }

    public void setProduceTotalBucketCount(String produceTotalBucketCount) {
        this.produceTotalBucketCount = produceTotalBucketCount;
    }

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    public Float getTotalReWorktime() {
        return totalReWorktime;
    }

    public void setTotalReWorktime(Float totalReWorktime) {
        this.totalReWorktime = totalReWorktime;
    }

    public Float getTotalGpWorktime() {
        return totalGpWorktime;
    }

    public void setTotalGpWorktime(Float totalGpWorktime) {
        this.totalGpWorktime = totalGpWorktime;
    }

    public Float getTotalEvWorktime() {
        return totalEvWorktime;
    }

    public void setTotalEvWorktime(Float totalEvWorktime) {
        this.totalEvWorktime = totalEvWorktime;
    }

    /**
     * Plain int, 0 until set, and not part of toString.
     */
    public int getPowerSourceMode() {
        return powerSourceMode;
    }

    public void setPowerSourceMode(int powerSourceMode) {
        this.powerSourceMode = powerSourceMode;
    }

    private int powerSourceMode;

    public int getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    private int hostStatus;

    /**
     * Primitive int, separate from the boxed bmsHighVoltageStatus and tmsHigeVoltage fields, so it
     * reads 0 rather than null when unset.
     */
    public int getBatteryHighVoltageStatus() {
        return batteryHighVoltageStatus;
    }

    public void setBatteryHighVoltageStatus(int batteryHighVoltageStatus) {
        this.batteryHighVoltageStatus = batteryHighVoltageStatus;
    }

    /**
     * 电池高压状态
     */
    private int batteryHighVoltageStatus;

    /**
     * 当前钻孔深度
     **/
    public float getCurrentDepth() {
        // Primitive float, so 0 when unset; held apart from holeDepth and drillDownDepth.
        return currentDepth;
    }

    public void setCurrentDepth(float currentDepth) {
        this.currentDepth = currentDepth;
    }

    /**
     * 加压压力 bar
     **/
    public float getPressurizationPressure() {
        return pressurizationPressure;
    }

    public void setPressurizationPressure(float pressurizationPressure) {
        this.pressurizationPressure = pressurizationPressure;
    }

    /**
     * 电池电流 A
     **/
    public float getBatteryPackTotalcurrent() {
        // Primitive float separate from packCurrent, which is a boxed Double with its own
        // accessors.
        return batteryPackTotalcurrent;
    }

    public void setBatteryPackTotalcurrent(float batteryPackTotalcurrent) {
        this.batteryPackTotalcurrent = batteryPackTotalcurrent;
    }

    /**
     * 电池电压 V
     **/
    public float getBatteryPackInsideVoltage() {
        // Primitive float separate from packVoltage and batteryVoltage, each with its own
        // accessors.
        return batteryPackInsideVoltage;
    }

    public void setBatteryPackInsideVoltage(float batteryPackInsideVoltage) {
        this.batteryPackInsideVoltage = batteryPackInsideVoltage;
    }

    /**
     * 桅杆角度X
     **/
    public float getMastAngleX() {
        return mastAngleX;
    }

    public void setMastAngleX(float mastAngleX) {
        this.mastAngleX = mastAngleX;
    }

    /**
     * 桅杆角度Y
     **/
    public float getMastAngleY() {
        return mastAngleY;
    }

    public void setMastAngleY(float mastAngleY) {
        this.mastAngleY = mastAngleY;
    }

    /**
     * 旋转角度°
     **/
    public float getRotationAngle() {
        // Primitive float returned as stored, with no wrapping of the angle into any range.
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * Builds its text from raw fields, not getters, so nulls print as null, fuelLevel shows values
     * above 100, and workmode prints null rather than -1. Only part of the state is listed:
     * altitude, workEx, excavatorExtra, brandBindInfoDTO, todayFuel, ureaLevel and the charging,
     * angle and battery-pack fields, among others, do not appear.
     */
    @Override
    public String toString() {
        // Plain string concatenation: each null reference becomes the text null, floats print in
        // Float's own format, e.g. 0.0 for an unset primitive, and workDayTime prints through the
        // list's own toString, one entry per element.
        return "DetailData{" +
                "powerType=" + powerType +
                ", serialno='" + serialno + '\'' +
                ", macid='" + macid + '\'' +
                ", macclass=" + macclass +
                ", machine_nick_name='" + machine_nick_name + '\'' +
                ", machine_group_name='" + machine_group_name + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", machine_description='" + machine_description + '\'' +
                ", dtime=" + dtime +
                ", division='" + division + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", function_machine_view=" + function_machine_view +
                ", function_machine_service=" + function_machine_service +
                ", function_payment=" + function_payment +
                ", updatetime=" + updatetime +
                ", gps=" + gps +
                ", totalwktime=" + totalwktime +
                ", state=" + state +
                ", steppos=" + steppos +
                ", waterTemperature=" + waterTemperature +
                ", oillev=" + oillev +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", longitude_gd=" + longitude_gd +
                ", latitude_gd=" + latitude_gd +
                ", longitude_gps=" + longitude_gps +
                ", latitude_gps=" + latitude_gps +
                ", maintenance=" + maintenance +
                ", maintenance_stage=" + maintenance_stage +
                ", workValue=" + workValue +
                ", wktime=" + wktime +
                ", zjSpeed=" + zjSpeed +
                ", zjPull=" + zjPull +
                ", averageFuelConsumption=" + averageFuelConsumption +
                ", holeDepth=" + holeDepth +
                ", powerHeadSpeed=" + powerHeadSpeed +
                ", engineSpeed=" + engineSpeed +
                ", dataVersion=" + dataVersion +
                ", workDayTime=" + workDayTime +
                ", dayworktime=" + dayworktime +
                ", fuelConsume=" + fuelConsume +
                ", dayPowerConsumption=" + dayPowerConsumption +
                ", idleFuelConsume=" + idleFuelConsume +
                ", workFuelConsume=" + workFuelConsume +
                ", idleTime=" + idleTime +
                ", workTime=" + workTime +
                ", primaryPump1Pressure=" + primaryPump1Pressure +
                ", primaryPump2Pressure=" + primaryPump2Pressure +
                ", runningGear=" + runningGear +
                ", avgFuleConsume=" + avgFuleConsume +
                ", avgTotalFuleConsume=" + avgTotalFuleConsume +
                ", powerHeadSpeedFloat=" + powerHeadSpeedFloat +
                ", fitting=" + fitting +
                ", grabMachineType=" + grabMachineType +
                ", displayVersionNumber=" + displayVersionNumber +
                ", workLoopCount=" + workLoopCount +
                ", cumulativeWeight=" + cumulativeWeight +
                ", errorState=" + errorState +
                ", engineTotalWorktime=" + engineTotalWorktime +
                ", totalFuelConsumption=" + totalFuelConsumption +
                ", workmode=" + workmode +
                ", electricMotorTotalWorktime=" + electricMotorTotalWorktime +
                ", totalPowerConsumption=" + totalPowerConsumption +
                ", electricMotorState=" + electricMotorState +
                ", uPhaseCurrent=" + uPhaseCurrent +
                ", uPhaseVoltage=" + uPhaseVoltage +
                ", instantFuelConsumption=" + instantFuelConsumption +
                ", auxiliaryPumpPressure=" + auxiliaryPumpPressure +
                ", pressurizedPressureMonitor=" + pressurizedPressureMonitor +
                ", drillDownDepth=" + drillDownDepth +
                ", smashWorktime=" + smashWorktime +
                ", totalTimeSmash=" + totalTimeSmash +
                ", outletOpening=" + outletOpening +
                ", bearing1Temperature=" + bearing1Temperature +
                ", bearing2Temperature=" + bearing2Temperature +
                ", totalMileage=" + totalMileage +
                ", batteryVoltage=" + batteryVoltage +
                ", ecuDisplacementSpeed=" + ecuDisplacementSpeed +
                ", fuelPressure=" + fuelPressure +
                ", fuelLevel=" + fuelLevel +
                ", obdMilMixingDrum=" + obdMilMixingDrum +
                ", ureaLevelSignalCalibration='" + ureaLevelSignalCalibration + '\'' +
                ", waterTemperatureGauge=" + waterTemperatureGauge +
                ", pedalThrottleOpening=" + pedalThrottleOpening +
                ", mixingDrumSpeed=" + mixingDrumSpeed +
                ", oilPressure=" + oilPressure +
                ", doorOpeningAlarm='" + doorOpeningAlarm + '\'' +
                ", emergencyFlasherAlarm='" + emergencyFlasherAlarm + '\'' +
                ", lowAirPressureAlarm='" + lowAirPressureAlarm + '\'' +
                ", parkingAlarm='" + parkingAlarm + '\'' +
                ", seatbeltAlarm='" + seatbeltAlarm + '\'' +
                ", laneDepartureAlarm='" + laneDepartureAlarm + '\'' +
                ", oilLevel=" + oilLevel +
                ", drivingState='" + drivingState + '\'' +
                ", dailyMileage=" + dailyMileage +
                ", worktime=" + worktime +
                ", haveFuleConsume=" + haveFuleConsume +
                ", lockLevel=" + lockLevel +
                ", lockLevelDesc='" + lockLevelDesc + '\'' +
                ", hydraulicOilTemperature=" + hydraulicOilTemperature +
                ", chargingStatus=" + chargingStatus +
                ", dcdcStatus=" + dcdcStatus +
                ", driveMotorControllerTemperature=" + driveMotorControllerTemperature +
                ", workMotorTemperature=" + workMotorTemperature +
                ", workMotorTorque=" + workMotorTorque +
                ", driveMotorTemperature=" + driveMotorTemperature +
                ", driveMotorTorque=" + driveMotorTorque +
                ", totalChargingPower=" + totalChargingPower +
                ", totalDischargingPower=" + totalDischargingPower +
                ", maxCellVoltage=" + maxCellVoltage +
                ", minCellVoltage=" + minCellVoltage +
                ", maxCellTemperature=" + maxCellTemperature +
                ", minCellTemperature=" + minCellTemperature +
                ", workMotorTargetSpeed=" + workMotorTargetSpeed +
                ", packVoltage=" + packVoltage +
                ", workMotorSpeed=" + workMotorSpeed +
                ", packCurrent=" + packCurrent +
                ", driveMotorSpeed=" + driveMotorSpeed +
                ", batterySOC=" + batterySOC +
                ", batterySOH=" + batterySOH +
                ", mainPositive=" + mainPositive +
                ", mainNegative=" + mainNegative +
                ", precharge=" + precharge +
                ", heatPositiveRelay=" + heatPositiveRelay +
                ", heatNegativeRelay=" + heatNegativeRelay +
                ", chargeStatus=" + chargeStatus +
                ", tmsHigeVoltage=" + tmsHigeVoltage +
                ", bmsHighVoltageStatus=" + bmsHighVoltageStatus +
                ", bmsBalanceStatus=" + bmsBalanceStatus +
                ", chargeConnectStatus=" + chargeConnectStatus +
                ", highInterlockingStatus=" + highInterlockingStatus +
                ", bmsChargingMode=" + bmsChargingMode +
                ", heatingStatus=" + heatingStatus +
                ", coolingStatus=" + coolingStatus +
                ", tmsWorkStatus=" + tmsWorkStatus +
                ", tmsErrorLevel=" + tmsErrorLevel +
                ", faultLevel=" + faultLevel +
                ", faultCode=" + faultCode +
                ", tmsFaultLevel=" + tmsFaultLevel +
                '}';
    }
}
