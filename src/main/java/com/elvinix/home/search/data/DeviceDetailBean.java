/*
 * Holds one machine's details and live readings as a Serializable bean of private fields with
 * getters and setters, plus a toString that prints most fields. Every getter returns its field
 * unchanged except the nickname getter, which derives a fallback. Boxed fields (Long, Float) can
 * come back null. Primitive fields read 0, 0.0 or false when never set, so for them zero and
 * missing look alike. SearchDeviceDataBean nests an instance of this class as its rtData field.
 */
package com.elvinix.home.search.data;

import com.elvinix.util.StringUtils;

import java.io.Serializable;

public class DeviceDetailBean implements Serializable {

    /**
     * serialno and macid are separate identifiers; macid also supplies the fallback returned by
     * getMachine_nick_name.
     */
    private String serialno;  //设备序列号
    private String macid;   // 设备ID
    private int macclass;   //大类
    private String machine_nick_name;
    private String machine_group_name;  // 机械类型
    private String machine_ico;   // 机械类型图标
    private String machine_description;
    /**
     * Boxed Long, so it is null when absent, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long dtime;
    private String division;
    private String zehd_spart;
    private int rtDataExist;
    private String picture;
    private int gps;
    /**
     * A boxed Float, unlike wktime below, which is a primitive float: totalwktime can be null,
     * while wktime reads 0 when unset.
     */
    private Float totalwktime;
    /**
     * The three function_ flags are plain ints that are only stored and returned here; no value
     * range is enforced.
     */
    private int function_machine_view;
    private int function_machine_service;
    private int function_payment;
    /**
     * updatetime and currentsystime are primitive longs, so an unset value reads 0 rather than
     * null; dtime differs by being boxed.
     */
    private long updatetime;
    private long currentsystime; // 系统当前时间
    /**
     * Boxed Float with two setters, one taking float and one taking Float; both write this same
     * field.
     */
    private Float engineSpeed;
    /**
     * Primitive boolean that defaults to false; toString leaves it out.
     */
    private boolean haveFuleConsume;

    /**
     * The dataVersion accessors sit above the field's declaration, which Java allows; toString
     * does not print dataVersion.
     */
    public float getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(float dataVersion) {
        this.dataVersion = dataVersion;
    }

    private float dataVersion;

    /**
     * An int, while the neighbouring drilling readings are floats, so fractional values cannot be
     * stored here.
     */
    private int powerHeadSpeed; // 动力头转速

    private float averageFuelConsumption; //百米油耗
    private float holeDepth;        //钻孔深度
    private float zjSpeed;        //升降速度
    private float zjPull;        //主卷扬载荷

    /**
     * Three independent longitude/latitude pairs: the plain, _gd and _gps fields are stored
     * separately, and this class converts nothing between them. Each defaults to 0.0, so a 0,0
     * pair cannot be told apart from an unset one.
     */
    private double longitude;
    private double latitude;
    private double longitude_gd;
    private double latitude_gd;
    private double longitude_gps;
    private double latitude_gps;

    /**
     * Stored as a raw int; nothing here checks it against the listed codes, so other values pass
     * through unchanged.
     */
    private int state; // 机械状态 0 ： 未定义 1：空闲 2：作业 3：故障
    private int steppos;

    /**
     * Like dtime, these are boxed and may be null.
     */
    private Float waterTemperature;
    private Float oillev;

    /**
     * Neither maintenance nor maintenance_stage is validated; out-of-range codes are kept as
     * given.
     */
    private int maintenance; //  保养信息	1:显示保养提示
    private int maintenance_stage; // 保养阶段	1:第一阶段	2:第二阶段	3:第三阶段

