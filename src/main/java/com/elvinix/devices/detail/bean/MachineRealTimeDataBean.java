/*
 * Holds one real-time telemetry snapshot of a machine as a mutable, serializable bean. It covers
 * load and boom readings, engine and hydraulic values, solenoid and alarm flags, drilling and
 * milling measurements, fuel and work-time totals, and positions in three coordinate pairs. Every
 * value comes in through a setter and goes out through a getter, and no method computes or checks
 * one field from another, so keeping related fields consistent is left to whoever fills the bean.
 * Primitive fields read as zero until set and wrapper fields read as null, except that the
 * fuelLevel getter turns null into 0f.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances pass through Java object serialization. That only
 * succeeds if every field's runtime value is itself serializable, including the List
 * implementation held in dayWorkTimePointList and its MachineWorkDayTimeBean2 elements. Neither
 * equals nor hashCode is overridden here, so two beans with identical readings are still unequal
 * in sets and as map keys.
 */
public class MachineRealTimeDataBean implements Serializable {

    private String receiveTimeValidLal; //时间valid的值

    /**
     * The Float fields from here down are null until set, so readers must check for null before
     * unboxing. Assigning a null Float to a float throws NullPointerException.
     */
    private Float ratedLiftingCapacity;//存储起重额定载荷

    private Float loadWeightNow;//即时载荷

    private Float mainBoomLength;//主臂长

    private Float boom2Length;//第二节臂长

    private Float mainBoomAngle;//主臂角度

    private Float jibHeight;//副臂高度

    private Float jibAmplitude;//副臂幅度

    /**
     * This Float engine speed is kept apart from the String vcuEngActSpd below. Each is set on its
     * own, and the class never copies one into the other, so the two may disagree.
     */
    private Float engineSpeed;//ECU当前引擎转速值

    private Float ecuDisplacementSpeed;//ECU当前摆盘位移百分比

    /**
     * Cumulative totals such as this one are plain Floats. The bean neither adds to them nor
     * checks that a new value is not smaller than the one it replaces, so a lower total simply
     * overwrites a higher one.
     */
    private Float engineTotalHoursOfOperation;//总工作时长，工作状态时

    private Float operatingworkFuelConsumption;//总工作油耗，工作状态时

    private Float drivingFuelConsumption;//总行驶油耗，工作状态时

    private Float powerOnTime;//蓄电池通电时长

    private Float fuelWorkTime;//燃油工作时长

    private Float totalodometer;//总里程，工作状态时

    /**
     * Primitive int counters default to 0, so an unset count cannot be told apart from a reported
     * zero.
     */
    private int overloadTimes;//超载累计次数、行驶状态时

    private int liftingNumber;//起重循环次数(已经做完)，工作状态时

    private Float engineOilPressure1;//发动机油压 (kPa)

    private Float systemVoltage;//系统电压 (V)

    private Float brakePressure;//制动压力1 (MPa)

    private Float brakingPressure2;//制动压力2 (MPa)

    private Float environmentTemperature;//环境温度(℃)

    private Float engineOilLevel;//发动机油位 (mm)

    private Float engineCoolantTemperature;//发动机冷却液温度

    /**
     * The solenoid, button and alarm flags from here to speedSettingAlarm are primitive ints. Each
     * reads 0 until set and can never be null. No range is enforced, so any int passed to a setter
     * is kept as given, whether 0, 1 or something else.
     */
    private int masterControlValveSol;//总阀先导电磁阀

    private int cranecabShiftSol;//驾驶室换向电磁阀

    private int cranecabStepOutSol;//伸阀电磁阀

    private int cranecabStepInSol;//缩阀电磁阀

    private int cranecabShiftUpSol;//驾驶室举升电磁阀

    private int cranecabShiftDownSol;//驾驶室降落电磁阀

    private int counterweightUpButton;//配重提升按钮

    private int counterweightDownButton;//配重下降按钮

    private int rotationControlSolenoidValve;//回转控制电磁阀

    private int freeSwingBtn;//自由回转按钮

    private int winchFastSwitch;//卷扬快速开关

    private int alarmMainWinch;//主卷扬报警

    private int alarmAuxiliaryWinch;//副卷扬报警

    private int boomTelescopeAuxiliaryHoistShiftValve;//变幅伸缩副卷扬换向阀电磁铁

    private int alarmBuzzer;//蜂鸣器报警

    private int horn;//喇叭

    private int lowerVehicleTakeOff;//下车起动电机

    private int canBusAlarm;//CAN总线报警

    private int virtualWallAlarm;//电子围栏报警

    private int gpsCountdownAlarm;//GPS倒计时状态

    private int lmiAlarmMaxAngle;//LMI报警(最大角度)

    private int lmiAlarmMinAngle;//LMI报警(最小角度)

    private int momentalOver90percentAlarm;//力矩超过90%报警

    private int overloadAlarm;//超载报警

    private int alarmForceRelease;//力矩释放报警

    private int alarmOverloadRelease;//超载释放报警

    private int alarmHeightLimit;//高度限制报警

    private int alarmAnemometer; //风速仪超标报警

    private int speedSettingAlarm;//转速设定报警

    /**
     * These VCU and ECU readings are stored as Strings even where they carry numbers. Nothing in
     * this class parses them, so the unit and number format are whatever the caller supplied, and
     * a null stays null.
     */
    private String vcuWalkMode;//行走模式

    private String vcuRockDrillMode;//钻进模式

    private String vcuPositeMode;//复合模式

    private String vcuRodChgMode;//自动倒杆模式

    private String vcuDrillMode;//钻杆方式

