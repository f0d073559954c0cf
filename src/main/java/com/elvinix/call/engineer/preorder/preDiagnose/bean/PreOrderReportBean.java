/*
 * Captures the answers of one diagnosis report form for a pre-processing order and machine serial
 * number as a mutable serializable bean. Status and whether-type answers are mostly Integer codes,
 * and free-text and measured values such as pressures, work hours and fuel use are Strings. The
 * three record timestamps are Long. Every field is a wrapper or reference type, so an unanswered
 * item stays null rather than 0. Setters store their argument as given and getters return it, with
 * no parsing, range checks or links between related fields.
 */
package com.elvinix.call.engineer.preorder.preDiagnose.bean;

import java.io.Serializable;

/**
 * preOrderCode and serialNo tie a report to an order and a machine, but nothing here requires
 * them, so an instance with both null can be built and serialized.
 */
public   class PreOrderReportBean implements Serializable {
    /**预处理单编号*/
    private String preOrderCode;

    /**整机序列号*/
    private String serialNo;

    /**总工作时长*/
    private String totalWorkTime;

    /**操作区域地址*/
    private String operatingAddress;

    /**操作人名称*/
    private String srvName;

    /**操作人联系方式*/
    private String srvTel;

    /**最近工作的详细信息*/
    private Integer recentWork;

    /**其他详细信息*/
    private String recentWorkOther;

    /**液压锤工作时间*/
    private String hammerWorkTime;

    /**整机运行状况*/
    private String macWorkStatus;

    /**最近是否更换操作人*/
    private Integer isChangeOperator;

    /**工作速度情况*/
    private Integer workSpeedStatus;

    /**工作速度详细描述*/
    private String workSpeedDesc;

    /**动臂工作状态*/
    private Integer boomStatus;

    /**HBT、挖机控制阀前后压力值，1*/
    private String pressure1;

    /**HBT、挖机控制阀前后压力值，2*/
    private String pressure2;

    /**先导压力值*/
    private String pilotPressure;

    /**五大件状态*/
    private Integer hydraulicSystemComponentStatus;

    /**液压泵状况*/
    private Integer hydraulicPumpStatus;

    /**安全阀状况*/
    private Integer reliefValveStatus;

    /**液压油*/
    private Integer hydraulicOilStatus;

    /**液压油详细描述*/
    private String hydraulicOilDesc;

    /**活塞杆裂纹状况*/
    private Integer pistonRodStatus;

    /**活塞杆详细描述*/
    private String pistonRodDesc;

    /**维修情况*/
    private Integer hydraulicSystemRepairStatus;

    /**大规模维修距离这次预处理距离时间*/
    private String hydraulicSystemRepairTime;

    /**耗油状况*/
    private Integer fuelConsumptionStatus;

    /**日耗油量值*/
    private String fuelConsumptionValue;

    /**油料来源*/
    private Integer fuelSource;

    /**油料详细描述*/
    private String fuelDesc;

    /**油料清洁度*/
    private Integer fuelCleanness;

    /**发动机状况*/
    private Integer engineComponentStatus;

    /**发动机排气状态*/
    private Integer engineExhaustStatus;

    /**发动机低怠速排气状态*/
    private Integer engineDownExhaustStatus;

    /**发动机耗油量情况*/
    private Integer engineFuelConsumptionStatus;

    /**发动机返修情况*/
    private Integer engineRepairStatus;

    /**发动机返修单位*/
    private String engineRepairCompany;

    /**记录人姓名*/
    private String recorder;

    /**记录日期*/
    private Long recordDate;

    /**创建时间*/
    private Long createTime;

    /**更新时间*/
    private Long updateTime;

    /**故障现象-是否三一服务*/
    private Integer isSanyService;

    /**故障现象-备件是否三一*/
    private Integer isSanyParts;

    /**故障现象-是否按保养流程走*/
    private Integer isMaintenanceStep;

    /**故障现象-挖机底盘振动*/
    private Integer isShake;

    /**故障现象-液压油是否换过*/
    private Integer hydraulicOilIsReplace;

    /**故障现象-发动机是否降过转速*/
    private Integer engineIsDropSpeed;