    private float wktime;   // 作业时间

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getMacid() {
        return macid;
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

    public String getMachine_nick_name() {
        // If StringUtils.isEmpty reports the nickname as empty, the getter returns macid passed
        // through StringUtils.checkEmpty instead. toString prints the raw field, so it can show an
        // empty or null nickname where this getter returns the fallback.
        return StringUtils.isEmpty(machine_nick_name) ? StringUtils.checkEmpty(macid) : machine_nick_name;
    }

    public void setMachine_nick_name(String machine_nick_name) {
        this.machine_nick_name = machine_nick_name;
    }

    public String getMachine_group_name() {
        return machine_group_name;
    }

    public void setMachine_group_name(String machine_group_name) {
        this.machine_group_name = machine_group_name;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getMachine_description() {
        return machine_description;
    }

    public void setMachine_description(String machine_description) {
        this.machine_description = machine_description;
    }

    public Long getDtime() {
        return dtime;
    }

    public void setDtime(Long dtime) {
        this.dtime = dtime;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public int getRtDataExist() {
        return rtDataExist;
    }

    public void setRtDataExist(int rtDataExist) {
        this.rtDataExist = rtDataExist;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public long getCurrentsystime() {
        return currentsystime;
    }

    public void setCurrentsystime(long currentsystime) {
        this.currentsystime = currentsystime;
    }

    /**
     * Returns the boxed value; assigning it to a float when it is null throws
     * NullPointerException.
     */
    public Float getEngineSpeed() {
        return engineSpeed;
    }

    /**
     * A primitive float argument binds to this overload and is autoboxed, while a Float or a null
     * binds to the overload below.
     */
    public void setEngineSpeed(float engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    /**
     * This boxed overload is the only way to set the field back to null.
     */
    public void setEngineSpeed(Float engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public Float getTotalwktime() {
        return totalwktime;
    }

    public void setTotalwktime(Float totalwktime) {
        this.totalwktime = totalwktime;
    }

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
        return waterTemperature;
    }

    public void setWaterTemperature(Float waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    public Float getOillev() {
        return oillev;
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

    public float getWktime() {
        return wktime;
    }

    public void setWktime(float wktime) {
        this.wktime = wktime;
    }

    public float getZjSpeed() {
        return zjSpeed;
    }

    public void setZjSpeed(float zjSpeed) {
        this.zjSpeed = zjSpeed;
    }

    public float getZjPull() {
        return zjPull;
    }

    public void setZjPull(float zjPull) {
        this.zjPull = zjPull;
    }

    public float getAverageFuelConsumption() {
        return averageFuelConsumption;
    }

    public void setAverageFuelConsumption(float averageFuelConsumption) {
        this.averageFuelConsumption = averageFuelConsumption;
    }

    public float getHoleDepth() {
        return holeDepth;
    }

    public void setHoleDepth(float holeDepth) {
        this.holeDepth = holeDepth;
    }

    public int getPowerHeadSpeed() {
        return powerHeadSpeed;
    }

    public void setPowerHeadSpeed(int powerHeadSpeed) {
        this.powerHeadSpeed = powerHeadSpeed;
    }

    public boolean isHaveFuleConsume() {
        return haveFuleConsume;
    }

    public void setHaveFuleConsume(boolean haveFuleConsume) {
        this.haveFuleConsume = haveFuleConsume;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters and lists every field except
        // dataVersion and haveFuleConsume; unset boxed fields print as null.
        return "DeviceDetailBean{" +
                "serialno='" + serialno + '\'' +
                ", macid='" + macid + '\'' +
                ", macclass=" + macclass +
                ", machine_nick_name='" + machine_nick_name + '\'' +
                ", machine_group_name='" + machine_group_name + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", machine_description='" + machine_description + '\'' +
                ", dtime=" + dtime +
                ", division='" + division + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", rtDataExist=" + rtDataExist +
                ", picture='" + picture + '\'' +
                ", function_machine_view=" + function_machine_view +
                ", function_machine_service=" + function_machine_service +
                ", function_payment=" + function_payment +
                ", updatetime=" + updatetime +
                ", currentsystime=" + currentsystime +
                ", engineSpeed=" + engineSpeed +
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
                ", wktime=" + wktime +

                ", zjSpeed=" + zjSpeed +
                ", zjPull=" + zjPull +
                ", averageFuelConsumption=" + averageFuelConsumption +
                ", holeDepth=" + holeDepth +
                ", powerHeadSpeed=" + powerHeadSpeed +
                '}';
    }
}
