/*
 * Holds one machine's record as a mutable, Serializable bean. It keeps identifiers and names,
 * readings such as engineSpeed, fuelLevel and waterTemperature, three separate coordinate pairs,
 * service contact fields, weather data, OTA fields and per-item flags such as isSelected,
 * loadState and errorMsg. Nearly every member is a plain getter/setter pair with no checks and no
 * link between fields. The exceptions are getMachine_group_name and getDataVersion, which
 * substitute defaults for null, getMachine_nick_name, which routes through StringUtils.checkEmpty,
 * and zjSpeed, zjPull and holeDepth, which each take both a float and an int setter. No call order
 * is needed, and fields hold Java defaults until set, except deviceDistance.
 */
package com.elvinix.devices.list.data;

import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is non-transient, so Java serialization writes the whole record, including
 * isSelected, loadState and errorMsg. Writing fails with NotSerializableException if, at that
 * moment, the list in weatherWarningList, its elements or brandBindInfoDTO are not serializable.
 */
public class MachineData implements Serializable {
    private String serialno;
    private String macid;
    private String partNo;
    private int macclass;
    private String machine_nick_name;
    /**
     * Defaults to false. Its accessors are isNeedOTAUpdate and setNeedOTAUpdate, and nothing here
     * ties it to otaUpdateState, which is a free-form string stored as given.
     */
    private boolean isNeedOTAUpdate;
    private String otaUpdateState;

    public boolean isNeedOTAUpdate() {
        return isNeedOTAUpdate;
    }

    public void setNeedOTAUpdate(boolean needOTAUpdate) {
        isNeedOTAUpdate = needOTAUpdate;
    }

    public String getOtaUpdateState() {
        return otaUpdateState;
    }

    public void setOtaUpdateState(String otaUpdateState) {
        this.otaUpdateState = otaUpdateState;
    }

    /**
     * Reachable only through its accessors; toString leaves it out, so it does not appear in
     * printed output.
     */
    private String zezbsta;

    public String getZezbsta() {
        return zezbsta;
    }

    public void setZezbsta(String zezbsta) {
        this.zezbsta = zezbsta;
    }

    /**
     * Both are stored as strings exactly as set; no parsing, units or formatting is applied here.
     */
    private String weatherTemp;
    private String weatherInfo;

    public String getWeatherTemp() {
        return weatherTemp;
    }