    /**故障现象-降了多少转发动机降速转速*/
    private String engineDropSpeed;

    /**故障现象-发动机滤芯是否更换过*/
    private Integer engineFilterIsReplace;

    /**故障现象-发动机泵是否更换*/
    private Integer enginePumpIsReplace;

    /**故障现象-发动机泵是否调整过*/
    private Integer enginePumpIsAdjust;

    /**故障现象-冷却系统进油继电器温度是否是合格值*/
    private Integer radiatorWaterOilIsTemperature;

    /**故障现象-冷却系统表面是否清洁*/
    private Integer radiatorIsClear;

    /**故障现象-冷却系统滤芯是否堵塞*/
    private Integer radiatorFilterIsBlocking;

    /**故障现象-冷却系统节温器是否正常工作*/
    private Integer radiatorThermostatIsWorking;

    /**故障现象-冷却系统风扇皮带是否松动*/
    private Integer radiatorFanBeltIsLoose;

    /**故障现象-液压油是否变质*/
    private Integer radiatorHydraulicOilIsBad;

    /**故障现象-液压油变质颜色描述*/
    private String radiatorHydraulicOilBadColor;

    /**故障现象-水箱的冷却液是否充足*/
    private Integer radiatorEngineCoolantIsAdequate;

    /**
     * Returns the code as stored, null until set; no trimming or format check is made, so the
     * caller decides whether a blank code is acceptable.
     */
    public String getPreOrderCode() {
        return preOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    /**
     * serialNo is independent of preOrderCode here: setting one never fills or checks the other.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Work hours are kept as a String, so entries such as 1200 and 1200h both pass through
     * untouched. Any sum or comparison needs the caller to parse the value first.
     */
    public String getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(String totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public String getOperatingAddress() {
        return operatingAddress;
    }

    public void setOperatingAddress(String operatingAddress) {
        this.operatingAddress = operatingAddress;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    /**
     * The contact number is free text with no digit, length or format check.
     */
    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    /**
     * This Integer choice code is paired with recentWorkOther. The two are set independently, so
     * changing the code does not clear text left from an earlier choice.
     */
    public Integer getRecentWork() {
        return recentWork;
    }

    public void setRecentWork(Integer recentWork) {
        this.recentWork = recentWork;
    }

    public String getRecentWorkOther() {
        return recentWorkOther;
    }

    public void setRecentWorkOther(String recentWorkOther) {
        this.recentWorkOther = recentWorkOther;
    }

    public String getHammerWorkTime() {
        return hammerWorkTime;
    }

    public void setHammerWorkTime(String hammerWorkTime) {
        this.hammerWorkTime = hammerWorkTime;
    }

    /**
     * Unlike the neighbouring status fields, this one is a String, so it holds text rather than an
     * Integer code and is quoted in toString.
     */
    public String getMacWorkStatus() {
        return macWorkStatus;
    }

    public void setMacWorkStatus(String macWorkStatus) {
        this.macWorkStatus = macWorkStatus;
    }

    /**
     * This is a wrapper Integer, so an unanswered item is null rather than 0. Assigning the result
     * to an int unboxes it and throws NullPointerException on null, so callers must check first.
     */
    public Integer getIsChangeOperator() {
        return isChangeOperator;
    }

    public void setIsChangeOperator(Integer isChangeOperator) {
        this.isChangeOperator = isChangeOperator;
    }

    /**
     * Speed is recorded twice, as this code and as the workSpeedDesc text. No rule here keeps them
     * consistent or requires the text when the code is set.
     */
    public Integer getWorkSpeedStatus() {
        return workSpeedStatus;
    }

    public void setWorkSpeedStatus(Integer workSpeedStatus) {
        this.workSpeedStatus = workSpeedStatus;
    }

    public String getWorkSpeedDesc() {
        return workSpeedDesc;
    }

    public void setWorkSpeedDesc(String workSpeedDesc) {
        this.workSpeedDesc = workSpeedDesc;
    }

    /**
     * The boom state is a bare Integer code. Its allowed values are not defined or enforced in
     * this class, so any int, including a negative one, is stored.
     */
    public Integer getBoomStatus() {
        return boomStatus;
    }

    public void setBoomStatus(Integer boomStatus) {
        this.boomStatus = boomStatus;
    }

    /**
     * pressure1 and pressure2 are two separate text readings with no unit attached; nothing parses
     * or compares them.
     */
    public String getPressure1() {
        return pressure1;
    }

    public void setPressure1(String pressure1) {
        this.pressure1 = pressure1;
    }

    public String getPressure2() {
        return pressure2;
    }

    public void setPressure2(String pressure2) {
        this.pressure2 = pressure2;
    }

    /**
     * Pilot pressure is text as well. No numeric parsing happens on set or get, so a malformed
     * entry shows up only where a caller converts it.
     */
    public String getPilotPressure() {
        return pilotPressure;
    }

    public void setPilotPressure(String pilotPressure) {
        this.pilotPressure = pilotPressure;
    }

    /**
     * This overall code sits beside the per-part codes for pump, relief valve, oil and piston rod
     * that follow. Nothing derives it from them, so the summary and the parts can disagree.
     */
    public Integer getHydraulicSystemComponentStatus() {
        return hydraulicSystemComponentStatus;
    }

    public void setHydraulicSystemComponentStatus(Integer hydraulicSystemComponentStatus) {
        this.hydraulicSystemComponentStatus = hydraulicSystemComponentStatus;
    }

    public Integer getHydraulicPumpStatus() {
        return hydraulicPumpStatus;
    }

    public void setHydraulicPumpStatus(Integer hydraulicPumpStatus) {
        this.hydraulicPumpStatus = hydraulicPumpStatus;
    }

    public Integer getReliefValveStatus() {
        return reliefValveStatus;
    }

    public void setReliefValveStatus(Integer reliefValveStatus) {
        this.reliefValveStatus = reliefValveStatus;
    }

    /**
     * This oil condition code is set independently of hydraulicOilDesc, hydraulicOilIsReplace and
     * radiatorHydraulicOilIsBad, which record related oil answers, and there is no cross-check
     * among them.
     */
    public Integer getHydraulicOilStatus() {
        return hydraulicOilStatus;
    }

    public void setHydraulicOilStatus(Integer hydraulicOilStatus) {
        this.hydraulicOilStatus = hydraulicOilStatus;
    }

    public String getHydraulicOilDesc() {
        return hydraulicOilDesc;
    }

    public void setHydraulicOilDesc(String hydraulicOilDesc) {
        this.hydraulicOilDesc = hydraulicOilDesc;
    }

    /**
     * The piston rod code has its own description field, pistonRodDesc; as elsewhere, the
     * description may be set with or without a code.
     */
    public Integer getPistonRodStatus() {
        return pistonRodStatus;
    }

    public void setPistonRodStatus(Integer pistonRodStatus) {
        this.pistonRodStatus = pistonRodStatus;
    }

    public String getPistonRodDesc() {
        return pistonRodDesc;
    }

    public void setPistonRodDesc(String pistonRodDesc) {
        this.pistonRodDesc = pistonRodDesc;
    }

    /**
     * This repair code is paired with hydraulicSystemRepairTime, which is text rather than a
     * number or date, so an interval such as 6 months is stored as typed and not converted.
     */
    public Integer getHydraulicSystemRepairStatus() {
        return hydraulicSystemRepairStatus;
    }

    public void setHydraulicSystemRepairStatus(Integer hydraulicSystemRepairStatus) {
        this.hydraulicSystemRepairStatus = hydraulicSystemRepairStatus;
    }

    public String getHydraulicSystemRepairTime() {
        return hydraulicSystemRepairTime;
    }

    public void setHydraulicSystemRepairTime(String hydraulicSystemRepairTime) {
        this.hydraulicSystemRepairTime = hydraulicSystemRepairTime;
    }

    /**
     * This fuel use code and fuelConsumptionValue are separate from engineFuelConsumptionStatus
     * further down; the class keeps both codes and does not reconcile them.
     */
    public Integer getFuelConsumptionStatus() {
        return fuelConsumptionStatus;
    }

    public void setFuelConsumptionStatus(Integer fuelConsumptionStatus) {
        this.fuelConsumptionStatus = fuelConsumptionStatus;
    }

    public String getFuelConsumptionValue() {
        return fuelConsumptionValue;
    }

    public void setFuelConsumptionValue(String fuelConsumptionValue) {
        this.fuelConsumptionValue = fuelConsumptionValue;
    }

    /**
     * This source code is paired with the fuelDesc text; fuelCleanness is a further independent
     * Integer code.
     */
    public Integer getFuelSource() {
        return fuelSource;
    }

    public void setFuelSource(Integer fuelSource) {
        this.fuelSource = fuelSource;
    }

    public String getFuelDesc() {
        return fuelDesc;
    }

    public void setFuelDesc(String fuelDesc) {
        this.fuelDesc = fuelDesc;
    }

    public Integer getFuelCleanness() {
        return fuelCleanness;
    }

    public void setFuelCleanness(Integer fuelCleanness) {
        this.fuelCleanness = fuelCleanness;
    }

    /**
     * engineExhaustStatus and engineDownExhaustStatus below record normal and low-idle exhaust
     * separately, so one can be set while the other stays null.
     */
    public Integer getEngineComponentStatus() {
        return engineComponentStatus;
    }

    public void setEngineComponentStatus(Integer engineComponentStatus) {
        this.engineComponentStatus = engineComponentStatus;
    }

    public Integer getEngineExhaustStatus() {
        return engineExhaustStatus;
    }

    public void setEngineExhaustStatus(Integer engineExhaustStatus) {
        this.engineExhaustStatus = engineExhaustStatus;
    }

    public Integer getEngineDownExhaustStatus() {
        return engineDownExhaustStatus;
    }

    public void setEngineDownExhaustStatus(Integer engineDownExhaustStatus) {
        this.engineDownExhaustStatus = engineDownExhaustStatus;
    }

    public Integer getEngineFuelConsumptionStatus() {
        return engineFuelConsumptionStatus;
    }

    public void setEngineFuelConsumptionStatus(Integer engineFuelConsumptionStatus) {
        this.engineFuelConsumptionStatus = engineFuelConsumptionStatus;
    }

    /**
     * This engine repair code is paired with the free-text engineRepairCompany. No rule requires
     * the company to be filled when the code is set.
     */
    public Integer getEngineRepairStatus() {
        return engineRepairStatus;
    }

    public void setEngineRepairStatus(Integer engineRepairStatus) {
        this.engineRepairStatus = engineRepairStatus;
    }

    public String getEngineRepairCompany() {
        return engineRepairCompany;
    }

    public void setEngineRepairCompany(String engineRepairCompany) {
        this.engineRepairCompany = engineRepairCompany;
    }

    /**
     * The recorder name is plain text, separate from srvName, so the person filling the report and
     * the operator can differ.
     */
    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    /**
     * This is a Long wrapper, so an unset date is null. Its unit and epoch are not fixed here, and
     * unboxing a null into long throws NullPointerException.
     */
    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * This class sets neither createTime nor updateTime automatically. Callers must fill both, and
     * nothing keeps updateTime at or after createTime.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * From here on, the fault-symptom answers are mostly Integer codes, each set on its own; the
     * class never infers one answer from another.
     */
    public Integer getIsSanyService() {
        return isSanyService;
    }

    public void setIsSanyService(Integer isSanyService) {
        this.isSanyService = isSanyService;
    }

    public Integer getIsSanyParts() {
        return isSanyParts;
    }

    public void setIsSanyParts(Integer isSanyParts) {
        this.isSanyParts = isSanyParts;
    }

    public Integer getIsMaintenanceStep() {
        return isMaintenanceStep;
    }

    public void setIsMaintenanceStep(Integer isMaintenanceStep) {
        this.isMaintenanceStep = isMaintenanceStep;
    }

    public Integer getIsShake() {
        return isShake;
    }

    public void setIsShake(Integer isShake) {
        this.isShake = isShake;
    }

    public Integer getHydraulicOilIsReplace() {
        return hydraulicOilIsReplace;
    }

    public void setHydraulicOilIsReplace(Integer hydraulicOilIsReplace) {
        this.hydraulicOilIsReplace = hydraulicOilIsReplace;
    }

    /**
     * This whether-code is paired with the engineDropSpeed text. The amount is stored as text, so
     * a figure such as 200 is not parsed and can be set whatever this code holds.
     */
    public Integer getEngineIsDropSpeed() {
        return engineIsDropSpeed;
    }

    public void setEngineIsDropSpeed(Integer engineIsDropSpeed) {
        this.engineIsDropSpeed = engineIsDropSpeed;
    }

    public String getEngineDropSpeed() {
        return engineDropSpeed;
    }

    public void setEngineDropSpeed(String engineDropSpeed) {
        this.engineDropSpeed = engineDropSpeed;
    }

    public Integer getEngineFilterIsReplace() {
        return engineFilterIsReplace;
    }

    public void setEngineFilterIsReplace(Integer engineFilterIsReplace) {
        this.engineFilterIsReplace = engineFilterIsReplace;
    }

    /**
     * Pump replacement and pump adjustment are two separate codes, so a form can mark both, either
     * or neither.
     */
    public Integer getEnginePumpIsReplace() {
        return enginePumpIsReplace;
    }

    public void setEnginePumpIsReplace(Integer enginePumpIsReplace) {
        this.enginePumpIsReplace = enginePumpIsReplace;
    }

    public Integer getEnginePumpIsAdjust() {
        return enginePumpIsAdjust;
    }

    public void setEnginePumpIsAdjust(Integer enginePumpIsAdjust) {
        this.enginePumpIsAdjust = enginePumpIsAdjust;
    }

    /**
     * Only a code for whether the temperature was acceptable is stored; the measured temperature
     * itself has no field in this class.
     */
    public Integer getRadiatorWaterOilIsTemperature() {
        return radiatorWaterOilIsTemperature;
    }

    public void setRadiatorWaterOilIsTemperature(Integer radiatorWaterOilIsTemperature) {
        this.radiatorWaterOilIsTemperature = radiatorWaterOilIsTemperature;
    }

    public Integer getRadiatorIsClear() {
        return radiatorIsClear;
    }

    public void setRadiatorIsClear(Integer radiatorIsClear) {
        this.radiatorIsClear = radiatorIsClear;
    }

    public Integer getRadiatorFilterIsBlocking() {
        return radiatorFilterIsBlocking;
    }

    public void setRadiatorFilterIsBlocking(Integer radiatorFilterIsBlocking) {
        this.radiatorFilterIsBlocking = radiatorFilterIsBlocking;
    }

    /**
     * The cooling-system checks are individual Integer codes with no combined status field, so the
     * caller must work out any overall cooling verdict.
     */
    public Integer getRadiatorThermostatIsWorking() {
        return radiatorThermostatIsWorking;
    }

    public void setRadiatorThermostatIsWorking(Integer radiatorThermostatIsWorking) {
        this.radiatorThermostatIsWorking = radiatorThermostatIsWorking;
    }

    public Integer getRadiatorFanBeltIsLoose() {
        return radiatorFanBeltIsLoose;
    }

    public void setRadiatorFanBeltIsLoose(Integer radiatorFanBeltIsLoose) {
        this.radiatorFanBeltIsLoose = radiatorFanBeltIsLoose;
    }

    /**
     * This oil-quality code is paired with the colour text in radiatorHydraulicOilBadColor; the
     * colour may be set regardless of the code.
     */
    public Integer getRadiatorHydraulicOilIsBad() {
        return radiatorHydraulicOilIsBad;
    }

    public void setRadiatorHydraulicOilIsBad(Integer radiatorHydraulicOilIsBad) {
        this.radiatorHydraulicOilIsBad = radiatorHydraulicOilIsBad;
    }

    public String getRadiatorHydraulicOilBadColor() {
        return radiatorHydraulicOilBadColor;
    }

    public void setRadiatorHydraulicOilBadColor(String radiatorHydraulicOilBadColor) {
        this.radiatorHydraulicOilBadColor = radiatorHydraulicOilBadColor;
    }

    /**
     * This is the last declared field and the last entry in toString. A new field must be added to
     * both places by hand to appear in that output.
     */
    public Integer getRadiatorEngineCoolantIsAdequate() {
        return radiatorEngineCoolantIsAdequate;
    }

    public void setRadiatorEngineCoolantIsAdequate(Integer radiatorEngineCoolantIsAdequate) {
        this.radiatorEngineCoolantIsAdequate = radiatorEngineCoolantIsAdequate;
    }

    /**
     * Prints every field in declaration order, one after another on a single line.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Integer and Long fields are not, and
        // concatenation turns null into the word null. For example, an unset srvTel prints
        // srvTel='null' while an unset boomStatus prints boomStatus=null.
        return "PreOrderReportBean{" +
                "preOrderCode='" + preOrderCode + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                ", operatingAddress='" + operatingAddress + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", recentWork=" + recentWork +
                ", recentWorkOther='" + recentWorkOther + '\'' +
                ", hammerWorkTime='" + hammerWorkTime + '\'' +
                ", macWorkStatus='" + macWorkStatus + '\'' +
                ", isChangeOperator=" + isChangeOperator +
                ", workSpeedStatus=" + workSpeedStatus +
                ", workSpeedDesc='" + workSpeedDesc + '\'' +
                ", boomStatus=" + boomStatus +
                ", pressure1='" + pressure1 + '\'' +
                ", pressure2='" + pressure2 + '\'' +
                ", pilotPressure='" + pilotPressure + '\'' +
                ", hydraulicSystemComponentStatus=" + hydraulicSystemComponentStatus +
                ", hydraulicPumpStatus=" + hydraulicPumpStatus +
                ", reliefValveStatus=" + reliefValveStatus +
                ", hydraulicOilStatus=" + hydraulicOilStatus +
                ", hydraulicOilDesc='" + hydraulicOilDesc + '\'' +
                ", pistonRodStatus=" + pistonRodStatus +
                ", pistonRodDesc='" + pistonRodDesc + '\'' +
                ", hydraulicSystemRepairStatus=" + hydraulicSystemRepairStatus +
                ", hydraulicSystemRepairTime='" + hydraulicSystemRepairTime + '\'' +
                ", fuelConsumptionStatus=" + fuelConsumptionStatus +
                ", fuelConsumptionValue='" + fuelConsumptionValue + '\'' +
                ", fuelSource=" + fuelSource +
                ", fuelDesc='" + fuelDesc + '\'' +
                ", fuelCleanness=" + fuelCleanness +
                ", engineComponentStatus=" + engineComponentStatus +
                ", engineExhaustStatus=" + engineExhaustStatus +
                ", engineDownExhaustStatus=" + engineDownExhaustStatus +
                ", engineFuelConsumptionStatus=" + engineFuelConsumptionStatus +
                ", engineRepairStatus=" + engineRepairStatus +
                ", engineRepairCompany='" + engineRepairCompany + '\'' +
                ", recorder='" + recorder + '\'' +
                ", recordDate=" + recordDate +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", isSanyService=" + isSanyService +
                ", isSanyParts=" + isSanyParts +
                ", isMaintenanceStep=" + isMaintenanceStep +
                ", isShake=" + isShake +
                ", hydraulicOilIsReplace=" + hydraulicOilIsReplace +
                ", engineIsDropSpeed=" + engineIsDropSpeed +
                ", engineDropSpeed='" + engineDropSpeed + '\'' +
                ", engineFilterIsReplace=" + engineFilterIsReplace +
                ", enginePumpIsReplace=" + enginePumpIsReplace +
                ", enginePumpIsAdjust=" + enginePumpIsAdjust +
                ", radiatorWaterOilIsTemperature=" + radiatorWaterOilIsTemperature +
                ", radiatorIsClear=" + radiatorIsClear +
                ", radiatorFilterIsBlocking=" + radiatorFilterIsBlocking +
                ", radiatorThermostatIsWorking=" + radiatorThermostatIsWorking +
                ", radiatorFanBeltIsLoose=" + radiatorFanBeltIsLoose +
                ", radiatorHydraulicOilIsBad=" + radiatorHydraulicOilIsBad +
                ", radiatorHydraulicOilBadColor='" + radiatorHydraulicOilBadColor + '\'' +
                ", radiatorEngineCoolantIsAdequate=" + radiatorEngineCoolantIsAdequate +
                '}';
    }
}
