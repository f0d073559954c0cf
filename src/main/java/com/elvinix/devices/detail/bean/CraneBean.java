/*
 * Holds one crane's record as plain mutable fields: identity strings, a receive time, three
 * coordinate pairs, running state, idle and work figures, engine and hydraulic readings, counters,
 * and solenoid, button and alarm flags. Every accessor reads or writes one field directly, with no
 * checks, conversion or derived values, so a getter returns exactly what its setter was given.
 * Measured readings use boxed Float and can be null, while counters, flags and coordinates are
 * primitives that default to zero. All fields are serializable types, so an instance can go
 * through Java serialization as is. There is no toString, so printing it gives the default Object
 * form.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

public class CraneBean implements Serializable {
    /**
     * A primitive long, so an unset version reads 0 rather than null and cannot be told apart from
     * a real 0.
     */
    private long dataVersion;
    /**
     * Identity strings that stay null until set; no format or length is checked here.
     */
    private String serialNo;
    private String division;
    private String zehdSpart;
    /**
     * Primitive long with no unit fixed by this class; an unset value is 0, so callers cannot tell
     * an unset time from a stored 0.
     */
    private long receiveTime;
    /**
     * Boxed Float, unlike the primitive fields around it, so it is null until set, and unboxing an
     * unset value into a float throws NullPointerException.
     */
    private Float totalWorktime;
    /**
     * This plain pair and the two suffixed pairs below are stored independently; setting one pair
     * never updates the others, and each coordinate defaults to 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * Second coordinate pair, held as double like the first and staying 0.0 until its own setter
     * runs.
     */
    private double longitudeBd;
    private double latitudeBd;
    /**
     * Third coordinate pair; nothing links it to the other two, so stale values remain if only one
     * pair is updated.
     */
    private double longitudeGd;
    private double latitudeGd;

    /**
     * A primitive int whose codes are not defined here; stateDesc is a separate field, so changing
     * one does not change the other.
     */
    private int state;
    /**
     * idletime and idleTimeRate are independent Float fields; the rate is not computed from the
     * time, so a caller that sets one must also set the other to keep them consistent.
     */
    private Float idletime;
    private Float idleTimeRate;
    /**
     * Text kept beside the int state; each has its own setter that never touches the other field,
     * so the two can disagree.
     */
    private String stateDesc;
    /**
     * A String, unlike the Float idleTimeRate, so whatever text is set is returned unchanged and
     * arithmetic on it needs parsing first.
     */
    private String dayWorkTimeRate;
    /**
     * A String rather than a number or flag; its content is not parsed or validated here.
     */
    private String receiveTimeValidLal;

    /**
     * The readings from here through the coolant temperature, apart from the two int counters, are
     * boxed Float and return null until set, so each must be null-checked before unboxing.
     */
    private Float ratedLiftingCapacity;      //  额定起重量
    private Float loadWeightNow;             //  当前重量
    private Float mainBoomLength;            //  主臂长
    private Float boom2Length;               //  副臂长
    private Float mainBoomAngle;             //  主臂架角度
    private Float jibHeight;                 //  副臂高度
    private Float jibAmplitude;              //  副臂幅度
    private Float engineSpeed;               //  发动机转速
    private Float ecuDisplacementSpeed;      //  ECU排量转速
    /**
     * totalFuelConsumption, operatingworkFuelConsumption and drivingFuelConsumption are separate
     * Float fields; no sum or check ties the total to the other two.
     */
    private Float totalFuelConsumption;      //  总油耗L
    private Float engineTotalHoursOfOperation; //    发动机总工作时间
    private Float operatingworkFuelConsumption; //    作业总油耗
    private Float drivingFuelConsumption;    //  行驶总油耗
    private Float powerOnTime;               //  上电时间
    private Float fuelWorkTime;              //  油耗作业时间
    private Float totalodometer;             //  总里程（km）
    /**
     * These two counters are primitive int, so unlike the surrounding Float readings they read 0
     * when never set.
     */
    private int overloadTimes;               //  超载次数
    private int liftingNumber;               //  吊重次数
    private Float engineOilPressure1;        //  机油压力P1
    private Float systemVoltage;             //  系统电压
    private Float brakePressure;             //  制动压力P4
    private Float brakingPressure2;          //  制动压力P2
    private Float environmentTemperature;    //  环境温度C
    private Float engineOilLevel;            //  机油油位PCT
    private Float engineCoolantTemperature;  //  发动机冷却液温度
    /**
     * From here to the end every field is a primitive int defaulting to 0; the class does not
     * restrict values, so a flag may hold any int, not only 0 or 1.
     */
    private int masterControlValveSol;       //  总控阀电磁阀
    private int cranecabShiftSol;            //  驾驶室变幅电磁阀
    private int cranecabStepOutSol;          //  驾驶室伸出电磁阀
    private int cranecabStepInSol;           //  驾驶室缩回电磁阀
    private int cranecabShiftUpSol;          //  驾驶室变幅提升电磁阀
    private int cranecabShiftDownSol;        //  驾驶室变幅下降电磁
    private int counterweightUpButton;       //  配重提升按钮
    private int counterweightDownButton;     //  配重下降按钮
    private int rotationControlSolenoidValve; // 回转控制电磁阀
    private int freeSwingBtn;                //  自由回转按钮
    private int winchFastSwitch;             //  卷扬存支撑开关
    private int alarmMainWinch;              //  主卷扬超范围提示
    private int alarmAuxiliaryWinch;         //  副卷扬超范围提示
    private int boomTelescopeAuxiliaryHoistShiftValve;//大臂伸缩、副卷扬变幅换向阀
    private int alarmBuzzer;                 //  蜂鸣器警报
    private int horn;                        //  喇叭
    private int lowerVehicleTakeOff;         //  小车行走
    private int canBusAlarm;                 //  CAN通信故障警报
    private int virtualWallAlarm;            //  电子围栏警报
    private int gpsCountdownAlarm;           //  安全辅助告警
    private int lmiAlarmMaxAngle;            //  LMI上限报警角度
    private int lmiAlarmMinAngle;            //  LMI下限报警角度
    private int momentalOver90percentAlarm;  //  载荷力距过载报警（力矩90%）
    private int overloadAlarm;               //  驾驶室载荷重量过载报警
    private int alarmForceRelease;           //  驾驶室力距Run力限位报警
    private int alarmOverloadRelease;        //  驾驶室载荷重量超载报警
    private int alarmHeightLimit;            //  驾驶室高度限位报警
    private int alarmAnemometer;             //  驾驶室风速计
    private int speedSettingAlarm;           //  提升下降限速报警状态

    /**
     * Returns the stored long as is; no version comparison or increment happens in this class.
     */
    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Stores the reference given, including null or an empty string, with no trimming.
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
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

    /**
     * Takes a primitive long, so a caller with no time must pass some number such as 0; there is
     * no null form.
     */
    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Can return null: for example, new CraneBean().getTotalWorktime() is null, and float t =
     * getTotalWorktime() on it throws NullPointerException.
     */
    public Float getTotalWorktime() {
        return totalWorktime;
    }

    /**
     * Accepts null, which puts the value back to its unset state.
     */
    public void setTotalWorktime(Float totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    /**
     * Returns 0.0 for a bean whose longitude was never set, and 0.0 is a real position, so it
     * cannot signal missing data.
     */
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


    /**
     * Each suffixed coordinate has its own getter and setter; none is derived from longitude and
     * latitude, so all pairs must be set separately.
     */
    public double getLongitudeBd() {
        return longitudeBd;
    }

    public void setLongitudeBd(double longitudeBd) {
        this.longitudeBd = longitudeBd;
    }

    public double getLatitudeBd() {
        return latitudeBd;
    }

    public void setLatitudeBd(double latitudeBd) {
        this.latitudeBd = latitudeBd;
    }

    public double getLongitudeGd() {
        return longitudeGd;
    }

    public void setLongitudeGd(double longitudeGd) {
        this.longitudeGd = longitudeGd;
    }

    public double getLatitudeGd() {
        return latitudeGd;
    }

    public void setLatitudeGd(double latitudeGd) {
        this.latitudeGd = latitudeGd;
    }

    /**
     * Returns the raw int code; this class does no mapping between it and stateDesc.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Float getIdletime() {
        return idletime;
    }

    /**
     * Does not recompute idleTimeRate; for example, setting idletime to 2.0f leaves the rate at
     * whatever was stored before, or null.
     */
    public void setIdletime(Float idletime) {
        this.idletime = idletime;
    }

    /**
     * Returns null when unset even if idletime is set, since no rate is derived here.
     */
    public Float getIdleTimeRate() {
        return idleTimeRate;
    }

    public void setIdleTimeRate(Float idleTimeRate) {
        this.idleTimeRate = idleTimeRate;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    /**
     * Returns the String exactly as set, with no formatting or percentage sign added.
     */
    public String getDayWorkTimeRate() {
        return dayWorkTimeRate;
    }

    public void setDayWorkTimeRate(String dayWorkTimeRate) {
        this.dayWorkTimeRate = dayWorkTimeRate;
    }

    public String getReceiveTimeValidLal() {
        return receiveTimeValidLal;
    }

    public void setReceiveTimeValidLal(String receiveTimeValidLal) {
        this.receiveTimeValidLal = receiveTimeValidLal;
    }

    /**
     * Float getters from here on follow the same rule: null means no value or null was set, which
     * differs from a stored 0.0f.
     */
    public Float getRatedLiftingCapacity() {
        return ratedLiftingCapacity;
    }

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

    public Float getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(Float totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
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

    /**
     * Returns 0 for a bean whose count was never set, the same as a real count of zero.
     */
    public int getOverloadTimes() {
        return overloadTimes;
    }

    /**
     * Accepts negative ints as well; no lower bound is enforced on the count.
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

    /**
     * Null for an unset pressure, while a stored 0.0f is a distinct value, so callers can tell a
     * missing reading from a zero one.
     */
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

    /**
     * The int flag getters from here to the end return the stored value with no range check; an
     * unset flag reads 0.
     */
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

    /**
     * Returns the stored int; for example, after setCanBusAlarm(2) it returns 2, because nothing
     * limits flags to 0 and 1.
     */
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

    /**
     * Like the other alarm getters, gives 0 for a bean where the alarm was never set,
     * indistinguishable from an explicit 0.
     */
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

    /**
     * Last setter; like every other it overwrites the field with no validation or notification, so
     * the bean keeps no change tracking.
     */
    public void setSpeedSettingAlarm(int speedSettingAlarm) {
        this.speedSettingAlarm = speedSettingAlarm;
    }
}