    /**
     * A primitive double, so it is 0.0 until set and never null. The boxed getter and one of the
     * two setters further down convert between double and Double on every call.
     */
    private double mainHoistSpeed;//主卷扬速度

    private String vcuEngGear;//ECU当前引擎档位

    private String vcuEngActSpd;//ECU当前引擎转速值

    private String vcuPwrHdPushPres;//ECU当前动力头推进压力

    private String vcuAirCompContainPres;//ECU当前储气罐压力

    private String vcuPwrHdTurnSped;//ECU当前动力头转速值

    private String ecm1FuelRate;//ECU当前燃油消耗率

    private String vcuAuxVlvMPres;//ECU当前液压油压（辅泵）

    private String vcuMnPmp1Pres;//ECU当前主泵1压力值

    private String vcuMnPmp2Pres;//ECU当前主泵2压力值

    private String ecm1EngClntTemp;//ECU当前发动机冷却液温度

    private String vcuHydrOilTempSens;//ECU当前液压油温度

    private String vcuAirCompHiPresTemp;//ECU当前高压温度

    private String vcuAirCompLowPresTemp;//ECU当前低压温度

    /**
     * Another primitive flag like the alarm fields above: 0 until set, and any int is accepted.
     */
    private int fitting; //配件防丢报警

    /**
     * From here the readings mostly use Double and Integer wrappers, so an unset reading stays
     * null rather than 0. This lets a consumer tell a missing value from a real zero, at the cost
     * of null checks before any arithmetic.
     */
    private Double engineTorqueRatio;//发动机扭矩比值

    private Double  mainHoistTension;//主卷扬张力

    private Double  leftMillingWheelSpeed;//左铣轮速度

    private Double  rightMillingWheelSpeed;//右铣轮速度

    private Double  mudPumpSpeed;//泥浆泵速度

    private Double  mudPumpFlow;//泥浆泵流量

    private Integer  hydraulicOilLevel;//液压油液位

    private Integer  feedSpeedRegulatingValve;//进给调速阀

    private Double  drillingDepth;//钻孔深度

    private Double  groovingDepth;//开槽深度

    private Double  instantFuelConsumption;//瞬时油耗

    private Double  feedingForce;//进给力

    private Double  primaryPump1Pressure;//主油泵1两路压力和（简称主一泵）

    private Double  primaryPump2Pressure;//主油泵2压力   （铣轮主二泵）

    private Double  mudPumpOilPressure;//泥浆泵的油压

    private Double  auxiliaryPumpPressure;//副油泵压力

    private Double  leftMillingWheelGearboxOilTemperature;//左铣轮减速箱油温

    private Double  rightMillingWheelGearboxOilTemperature;//右铣轮减速箱油温

    private Double  leftMillingWheelGearboxOilPressure;//左铣轮减速箱油压

    private Double  rightMillingWheelGearboxOilPressure;//右铣轮减速箱油压

    private Double  dipX;//倾角X

    private Double  dipY;//倾角Y

    private Double  toolHolderTranslationX;//刀具架横移X

    private Double  toolHolderTranslationY;//刀具架纵移Y

    /**
     * A Boolean wrapper, so it has three states: true, false, or null when never set. Testing the
     * getter's result directly in an if throws NullPointerException in the null case.
     */
    private Boolean  havefuleconsume;//是否显示总油耗

    private String  lockLevelDesc;//锁车等级描述

    /**
     * The codes listed in the existing comment are not checked, so a value such as 5 or 0 is
     * stored and returned unchanged. Null means the level was never set, which is separate from
     * the -1 code.
     */
    private Integer batteryLevel;//电池电量 -1 未知 1： <=20% 2：20%~ 40% 3：40%~60% 4：>=60%

    private Double vbat;//蓄电池电压(V)

    /**
     * Like batteryLevel, the value is not checked against the listed codes. Null means never set,
     * which is neither of the two listed states.
     */
    private Integer chargingState;//充电状态0：充电中 1：放电

    private String gearDesc;//档位描述

    private Double  remainingFuel;//剩余燃油率

    private Double  workBarHeight;//工作杆高度

    private Double  totalWorktime;//总工作时长

    private Double  worktime;//当天工作时长

    /**
     * Kept as text, so the percentage arrives already formatted. Nothing here computes it from
     * worktime and totalWorktime, and a change to either of those leaves this string as it was.
     */
    private String  dayWorkTimeRate; //当天工作时长百分比（基于总）

    /**
     * This one field is reached through two accessor pairs,
     * getDayWorkTimePointList/setDayWorkTimePointList and getWorkDayTime/setWorkDayTime. A write
     * through either pair replaces what both getters return. The list reference is stored and
     * handed back without copying, so changes a caller makes to the list show up in the bean.
     */
    private List<MachineWorkDayTimeBean2> dayWorkTimePointList;

    /**
     * This field is separate from worktime above, and the class does not keep the two equal. A
     * caller that updates one must update the other itself if both are read.
     */
    private Double  dayworktime;//当日工作时长

    /**
     * Formatted text, like dayWorkTimeRate. It is not derived from idletime here, so the two can
     * drift apart unless both are set together.
     */
    private String  idleTimeRate; //本日怠速率

    private String stateDesc;//设备状态描述

    private Double  totalFuelConsumption;//总油耗

    private Double  todayFuel;//当日油耗

    private String  rotaryMotorGearDesc; //回转马达档位描述

    private String  pushPullMotorGearDesc; //推拉马达档位描述

    /**
     * Turns an unset or null-set fuel level into 0f, so this getter never returns null, unlike the
     * other Float getters in this class. The cost is that a caller cannot tell a missing reading
     * from an empty tank. For example, after setFuelLevel((Float) null) this returns 0.0f.
     */
    public Float getFuelLevel() {
        return fuelLevel==null?0f:fuelLevel;
    }