    public void setWeatherTemp(String weatherTemp) {
        this.weatherTemp = weatherTemp;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * Declared below its accessors, which Java allows; as an int it reads 0 until setImageId is
     * called.
     */
    private int imageId;

    /**
     * Boxed Float, so this returns null when never set, and assigning the result to a float
     * auto-unboxes and throws NullPointerException in that case. The same holds for every other
     * Float and Long getter in this class except getDataVersion.
     */
    public Float getMeterEngineWorkingHours() {
        return meterEngineWorkingHours;
    }

    public void setMeterEngineWorkingHours(Float meterEngineWorkingHours) {
        this.meterEngineWorkingHours = meterEngineWorkingHours;
    }

    /**
     * Stores the raw value; getMachine_nick_name does not return it directly but passes it through
     * StringUtils.checkEmpty.
     */
    public void setMachine_nick_name(String machine_nick_name) {
        this.machine_nick_name = machine_nick_name;
    }

    public String getMachine_group_name() {
        // Only null is replaced by the fixed label, and an empty string is returned as is.
        // toString prints the raw field, so an unset group shows as null there while this getter
        // returns the label.
        return machine_group_name == null ? "默认分组" : machine_group_name;
    }

    public void setMachine_group_name(String machine_group_name) {
        this.machine_group_name = machine_group_name;
    }

    private String machine_group_name;
    private String machine_ico;
    private String machine_description;
    private String machine_group_id;
    private long dtime;
    private String division;
    private String zehd_spart;

    /**
     * These ints are stored as given and read 0 when unset; nothing in this class interprets their
     * values.
     */
    private int rtDataExist;
    private int function_machine_view;
    private int function_machine_service;
    private int function_payment;

    public Long getGrantention_effective_time() {
        return grantention_effective_time;
    }

    public void setGrantention_effective_time(Long grantention_effective_time) {
        this.grantention_effective_time = grantention_effective_time;
    }

    /**
     * Boxed Long, unlike the primitive dtime and updatetime, so an absent value stays null here
     * instead of reading 0.
     */
    private Long grantention_effective_time;

    /**
     * Like dtime, a primitive long: an unset value reads 0 and cannot be told apart from a real 0.
     */
    private long updatetime;
    private int gps;
    private Float totalwktime;

    public int getWorkEx() {
        return workEx;
    }

    public void setWorkEx(int workEx) {
        this.workEx = workEx;
    }

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    /**
     * Kept as a String, while totalMileage further down is a float; the two are separate fields
     * and neither is derived from the other.
     */
    private String workMileage;
    private int workEx;

    public int getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    private int hostStatus;

    public String getRedirectCode() {
        return redirectCode;
    }

    public void setRedirectCode(String redirectCode) {
        this.redirectCode = redirectCode;
    }

    private String redirectCode;

    public boolean isShowE7Guide() {
        return showE7Guide;
    }

    public void setShowE7Guide(boolean showE7Guide) {
        this.showE7Guide = showE7Guide;
    }

    private boolean showE7Guide;

    public int getMacFlag() {
        return macFlag;
    }

    public void setMacFlag(int macFlag) {
        this.macFlag = macFlag;
    }

    /**
     * macFlag, state and steppos are plain ints with default 0, and their setters check no ranges.
     */
    private int macFlag;
    private int state;
    private int steppos;
    /**
     * Boxed, so null means no value was set; the primitive float readings further down read 0.0 in
     * that case instead.
     */
    private Float waterTemperature;
    private Float oillev;

    /**
     * Three independent coordinate pairs live here: plain, _gps and _gd. Nothing in this class
     * converts between them or keeps them in step, and each reads 0.0 until set.
     */
    private double longitude;
    private double latitude;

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

    private double longitude_gps;
    private double latitude_gps;
    private double longitude_gd;
    private double latitude_gd;
    /**
     * Starts at 9999.00 instead of 0.0, so an instance whose distance was never set does not read
     * as zero distance. The setter overwrites it with any value, negative ones included.
     */
    private double deviceDistance = 9999.00;
    /**
     * isChooseLoc and changeLocation are separate flags; setting one does not change the other.
     */
    private boolean isChooseLoc;

    public boolean isChangeLocation() {
        return changeLocation;
    }

    public void setChangeLocation(boolean changeLocation) {
        this.changeLocation = changeLocation;
    }

    private boolean changeLocation;

    public double getDeviceDistance() {
        return deviceDistance;
    }

    public void setDeviceDistance(double deviceDistance) {
        this.deviceDistance = deviceDistance;
    }

    public boolean isChooseLoc() {
        return isChooseLoc;
    }

    public void setChooseLoc(boolean chooseLoc) {
        isChooseLoc = chooseLoc;
    }

    private int maintenance;

    /**
     * Boxed Long, while maintenance above is a primitive int; the two are stored independently.
     */
    private Long maintenance_stage;
    private Float wktime;
    /**
     * zjSpeed, zjPull and holeDepth are primitive floats. Each has a float setter and an int
     * overload further down, and both overloads write the same field.
     */
    private float zjSpeed;
    private float zjPull;
    private Float averageFuelConsumption;
    private float holeDepth;
    private int powerHeadSpeed;
    private Float workingHoursOfUppercar;

    public Float getWorkingHoursOfUppercar() {
        return workingHoursOfUppercar;
    }

    public void setWorkingHoursOfUppercar(Float workingHoursOfUppercar) {
        this.workingHoursOfUppercar = workingHoursOfUppercar;
    }

    /**
     * areaCode, addressDetail and position are strings stored as given; none is derived from the
     * coordinate fields.
     */
    private String areaCode;
    private String addressDetail;

    /**
     * batteryVoltage, fuelPressure, fuelLevel and engineSpeed are primitive floats that read 0.0
     * when unset, while elBatterySOC is a String stored as given.
     */
    private float batteryVoltage;
    private String elBatterySOC;
    private float fuelPressure;
    private float fuelLevel;
    private float engineSpeed;
    private int obdMilMixingDrum;
    private String position;

    public String getElBatterySOC() {
        return elBatterySOC;
    }

    public void setElBatterySOC(String elBatterySOC) {
        this.elBatterySOC = elBatterySOC;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * picture and machine_ico are separate strings, each stored exactly as passed in.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    private String picture;
    private Float workValue;
    private Float dataVersion;

    public Float getWorkValue() {
        // Unlike getDataVersion, this returns null when unset.
        return workValue;
    }

    public Float getDataVersion() {
        // Never returns null: an unset value comes back as the sentinel -999f. Because the
        // conditional mixes float and Float, a set value is unboxed and reboxed, and the null
        // branch is never unboxed. For example, an unset value gives -999.0 and a value set to
        // 2.5f gives 2.5.
        return dataVersion == null ? -999f : dataVersion;
    }

    /**
     * isSelected, loadState and errorMsg are serialized and printed by toString like the other
     * fields.
     */
    private boolean isSelected;
    private int loadState;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    private String errorMsg;

    private String srvName;
    private String srvSite;

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvSite() {
        return srvSite;
    }

    public void setSrvSite(String srvSite) {
        this.srvSite = srvSite;
    }

    /**
     * Stored on its own; it is not derived from totalFuelConsumption or averageFuelConsumption.
     */
    public boolean isHaveFuleConsume() {
        return haveFuleConsume;
    }

    public void setHaveFuleConsume(boolean haveFuleConsume) {
        this.haveFuleConsume = haveFuleConsume;
    }

    private boolean haveFuleConsume;

    private String lockLevelDesc;

    public String getLockLevelDesc() {
        return lockLevelDesc;
    }

    public void setLockLevelDesc(String lockLevelDesc) {
        this.lockLevelDesc = lockLevelDesc;
    }

    public String getUser_uniquecode_follower() {
        return user_uniquecode_follower;
    }

    public void setUser_uniquecode_follower(String user_uniquecode_follower) {
        this.user_uniquecode_follower = user_uniquecode_follower;
    }

    public String getUser_uniquecode_master() {
        return user_uniquecode_master;
    }

    public void setUser_uniquecode_master(String user_uniquecode_master) {
        this.user_uniquecode_master = user_uniquecode_master;
    }

    /**
     * Both user codes are plain strings, with no check that they differ or are set together.
     */
    private String user_uniquecode_follower;
    private String user_uniquecode_master;

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    /**
     * srvName, srvSite, srvTel and srvBp share names with fields of PreCreateOrderBean, but
     * nothing here copies values between the two classes.
     */
    private String srvTel;
    private String srvBp;
    private Float meterEngineWorkingHours;

    private List<WeatherWarningItemBean> weatherWarningList;

    public List<WeatherWarningItemBean> getWeatherWarningList() {
        return weatherWarningList;
    }

    /**
     * Keeps the list reference it receives, not a copy, so later changes to that list by the
     * caller show here; null is accepted and stored.
     */
    public void setWeatherWarningList(List<WeatherWarningItemBean> weatherWarningList) {
        this.weatherWarningList = weatherWarningList;
    }

    public void setWorkValue(Float workValue) {
        this.workValue = workValue;
    }

    /**
     * Accepts null, which getDataVersion later reports as -999f.
     */
    public void setDataVersion(Float dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Float overload; the int overload further down stores the same field. A call with an int
     * argument picks the int version, which widens to float and loses precision above 16777216, so
     * passing 16777217 stores 16777216.0.
     */
    public void setZjSpeed(float zjSpeed) {
        this.zjSpeed = zjSpeed;
    }

    public void setZjPull(float zjPull) {
        this.zjPull = zjPull;
    }

    public void setHoleDepth(float holeDepth) {
        this.holeDepth = holeDepth;
    }

    /**
     * Primitive floats; no running total is kept here, so each setter simply replaces the stored
     * value.
     */
    private float totalMileage;
    private float totalFuelConsumption;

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

    public float getFuelPressure() {
        return fuelPressure;
    }

    public void setFuelPressure(float fuelPressure) {
        this.fuelPressure = fuelPressure;
    }

    public int getObdMilMixingDrum() {
        return obdMilMixingDrum;
    }

    public void setObdMilMixingDrum(int obdMilMixingDrum) {
        this.obdMilMixingDrum = obdMilMixingDrum;
    }

    public float getEcuDisplacementSpeed() {
        return ecuDisplacementSpeed;
    }

    public void setEcuDisplacementSpeed(float ecuDisplacementSpeed) {
        this.ecuDisplacementSpeed = ecuDisplacementSpeed;
    }

    private float ecuDisplacementSpeed;

    public float getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public float getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(float engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public float getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(float totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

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

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public int getMacclass() {
        return macclass;
    }

    public void setMacclass(int macclass) {
        this.macclass = macclass;
    }

    public String getMachine_nick_name() {
        // Passes the raw field through StringUtils.checkEmpty before returning it. toString prints
        // the raw field instead, and setMachine_nick_name stores the value unchanged.
        return StringUtils.checkEmpty(machine_nick_name);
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

    public String getMachine_group_id() {
        return machine_group_id;
    }

    public void setMachine_group_id(String machine_group_id) {
        this.machine_group_id = machine_group_id;
    }

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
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

    public int getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }


    public Long getMaintenance_stage() {
        return maintenance_stage;
    }

    public void setMaintenance_stage(Long maintenance_stage) {
        this.maintenance_stage = maintenance_stage;
    }

    public Float getWktime() {
        return wktime;
    }

    public void setWktime(Float wktime) {
        this.wktime = wktime;
    }

    public float getZjSpeed() {
        return zjSpeed;
    }

    /**
     * Int overload of the float setter above; the argument widens to float before it is stored.
     */
    public void setZjSpeed(int zjSpeed) {
        this.zjSpeed = zjSpeed;
    }

    public float getZjPull() {
        return zjPull;
    }

    /**
     * Same widening as setZjSpeed(int): the int is converted to float, which is exact only up to
     * 16777216 in magnitude.
     */
    public void setZjPull(int zjPull) {
        this.zjPull = zjPull;
    }

    public Float getAverageFuelConsumption() {
        return averageFuelConsumption;
    }

    public void setAverageFuelConsumption(Float averageFuelConsumption) {
        this.averageFuelConsumption = averageFuelConsumption;
    }

    public float getHoleDepth() {
        return holeDepth;
    }

    /**
     * Same int-to-float widening; a depth passed as 16777217 is stored as 16777216.0.
     */
    public void setHoleDepth(int holeDepth) {
        this.holeDepth = holeDepth;
    }

    public int getPowerHeadSpeed() {
        return powerHeadSpeed;
    }

    public void setPowerHeadSpeed(int powerHeadSpeed) {
        this.powerHeadSpeed = powerHeadSpeed;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MachineData, and serializing
     * one also writes that enclosing MachineData. The brandBindInfoDTO field below uses
     * DetailData.BrandBindInfoDTO, a different type from this class.
     */
    public class BrandBindInfoDTO implements Serializable {
        public String getPartNo() {
            return partNo;
        }

        public void setPartNo(String partNo) {
            this.partNo = partNo;
        }

        private String partNo;
        private String partName;
        private String partCode;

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
     * Returns DetailData.BrandBindInfoDTO, so instances of the nested MachineData.BrandBindInfoDTO
     * above cannot be passed to the setter.
     */
    public DetailData.BrandBindInfoDTO getBrandBindInfoDTO() {
        return brandBindInfoDTO;
    }

    public void setBrandBindInfoDTO(DetailData.BrandBindInfoDTO brandBindInfoDTO) {
        this.brandBindInfoDTO = brandBindInfoDTO;
    }

    private DetailData.BrandBindInfoDTO brandBindInfoDTO;

    public long getReceiveTimeValidLal() {
        return receiveTimeValidLal;
    }

    public void setReceiveTimeValidLal(long receiveTimeValidLal) {
        this.receiveTimeValidLal = receiveTimeValidLal;
    }

    /**
     * Primitive long that reads 0 until set; toString leaves it out.
     */
    private long receiveTimeValidLal;

    @Override
    public String toString() {
        // Prints raw field values, not getter results: dataVersion shows null rather than -999,
        // and machine_group_name shows null rather than the default label. Some fields, such as
        // partNo, zezbsta, macFlag, hostStatus and brandBindInfoDTO, are left out, and a new field
        // appears here only if added by hand. weatherWarningList is printed through its own
        // toString.
        return "MachineData{" +
                "serialno='" + serialno + '\'' +
                ", macid='" + macid + '\'' +
                ", macclass=" + macclass +
                ", machine_nick_name='" + machine_nick_name + '\'' +
                ", machine_group_id='" + machine_group_id + '\'' +
                ", machine_group_name='" + machine_group_name + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", machine_description='" + machine_description + '\'' +
                ", picture='" + picture + '\'' +
                ", dtime=" + dtime +
                ", division='" + division + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", rtDataExist=" + rtDataExist +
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
                ", longitude_gps=" + longitude_gps +
                ", latitude_gps=" + latitude_gps +
                ", longitude_gd=" + longitude_gd +
                ", latitude_gd=" + latitude_gd +
                ", maintenance=" + maintenance +
                ", workValue=" + workValue +
                ", dataVersion=" + dataVersion +
                ", maintenance_stage=" + maintenance_stage +
                ", wktime=" + wktime +
                ", zjSpeed=" + zjSpeed +
                ", zjPull=" + zjPull +
                ", averageFuelConsumption=" + averageFuelConsumption +
                ", holeDepth=" + holeDepth +
                ", powerHeadSpeed=" + powerHeadSpeed +
                ", totalMileage=" + totalMileage +
                ", totalFuelConsumption=" + totalFuelConsumption +
                ", batteryVoltage=" + batteryVoltage +
                ", ecuDisplacementSpeed=" + ecuDisplacementSpeed +
                ", fuelPressure=" + fuelPressure +
                ", fuelLevel=" + fuelLevel +
                ", engineSpeed=" + engineSpeed +
                ", obdMilMixingDrum=" + obdMilMixingDrum +
                ", position='" + position + '\'' +
                ", isSelected=" + isSelected +
                ", loadState=" + loadState +
                ", errorMsg='" + errorMsg + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvSite='" + srvSite + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", haveFuleConsume=" + haveFuleConsume +
                ", user_uniquecode_follower='" + user_uniquecode_follower + '\'' +
                ", user_uniquecode_master='" + user_uniquecode_master + '\'' +
                ", meterEngineWorkingHours=" + meterEngineWorkingHours +
                ", lockLevelDesc='" + lockLevelDesc + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", weatherWarningList=" + weatherWarningList +
                ", imageId=" + imageId +
                ", weatherTemp='" + weatherTemp + '\'' +
                ", weatherInfo='" + weatherInfo + '\'' +
                ", workingHoursOfUppercar=" + workingHoursOfUppercar +
                ", isNeedOTAUpdate=" + isNeedOTAUpdate +
                ", otaUpdateState='" + otaUpdateState + '\'' +
                '}';
    }

}