    /**
     * This primitive overload boxes the float on assignment, so it can never store null. A call
     * with a float literal such as 42.5f binds here rather than to setFuelLevel(Float), because
     * Java prefers an exact primitive match over boxing.
     */
    public void setFuelLevel(float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /**
     * Declared after its accessors, which Java allows for instance fields. It is the only Float
     * here whose getter maps null to zero.
     */
    private Float fuelLevel;//燃油液位

    private String zehdSpart;

    /**
     * A primitive long, so it is 0 until set. Code that checks whether a receive time was ever
     * recorded has to compare with 0, because it can never be null.
     */
    private long receiveTime;// 接收时间

    private String serialNo;//设备序号

    private String division;

    /**
     * A primitive int, so an unset bean reports version 0. Any branch on the version treats such a
     * bean as version 0.
     */
    private int dataVersion;// 数据版本

    /**
     * Three longitude/latitude pairs are held side by side: this one and the Bd and Gd pairs
     * below. The class converts none into another, so each pair is filled separately and one may
     * be null while another is set.
     */
    private Double longitude;//经度

    private Double latitude;//纬度

    /**
     * Not computed from dayWorkTimePointList here. It holds whatever value the setter was given,
     * so it can disagree with the sum of the list's points.
     */
    private Double workTimeLineTotal;//工作时间线总计

    /**
     * The numeric gear and the text in gearDesc are independent fields, and nothing here keeps
     * them in step, so both must be set for them to match. The same applies to state and stateDesc
     * below.
     */
    private int gear; // 挡位

    private int state;//设备状态

    /**
     * Separate from totalFuelConsumption and todayFuel, and none of the three is computed from the
     * others. havefuleconsume is also set independently, so it does not reflect whether any of
     * these is null.
     */
    private Double fuelconsume; //燃油消耗量

    /**
     * Held apart from engineCoolantTemperature (a Float) and ecm1EngClntTemp (a String). The class
     * copies none of them into another, so a caller may fill any subset of the three.
     */
    private Double coolingWaterTemperature; //冷却水温度

    private Double idletime; //怠速时间

    private Double  longitudeBd;//经度-百度

    private Double  latitudeBd;//纬度-百度

    private Double  longitudeGd;//经度-高德

    private Double  latitudeGd;//纬度-高德

    private Double rotaryTorque;//回转扭矩 kN.m

    private Double mudPressure;//泥浆压力

    private Double pushAndPullForce;//推拉力 kN

    private Double pushPullPumpPressure;//推拉泵压 MPa

    private Double rotaryPumpPressure;//回转泵压 MPa

    private Double clampingPressure;//夹紧压力

    /**
     * The Integer mode and the intelligentDrillingModeDesc text are stored separately. A mode code
     * and its description can therefore disagree unless the caller sets both from the same source.
     */
    private Integer intelligentDrillingSwitch;//智能钻进开关

    private Integer intelligentDrillingMode;//智能钻进模式

    private String intelligentDrillingModeDesc;//智能钻进模式描述

    private Double targetPressureSetting; // 目标压力设定 MPa


    public String getReceiveTimeValidLal() {
        return receiveTimeValidLal;
    }

    public void setReceiveTimeValidLal(String receiveTimeValidLal) {
        this.receiveTimeValidLal = receiveTimeValidLal;
    }

    /**
     * Returns the stored Float itself, which is null when unset. Assigning the result to a float
     * unboxes it and throws NullPointerException on null, the case that getFuelLevel avoids by
     * returning 0f.
     */
    public Float getRatedLiftingCapacity() {
        return ratedLiftingCapacity;
    }

    /**
     * Accepts null, which clears the reading. No check ties the rated load to loadWeightNow or
     * requires it to be positive; for example, 10.0f rated with 12.0f current load is stored
     * without complaint.
     */
    public void setRatedLiftingCapacity(Float ratedLiftingCapacity) {
        this.ratedLiftingCapacity = ratedLiftingCapacity;
    }

    public Float getLoadWeightNow() {
        return loadWeightNow;
    }

    public void setLoadWeightNow(Float loadWeightNow) {
        this.loadWeightNow = loadWeightNow;
    }

    public Float getMainBoomLength() {
        return mainBoomLength;
    }

    public void setMainBoomLength(Float mainBoomLength) {
        this.mainBoomLength = mainBoomLength;
    }

    public Float getBoom2Length() {
        return boom2Length;
    }

    public void setBoom2Length(Float boom2Length) {
        this.boom2Length = boom2Length;
    }

    public Float getMainBoomAngle() {
        return mainBoomAngle;
    }

    public void setMainBoomAngle(Float mainBoomAngle) {
        this.mainBoomAngle = mainBoomAngle;
    }

    public Float getJibHeight() {
        return jibHeight;
    }

    public void setJibHeight(Float jibHeight) {
        this.jibHeight = jibHeight;
    }

    public Float getJibAmplitude() {
        return jibAmplitude;
    }

    public void setJibAmplitude(Float jibAmplitude) {
        this.jibAmplitude = jibAmplitude;
    }

    public Float getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(Float engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public Float getEcuDisplacementSpeed() {
        return ecuDisplacementSpeed;
    }

    public void setEcuDisplacementSpeed(Float ecuDisplacementSpeed) {
        this.ecuDisplacementSpeed = ecuDisplacementSpeed;
    }

    public Float getEngineTotalHoursOfOperation() {
        return engineTotalHoursOfOperation;
    }

    public void setEngineTotalHoursOfOperation(Float engineTotalHoursOfOperation) {
        this.engineTotalHoursOfOperation = engineTotalHoursOfOperation;
    }

    public Float getOperatingworkFuelConsumption() {
        return operatingworkFuelConsumption;
    }

    public void setOperatingworkFuelConsumption(Float operatingworkFuelConsumption) {
        this.operatingworkFuelConsumption = operatingworkFuelConsumption;
    }

    public Float getDrivingFuelConsumption() {
        return drivingFuelConsumption;
    }

    public void setDrivingFuelConsumption(Float drivingFuelConsumption) {
        this.drivingFuelConsumption = drivingFuelConsumption;
    }

    public Float getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(Float powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    public Float getFuelWorkTime() {
        return fuelWorkTime;
    }

    public void setFuelWorkTime(Float fuelWorkTime) {
        this.fuelWorkTime = fuelWorkTime;
    }

    public Float getTotalodometer() {
        return totalodometer;
    }

    public void setTotalodometer(Float totalodometer) {
        this.totalodometer = totalodometer;
    }

    public int getOverloadTimes() {
        return overloadTimes;
    }

    /**
     * Takes a primitive int, so a caller passing a null Integer gets a NullPointerException at the
     * call when the argument is unboxed, before this method runs. The same holds for every int
     * setter in this class.
     */
    public void setOverloadTimes(int overloadTimes) {
        this.overloadTimes = overloadTimes;
    }

    public int getLiftingNumber() {
        return liftingNumber;
    }

    public void setLiftingNumber(int liftingNumber) {
        this.liftingNumber = liftingNumber;
    }

    public Float getEngineOilPressure1() {
        return engineOilPressure1;
    }

    public void setEngineOilPressure1(Float engineOilPressure1) {
        this.engineOilPressure1 = engineOilPressure1;
    }

    public Float getSystemVoltage() {
        return systemVoltage;
    }

    public void setSystemVoltage(Float systemVoltage) {
        this.systemVoltage = systemVoltage;
    }

    public Float getBrakePressure() {
        return brakePressure;
    }

    public void setBrakePressure(Float brakePressure) {
        this.brakePressure = brakePressure;
    }

    public Float getBrakingPressure2() {
        return brakingPressure2;
    }

    public void setBrakingPressure2(Float brakingPressure2) {
        this.brakingPressure2 = brakingPressure2;
    }

    public Float getEnvironmentTemperature() {
        return environmentTemperature;
    }

    public void setEnvironmentTemperature(Float environmentTemperature) {
        this.environmentTemperature = environmentTemperature;
    }

    public Float getEngineOilLevel() {
        return engineOilLevel;
    }

    public void setEngineOilLevel(Float engineOilLevel) {
        this.engineOilLevel = engineOilLevel;
    }

    public Float getEngineCoolantTemperature() {
        return engineCoolantTemperature;
    }

    public void setEngineCoolantTemperature(Float engineCoolantTemperature) {
        this.engineCoolantTemperature = engineCoolantTemperature;
    }

    public int getMasterControlValveSol() {
        return masterControlValveSol;
    }

    public void setMasterControlValveSol(int masterControlValveSol) {
        this.masterControlValveSol = masterControlValveSol;
    }

    public int getCranecabShiftSol() {
        return cranecabShiftSol;
    }

    public void setCranecabShiftSol(int cranecabShiftSol) {
        this.cranecabShiftSol = cranecabShiftSol;
    }

    public int getCranecabStepOutSol() {
        return cranecabStepOutSol;
    }

    public void setCranecabStepOutSol(int cranecabStepOutSol) {
        this.cranecabStepOutSol = cranecabStepOutSol;
    }

    public int getCranecabStepInSol() {
        return cranecabStepInSol;
    }

    public void setCranecabStepInSol(int cranecabStepInSol) {
        this.cranecabStepInSol = cranecabStepInSol;
    }

    public int getCranecabShiftUpSol() {
        return cranecabShiftUpSol;
    }

    public void setCranecabShiftUpSol(int cranecabShiftUpSol) {
        this.cranecabShiftUpSol = cranecabShiftUpSol;
    }

    public int getCranecabShiftDownSol() {
        return cranecabShiftDownSol;
    }

    public void setCranecabShiftDownSol(int cranecabShiftDownSol) {
        this.cranecabShiftDownSol = cranecabShiftDownSol;
    }

    public int getCounterweightUpButton() {
        return counterweightUpButton;
    }

    public void setCounterweightUpButton(int counterweightUpButton) {
        this.counterweightUpButton = counterweightUpButton;
    }

    public int getCounterweightDownButton() {
        return counterweightDownButton;
    }

    public void setCounterweightDownButton(int counterweightDownButton) {
        this.counterweightDownButton = counterweightDownButton;
    }

    public int getRotationControlSolenoidValve() {
        return rotationControlSolenoidValve;
    }

    public void setRotationControlSolenoidValve(int rotationControlSolenoidValve) {
        this.rotationControlSolenoidValve = rotationControlSolenoidValve;
    }

    public int getFreeSwingBtn() {
        return freeSwingBtn;
    }

    public void setFreeSwingBtn(int freeSwingBtn) {
        this.freeSwingBtn = freeSwingBtn;
    }

    public int getWinchFastSwitch() {
        return winchFastSwitch;
    }

    public void setWinchFastSwitch(int winchFastSwitch) {
        this.winchFastSwitch = winchFastSwitch;
    }

    public int getAlarmMainWinch() {
        return alarmMainWinch;
    }

    public void setAlarmMainWinch(int alarmMainWinch) {
        this.alarmMainWinch = alarmMainWinch;
    }

    public int getAlarmAuxiliaryWinch() {
        return alarmAuxiliaryWinch;
    }

    public void setAlarmAuxiliaryWinch(int alarmAuxiliaryWinch) {
        this.alarmAuxiliaryWinch = alarmAuxiliaryWinch;
    }

    public int getBoomTelescopeAuxiliaryHoistShiftValve() {
        return boomTelescopeAuxiliaryHoistShiftValve;
    }

    public void setBoomTelescopeAuxiliaryHoistShiftValve(int boomTelescopeAuxiliaryHoistShiftValve) {
        this.boomTelescopeAuxiliaryHoistShiftValve = boomTelescopeAuxiliaryHoistShiftValve;
    }

    public int getAlarmBuzzer() {
        return alarmBuzzer;
    }

    public void setAlarmBuzzer(int alarmBuzzer) {
        this.alarmBuzzer = alarmBuzzer;
    }

    public int getHorn() {
        return horn;
    }

    public void setHorn(int horn) {
        this.horn = horn;
    }

    public int getLowerVehicleTakeOff() {
        return lowerVehicleTakeOff;
    }

    public void setLowerVehicleTakeOff(int lowerVehicleTakeOff) {
        this.lowerVehicleTakeOff = lowerVehicleTakeOff;
    }

    public int getCanBusAlarm() {
        return canBusAlarm;
    }

    public void setCanBusAlarm(int canBusAlarm) {
        this.canBusAlarm = canBusAlarm;
    }

    public int getVirtualWallAlarm() {
        return virtualWallAlarm;
    }

    public void setVirtualWallAlarm(int virtualWallAlarm) {
        this.virtualWallAlarm = virtualWallAlarm;
    }

    public int getGpsCountdownAlarm() {
        return gpsCountdownAlarm;
    }

    public void setGpsCountdownAlarm(int gpsCountdownAlarm) {
        this.gpsCountdownAlarm = gpsCountdownAlarm;
    }

    public int getLmiAlarmMaxAngle() {
        return lmiAlarmMaxAngle;
    }

    public void setLmiAlarmMaxAngle(int lmiAlarmMaxAngle) {
        this.lmiAlarmMaxAngle = lmiAlarmMaxAngle;
    }

    public int getLmiAlarmMinAngle() {
        return lmiAlarmMinAngle;
    }

    public void setLmiAlarmMinAngle(int lmiAlarmMinAngle) {
        this.lmiAlarmMinAngle = lmiAlarmMinAngle;
    }

    public int getMomentalOver90percentAlarm() {
        return momentalOver90percentAlarm;
    }

    public void setMomentalOver90percentAlarm(int momentalOver90percentAlarm) {
        this.momentalOver90percentAlarm = momentalOver90percentAlarm;
    }

    public int getOverloadAlarm() {
        return overloadAlarm;
    }

    public void setOverloadAlarm(int overloadAlarm) {
        this.overloadAlarm = overloadAlarm;
    }

    public int getAlarmForceRelease() {
        return alarmForceRelease;
    }

    public void setAlarmForceRelease(int alarmForceRelease) {
        this.alarmForceRelease = alarmForceRelease;
    }

    public int getAlarmOverloadRelease() {
        return alarmOverloadRelease;
    }

    public void setAlarmOverloadRelease(int alarmOverloadRelease) {
        this.alarmOverloadRelease = alarmOverloadRelease;
    }

    public int getAlarmHeightLimit() {
        return alarmHeightLimit;
    }

    public void setAlarmHeightLimit(int alarmHeightLimit) {
        this.alarmHeightLimit = alarmHeightLimit;
    }

    public int getAlarmAnemometer() {
        return alarmAnemometer;
    }

    public void setAlarmAnemometer(int alarmAnemometer) {
        this.alarmAnemometer = alarmAnemometer;
    }

    public int getSpeedSettingAlarm() {
        return speedSettingAlarm;
    }

    public void setSpeedSettingAlarm(int speedSettingAlarm) {
        this.speedSettingAlarm = speedSettingAlarm;
    }

    public String getVcuWalkMode() {
        return vcuWalkMode;
    }

    public void setVcuWalkMode(String vcuWalkMode) {
        this.vcuWalkMode = vcuWalkMode;
    }

    public String getVcuRockDrillMode() {
        return vcuRockDrillMode;
    }

    public void setVcuRockDrillMode(String vcuRockDrillMode) {
        this.vcuRockDrillMode = vcuRockDrillMode;
    }

    public String getVcuPositeMode() {
        return vcuPositeMode;
    }

    public void setVcuPositeMode(String vcuPositeMode) {
        this.vcuPositeMode = vcuPositeMode;
    }

    public String getVcuRodChgMode() {
        return vcuRodChgMode;
    }

    public void setVcuRodChgMode(String vcuRodChgMode) {
        this.vcuRodChgMode = vcuRodChgMode;
    }

    public String getVcuDrillMode() {
        return vcuDrillMode;
    }

    public void setVcuDrillMode(String vcuDrillMode) {
        this.vcuDrillMode = vcuDrillMode;
    }

    /**
     * This primitive overload stores the value directly. Next to setMainHoistSpeed(Double) further
     * down, a call with a double literal such as 1.5 binds here, while a call with a Double
     * variable binds to the boxed version.
     */
    public void setMainHoistSpeed(double mainHoistSpeed) {
        this.mainHoistSpeed = mainHoistSpeed;
    }

    public String getVcuEngGear() {
        return vcuEngGear;
    }

    public void setVcuEngGear(String vcuEngGear) {
        this.vcuEngGear = vcuEngGear;
    }

    public String getVcuEngActSpd() {
        return vcuEngActSpd;
    }

    public void setVcuEngActSpd(String vcuEngActSpd) {
        this.vcuEngActSpd = vcuEngActSpd;
    }

    public String getVcuPwrHdPushPres() {
        return vcuPwrHdPushPres;
    }

    public void setVcuPwrHdPushPres(String vcuPwrHdPushPres) {
        this.vcuPwrHdPushPres = vcuPwrHdPushPres;
    }

    public String getVcuAirCompContainPres() {
        return vcuAirCompContainPres;
    }

    public void setVcuAirCompContainPres(String vcuAirCompContainPres) {
        this.vcuAirCompContainPres = vcuAirCompContainPres;
    }

    public String getVcuPwrHdTurnSped() {
        return vcuPwrHdTurnSped;
    }

    public void setVcuPwrHdTurnSped(String vcuPwrHdTurnSped) {
        this.vcuPwrHdTurnSped = vcuPwrHdTurnSped;
    }

    public String getEcm1FuelRate() {
        return ecm1FuelRate;
    }

    public void setEcm1FuelRate(String ecm1FuelRate) {
        this.ecm1FuelRate = ecm1FuelRate;
    }

    public String getVcuAuxVlvMPres() {
        return vcuAuxVlvMPres;
    }

    public void setVcuAuxVlvMPres(String vcuAuxVlvMPres) {
        this.vcuAuxVlvMPres = vcuAuxVlvMPres;
    }

    public String getVcuMnPmp1Pres() {
        return vcuMnPmp1Pres;
    }

    public void setVcuMnPmp1Pres(String vcuMnPmp1Pres) {
        this.vcuMnPmp1Pres = vcuMnPmp1Pres;
    }

    public String getVcuMnPmp2Pres() {
        return vcuMnPmp2Pres;
    }

    public void setVcuMnPmp2Pres(String vcuMnPmp2Pres) {
        this.vcuMnPmp2Pres = vcuMnPmp2Pres;
    }

    public String getEcm1EngClntTemp() {
        return ecm1EngClntTemp;
    }

    public void setEcm1EngClntTemp(String ecm1EngClntTemp) {
        this.ecm1EngClntTemp = ecm1EngClntTemp;
    }

    public String getVcuHydrOilTempSens() {
        return vcuHydrOilTempSens;
    }

    public void setVcuHydrOilTempSens(String vcuHydrOilTempSens) {
        this.vcuHydrOilTempSens = vcuHydrOilTempSens;
    }

    public String getVcuAirCompHiPresTemp() {
        return vcuAirCompHiPresTemp;
    }

    public void setVcuAirCompHiPresTemp(String vcuAirCompHiPresTemp) {
        this.vcuAirCompHiPresTemp = vcuAirCompHiPresTemp;
    }

    public String getVcuAirCompLowPresTemp() {
        return vcuAirCompLowPresTemp;
    }

    public void setVcuAirCompLowPresTemp(String vcuAirCompLowPresTemp) {
        this.vcuAirCompLowPresTemp = vcuAirCompLowPresTemp;
    }

    public Double getEngineTorqueRatio() {
        return engineTorqueRatio;
    }

    public void setEngineTorqueRatio(Double engineTorqueRatio) {
        this.engineTorqueRatio = engineTorqueRatio;
    }

    public Double getMainHoistTension() {
        return mainHoistTension;
    }

    public void setMainHoistTension(Double mainHoistTension) {
        this.mainHoistTension = mainHoistTension;
    }

    public Double getLeftMillingWheelSpeed() {
        return leftMillingWheelSpeed;
    }

    public void setLeftMillingWheelSpeed(Double leftMillingWheelSpeed) {
        this.leftMillingWheelSpeed = leftMillingWheelSpeed;
    }

    public Double getRightMillingWheelSpeed() {
        return rightMillingWheelSpeed;
    }

    public void setRightMillingWheelSpeed(Double rightMillingWheelSpeed) {
        this.rightMillingWheelSpeed = rightMillingWheelSpeed;
    }

    public Double getMudPumpSpeed() {
        return mudPumpSpeed;
    }

    public void setMudPumpSpeed(Double mudPumpSpeed) {
        this.mudPumpSpeed = mudPumpSpeed;
    }

    public Double getMudPumpFlow() {
        return mudPumpFlow;
    }

    public void setMudPumpFlow(Double mudPumpFlow) {
        this.mudPumpFlow = mudPumpFlow;
    }

    public Integer getHydraulicOilLevel() {
        return hydraulicOilLevel;
    }

    public void setHydraulicOilLevel(Integer hydraulicOilLevel) {
        this.hydraulicOilLevel = hydraulicOilLevel;
    }

    public Integer getFeedSpeedRegulatingValve() {
        return feedSpeedRegulatingValve;
    }

    public void setFeedSpeedRegulatingValve(Integer feedSpeedRegulatingValve) {
        this.feedSpeedRegulatingValve = feedSpeedRegulatingValve;
    }

    public Double getDrillingDepth() {
        return drillingDepth;
    }

    public void setDrillingDepth(Double drillingDepth) {
        this.drillingDepth = drillingDepth;
    }

    public Double getGroovingDepth() {
        return groovingDepth;
    }

    public void setGroovingDepth(Double groovingDepth) {
        this.groovingDepth = groovingDepth;
    }

    public Double getInstantFuelConsumption() {
        return instantFuelConsumption;
    }

    public void setInstantFuelConsumption(Double instantFuelConsumption) {
        this.instantFuelConsumption = instantFuelConsumption;
    }

    public Double getFeedingForce() {
        return feedingForce;
    }

    public void setFeedingForce(Double feedingForce) {
        this.feedingForce = feedingForce;
    }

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

    public Double getMudPumpOilPressure() {
        return mudPumpOilPressure;
    }

    public void setMudPumpOilPressure(Double mudPumpOilPressure) {
        this.mudPumpOilPressure = mudPumpOilPressure;
    }

    public Double getAuxiliaryPumpPressure() {
        return auxiliaryPumpPressure;
    }

    public void setAuxiliaryPumpPressure(Double auxiliaryPumpPressure) {
        this.auxiliaryPumpPressure = auxiliaryPumpPressure;
    }

    public Double getLeftMillingWheelGearboxOilTemperature() {
        return leftMillingWheelGearboxOilTemperature;
    }

    public void setLeftMillingWheelGearboxOilTemperature(Double leftMillingWheelGearboxOilTemperature) {
        this.leftMillingWheelGearboxOilTemperature = leftMillingWheelGearboxOilTemperature;
    }

    public Double getRightMillingWheelGearboxOilTemperature() {
        return rightMillingWheelGearboxOilTemperature;
    }

    public void setRightMillingWheelGearboxOilTemperature(Double rightMillingWheelGearboxOilTemperature) {
        this.rightMillingWheelGearboxOilTemperature = rightMillingWheelGearboxOilTemperature;
    }

    public Double getLeftMillingWheelGearboxOilPressure() {
        return leftMillingWheelGearboxOilPressure;
    }

    public void setLeftMillingWheelGearboxOilPressure(Double leftMillingWheelGearboxOilPressure) {
        this.leftMillingWheelGearboxOilPressure = leftMillingWheelGearboxOilPressure;
    }

    public Double getRightMillingWheelGearboxOilPressure() {
        return rightMillingWheelGearboxOilPressure;
    }

    public void setRightMillingWheelGearboxOilPressure(Double rightMillingWheelGearboxOilPressure) {
        this.rightMillingWheelGearboxOilPressure = rightMillingWheelGearboxOilPressure;
    }

    public Double getDipX() {
        return dipX;
    }

    public void setDipX(Double dipX) {
        this.dipX = dipX;
    }

    public Double getDipY() {
        return dipY;
    }

    public void setDipY(Double dipY) {
        this.dipY = dipY;
    }

    public Double getToolHolderTranslationX() {
        return toolHolderTranslationX;
    }

    public void setToolHolderTranslationX(Double toolHolderTranslationX) {
        this.toolHolderTranslationX = toolHolderTranslationX;
    }

    public Double getToolHolderTranslationY() {
        return toolHolderTranslationY;
    }

    public void setToolHolderTranslationY(Double toolHolderTranslationY) {
        this.toolHolderTranslationY = toolHolderTranslationY;
    }

    public int getFitting() {
        return fitting;
    }

    public void setFitting(int fitting) {
        this.fitting = fitting;
    }

    /**
     * Returns null until set. Use Boolean.TRUE.equals on the result to treat null as false without
     * risking a NullPointerException.
     */
    public Boolean getHavefuleconsume() {
        return havefuleconsume;
    }

    public void setHavefuleconsume(Boolean havefuleconsume) {
        this.havefuleconsume = havefuleconsume;
    }

    public String getLockLevelDesc() {
        return lockLevelDesc;
    }

    public void setLockLevelDesc(String lockLevelDesc) {
        this.lockLevelDesc = lockLevelDesc;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Double getVbat() {
        return vbat;
    }

    public void setVbat(Double vbat) {
        this.vbat = vbat;
    }

    public Integer getChargingState() {
        return chargingState;
    }

    public void setChargingState(Integer chargingState) {
        this.chargingState = chargingState;
    }

    public String getGearDesc() {
        return gearDesc;
    }

    public void setGearDesc(String gearDesc) {
        this.gearDesc = gearDesc;
    }

    public Double getRemainingFuel() {
        return remainingFuel;
    }

    public void setRemainingFuel(Double remainingFuel) {
        this.remainingFuel = remainingFuel;
    }

    public Double getWorkBarHeight() {
        return workBarHeight;
    }

    public void setWorkBarHeight(Double workBarHeight) {
        this.workBarHeight = workBarHeight;
    }

    public Double getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(Double totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    public Double getWorktime() {
        return worktime;
    }

    public void setWorktime(Double worktime) {
        this.worktime = worktime;
    }

    public String getDayWorkTimeRate() {
        return dayWorkTimeRate;
    }

    public void setDayWorkTimeRate(String dayWorkTimeRate) {
        this.dayWorkTimeRate = dayWorkTimeRate;
    }

    public Double getDayworktime() {
        return dayworktime;
    }

    public void setDayworktime(Double dayworktime) {
        this.dayworktime = dayworktime;
    }

    /**
     * Returns the stored reference itself, the same object that getWorkDayTime returns. It is null
     * until one of the two setters has been called.
     */
    public List<MachineWorkDayTimeBean2> getDayWorkTimePointList() {
        return dayWorkTimePointList;
    }

    /**
     * Stores the given list without copying and also replaces what getWorkDayTime returns. Passing
     * null clears the list for both accessor pairs.
     */
    public void setDayWorkTimePointList(List<MachineWorkDayTimeBean2> dayWorkTimePointList) {
        this.dayWorkTimePointList = dayWorkTimePointList;
    }

    public String getIdleTimeRate() {
        return idleTimeRate;
    }

    public void setIdleTimeRate(String idleTimeRate) {
        this.idleTimeRate = idleTimeRate;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getRotaryMotorGearDesc() {
        return rotaryMotorGearDesc;
    }

    public void setRotaryMotorGearDesc(String rotaryMotorGearDesc) {
        this.rotaryMotorGearDesc = rotaryMotorGearDesc;
    }

    public String getPushPullMotorGearDesc() {
        return pushPullMotorGearDesc;
    }

    public void setPushPullMotorGearDesc(String pushPullMotorGearDesc) {
        this.pushPullMotorGearDesc = pushPullMotorGearDesc;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Returns null until set. Because equals is not overridden, two beans with the same serial
     * number still count as different objects in collections.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int. Reading 0 does not prove the
     * setter was called with 0.
     */
    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public Double getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(Double totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    public Double getTodayFuel() {
        return todayFuel;
    }

    public void setTodayFuel(Double todayFuel) {
        this.todayFuel = todayFuel;
    }

    /**
     * This boxed overload may store null, which getFuelLevel later reports as 0f. A Float variable
     * binds here, while a float literal binds to setFuelLevel(float) above.
     */
    public void setFuelLevel(Float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Double getFuelconsume() {
        return fuelconsume;
    }

    public void setFuelconsume(Double fuelconsume) {
        this.fuelconsume = fuelconsume;
    }

    public Double getCoolingWaterTemperature() {
        return coolingWaterTemperature;
    }

    public void setCoolingWaterTemperature(Double coolingWaterTemperature) {
        this.coolingWaterTemperature = coolingWaterTemperature;
    }

    /**
     * A second name for dayWorkTimePointList. It returns the same reference as
     * getDayWorkTimePointList, so bean introspection would also report a workDayTime property that
     * holds the identical list.
     */
    public List<MachineWorkDayTimeBean2> getWorkDayTime() {
        return dayWorkTimePointList;
    }

    /**
     * Writes dayWorkTimePointList, so calling it after setDayWorkTimePointList replaces that list.
     * Whichever of the two setters runs last decides what both getters return.
     */
    public void setWorkDayTime(List<MachineWorkDayTimeBean2> workDayTime) {
        this.dayWorkTimePointList = workDayTime;
    }

    public Double getWorkTimeLineTotal() {
        return workTimeLineTotal;
    }

    public void setWorkTimeLineTotal(Double workTimeLineTotal) {
        this.workTimeLineTotal = workTimeLineTotal;
    }

    public Double getIdletime() {
        return idletime;
    }

    public void setIdletime(Double idletime) {
        this.idletime = idletime;
    }

    public Double getLongitudeBd() {
        return longitudeBd;
    }

    public void setLongitudeBd(Double longitudeBd) {
        this.longitudeBd = longitudeBd;
    }

    public Double getLatitudeBd() {
        return latitudeBd;
    }

    public void setLatitudeBd(Double latitudeBd) {
        this.latitudeBd = latitudeBd;
    }

    public Double getLongitudeGd() {
        return longitudeGd;
    }

    public void setLongitudeGd(Double longitudeGd) {
        this.longitudeGd = longitudeGd;
    }

    public Double getLatitudeGd() {
        return latitudeGd;
    }

    public void setLatitudeGd(Double latitudeGd) {
        this.latitudeGd = latitudeGd;
    }

    public Double getRotaryTorque() {
        return rotaryTorque;
    }

    public void setRotaryTorque(Double rotaryTorque) {
        this.rotaryTorque = rotaryTorque;
    }

    public Double getMudPressure() {
        return mudPressure;
    }

    public void setMudPressure(Double mudPressure) {
        this.mudPressure = mudPressure;
    }

    public Double getPushAndPullForce() {
        return pushAndPullForce;
    }

    public void setPushAndPullForce(Double pushAndPullForce) {
        this.pushAndPullForce = pushAndPullForce;
    }

    public Double getPushPullPumpPressure() {
        return pushPullPumpPressure;
    }

    public void setPushPullPumpPressure(Double pushPullPumpPressure) {
        this.pushPullPumpPressure = pushPullPumpPressure;
    }

    public Double getRotaryPumpPressure() {
        return rotaryPumpPressure;
    }

    public void setRotaryPumpPressure(Double rotaryPumpPressure) {
        this.rotaryPumpPressure = rotaryPumpPressure;
    }

    public Double getClampingPressure() {
        return clampingPressure;
    }

    public void setClampingPressure(Double clampingPressure) {
        this.clampingPressure = clampingPressure;
    }

    public Integer getIntelligentDrillingSwitch() {
        return intelligentDrillingSwitch;
    }

    public void setIntelligentDrillingSwitch(Integer intelligentDrillingSwitch) {
        this.intelligentDrillingSwitch = intelligentDrillingSwitch;
    }

    public Integer getIntelligentDrillingMode() {
        return intelligentDrillingMode;
    }

    public void setIntelligentDrillingMode(Integer intelligentDrillingMode) {
        this.intelligentDrillingMode = intelligentDrillingMode;
    }

    public String getIntelligentDrillingModeDesc() {
        return intelligentDrillingModeDesc;
    }

    public void setIntelligentDrillingModeDesc(String intelligentDrillingModeDesc) {
        this.intelligentDrillingModeDesc = intelligentDrillingModeDesc;
    }

    public Double getTargetPressureSetting() {
        return targetPressureSetting;
    }

    public void setTargetPressureSetting(Double targetPressureSetting) {
        this.targetPressureSetting = targetPressureSetting;
    }

    /**
     * Boxes the primitive field on each call, so it never returns null. An unset speed comes back
     * as 0.0, whereas the other Double getters return null when unset.
     */
    public Double getMainHoistSpeed() {
        return mainHoistSpeed;
    }

    /**
     * Unboxes into the primitive field, so the argument must not be null. A null Double throws
     * NullPointerException here before anything is stored, and the previous speed is left in
     * place.
     */
    public void setMainHoistSpeed(Double mainHoistSpeed) {
        this.mainHoistSpeed = mainHoistSpeed;
    }
}
