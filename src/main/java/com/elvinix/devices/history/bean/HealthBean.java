/*
 * Carries a flat record of health readings and scores, each held as a String and exposed through a
 * plain getter and setter pair that stores and returns the value untouched. No field is derived
 * from another, validated or parsed, so a caller must fill each value itself, and any arithmetic
 * or comparison happens outside after parsing the text. The accessor names follow the JavaBean
 * pattern, which is what bean-style mappers use to read and write the properties, and the order of
 * setter calls does not matter. toString lists the fields in declaration order for logging.
 */
package com.elvinix.devices.history.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setter runs; equals and hashCode are not overridden, so two instances holding the same text
 * are still unequal.
 */
public class HealthBean {
    /**
     * Kept as text; code that treats it as a number must parse it and cope with null, empty or
     * non-numeric content, because the setter accepts anything.
     */
    private String tensionOverloadRate;
    /**
     * Names ending in MonthNum (here, wireBreakMonthNum and engineErrorMonthNum) are also Strings,
     * so no integer range or non-negative check applies; "-3" or "abc" is stored just like "2".
     */
    private String wireCircuitMonthNum;
    private String hydRopCoefScore;
    private String hydraulicOilTemperature;
    /**
     * Separate from hydraulicOilScore further down; the two are set and printed independently and
     * nothing keeps them consistent, so reading the wrong one gives no error.
     */
    private String hydraulicScore;
    private String returnOilPressureTime;
    /**
     * Nothing compares this with coolingWaterTemperature or highCoolingWaterTime; for example a
     * max of "80" alongside a temperature of "95" is stored as given, and the same holds for the
     * hydraulicOil fields.
     */
    private String coolingWaterMax;
    private String wireBreakScore;
    private String engineErrorScore;
    private String headPowerTrendRatio;
    private String mainRollPowerTrendRatio;
    private String wireCircuitScore;
    /**
     * The fields ending in CoefScore sit alongside group scores such as hydraulicScore or
     * powerScore, but this class computes no total from them; any combined score must arrive
     * already set.
     */
    private String mopIddCoefScore;
    private String mopPpofCoefScore;
    private String operationScore;
    private String coolingWaterScore;
    private String hydraulicOilScore;
    private String powerScore;
    private String electricScore;
    private String phsScore;
    private String mrlMdpCoefScore;
    private String hydraulicOilMax;
    private String mopWalkTimesCoefScore;
    private String wireBreakMonthNum;
    private String engineErrorMonthNum;
    private String hydIhpMaxCoefScore;
    private String hydHotHighCoefScore;
    /**
     * Mixed-case names such as cwtAreaMT3 and hotAreaMT3 keep their exact spelling in the accessor
     * names, so renaming a getter or setter changes the property name that bean-style binding
     * looks for.
     */
    private String cwtAreaMT3;
    private String powEctHighCoefScore;
    /**
     * Held apart from tensionOverloadRate and tensionOverloadValueScore; setting the rate does not
     * fill this score, so each of the three must be supplied on its own.
     */
    private String tensionOverloadRateScore;
    private String tensionOverloadValueScore;
    private String mainRollScore;
    private String phsMdpCoefScore;
    private String coolingWaterTemperature;
    private String hotAreaMT3;
    /**
     * Like returnOilPressureTime and highCoolingWaterTime, this is free text; no time format or
     * unit is parsed or checked here.
     */
    private String highHydraulicOilTime;
    private String powEctMaxCoefScore;
    private String highCoolingWaterTime;

    /**
     * Returns the stored reference, null until setTensionOverloadRate has been called; the other
     * getters behave the same way.
     */
    public String getTensionOverloadRate() {
        return tensionOverloadRate;
    }

    /**
     * Stores the argument as is, with no trimming, parsing or null check, which is the pattern
     * every setter in this class follows.
     */
    public void setTensionOverloadRate(String tensionOverloadRate) {
        this.tensionOverloadRate = tensionOverloadRate;
    }

    public String getWireCircuitMonthNum() {
        return wireCircuitMonthNum;
    }

    public void setWireCircuitMonthNum(String wireCircuitMonthNum) {
        this.wireCircuitMonthNum = wireCircuitMonthNum;
    }

    public String getHydRopCoefScore() {
        return hydRopCoefScore;
    }

    public void setHydRopCoefScore(String hydRopCoefScore) {
        this.hydRopCoefScore = hydRopCoefScore;
    }

    public String getHydraulicOilTemperature() {
        return hydraulicOilTemperature;
    }

    public void setHydraulicOilTemperature(String hydraulicOilTemperature) {
        this.hydraulicOilTemperature = hydraulicOilTemperature;
    }

    public String getHydraulicScore() {
        return hydraulicScore;
    }

    public void setHydraulicScore(String hydraulicScore) {
        this.hydraulicScore = hydraulicScore;
    }

    public String getReturnOilPressureTime() {
        return returnOilPressureTime;
    }

    public void setReturnOilPressureTime(String returnOilPressureTime) {
        this.returnOilPressureTime = returnOilPressureTime;
    }

    public String getCoolingWaterMax() {
        return coolingWaterMax;
    }

    public void setCoolingWaterMax(String coolingWaterMax) {
        this.coolingWaterMax = coolingWaterMax;
    }

    public String getWireBreakScore() {
        return wireBreakScore;
    }

    public void setWireBreakScore(String wireBreakScore) {
        this.wireBreakScore = wireBreakScore;
    }

    public String getEngineErrorScore() {
        return engineErrorScore;
    }

    public void setEngineErrorScore(String engineErrorScore) {
        this.engineErrorScore = engineErrorScore;
    }

    public String getHeadPowerTrendRatio() {
        return headPowerTrendRatio;
    }

    public void setHeadPowerTrendRatio(String headPowerTrendRatio) {
        this.headPowerTrendRatio = headPowerTrendRatio;
    }

    public String getMainRollPowerTrendRatio() {
        return mainRollPowerTrendRatio;
    }

    public void setMainRollPowerTrendRatio(String mainRollPowerTrendRatio) {
        this.mainRollPowerTrendRatio = mainRollPowerTrendRatio;
    }

    public String getWireCircuitScore() {
        return wireCircuitScore;
    }

    public void setWireCircuitScore(String wireCircuitScore) {
        this.wireCircuitScore = wireCircuitScore;
    }

    public String getMopIddCoefScore() {
        return mopIddCoefScore;
    }

    public void setMopIddCoefScore(String mopIddCoefScore) {
        this.mopIddCoefScore = mopIddCoefScore;
    }

    public String getMopPpofCoefScore() {
        return mopPpofCoefScore;
    }

    public void setMopPpofCoefScore(String mopPpofCoefScore) {
        this.mopPpofCoefScore = mopPpofCoefScore;
    }

    public String getOperationScore() {
        return operationScore;
    }

    public void setOperationScore(String operationScore) {
        this.operationScore = operationScore;
    }

    public String getCoolingWaterScore() {
        return coolingWaterScore;
    }

    public void setCoolingWaterScore(String coolingWaterScore) {
        this.coolingWaterScore = coolingWaterScore;
    }

    public String getHydraulicOilScore() {
        return hydraulicOilScore;
    }

    public void setHydraulicOilScore(String hydraulicOilScore) {
        this.hydraulicOilScore = hydraulicOilScore;
    }

    public String getPowerScore() {
        return powerScore;
    }

    public void setPowerScore(String powerScore) {
        this.powerScore = powerScore;
    }

    public String getElectricScore() {
        return electricScore;
    }

    public void setElectricScore(String electricScore) {
        this.electricScore = electricScore;
    }

    public String getPhsScore() {
        return phsScore;
    }

    public void setPhsScore(String phsScore) {
        this.phsScore = phsScore;
    }

    public String getMrlMdpCoefScore() {
        return mrlMdpCoefScore;
    }

    public void setMrlMdpCoefScore(String mrlMdpCoefScore) {
        this.mrlMdpCoefScore = mrlMdpCoefScore;
    }

    public String getHydraulicOilMax() {
        return hydraulicOilMax;
    }

    public void setHydraulicOilMax(String hydraulicOilMax) {
        this.hydraulicOilMax = hydraulicOilMax;
    }

    public String getMopWalkTimesCoefScore() {
        return mopWalkTimesCoefScore;
    }

    public void setMopWalkTimesCoefScore(String mopWalkTimesCoefScore) {
        this.mopWalkTimesCoefScore = mopWalkTimesCoefScore;
    }

    public String getWireBreakMonthNum() {
        return wireBreakMonthNum;
    }

    public void setWireBreakMonthNum(String wireBreakMonthNum) {
        this.wireBreakMonthNum = wireBreakMonthNum;
    }

    public String getEngineErrorMonthNum() {
        return engineErrorMonthNum;
    }

    public void setEngineErrorMonthNum(String engineErrorMonthNum) {
        this.engineErrorMonthNum = engineErrorMonthNum;
    }

    public String getHydIhpMaxCoefScore() {
        return hydIhpMaxCoefScore;
    }

    public void setHydIhpMaxCoefScore(String hydIhpMaxCoefScore) {
        this.hydIhpMaxCoefScore = hydIhpMaxCoefScore;
    }

    public String getHydHotHighCoefScore() {
        return hydHotHighCoefScore;
    }

    public void setHydHotHighCoefScore(String hydHotHighCoefScore) {
        this.hydHotHighCoefScore = hydHotHighCoefScore;
    }

    public String getCwtAreaMT3() {
        return cwtAreaMT3;
    }

    public void setCwtAreaMT3(String cwtAreaMT3) {
        this.cwtAreaMT3 = cwtAreaMT3;
    }

    public String getPowEctHighCoefScore() {
        return powEctHighCoefScore;
    }

    public void setPowEctHighCoefScore(String powEctHighCoefScore) {
        this.powEctHighCoefScore = powEctHighCoefScore;
    }

    public String getTensionOverloadRateScore() {
        return tensionOverloadRateScore;
    }

    public void setTensionOverloadRateScore(String tensionOverloadRateScore) {
        this.tensionOverloadRateScore = tensionOverloadRateScore;
    }

    public String getTensionOverloadValueScore() {
        return tensionOverloadValueScore;
    }

    public void setTensionOverloadValueScore(String tensionOverloadValueScore) {
        this.tensionOverloadValueScore = tensionOverloadValueScore;
    }

    public String getMainRollScore() {
        return mainRollScore;
    }

    public void setMainRollScore(String mainRollScore) {
        this.mainRollScore = mainRollScore;
    }

    public String getPhsMdpCoefScore() {
        return phsMdpCoefScore;
    }

    public void setPhsMdpCoefScore(String phsMdpCoefScore) {
        this.phsMdpCoefScore = phsMdpCoefScore;
    }

    public String getCoolingWaterTemperature() {
        return coolingWaterTemperature;
    }

    public void setCoolingWaterTemperature(String coolingWaterTemperature) {
        this.coolingWaterTemperature = coolingWaterTemperature;
    }

    public String getHotAreaMT3() {
        return hotAreaMT3;
    }

    public void setHotAreaMT3(String hotAreaMT3) {
        this.hotAreaMT3 = hotAreaMT3;
    }

    public String getHighHydraulicOilTime() {
        return highHydraulicOilTime;
    }

    public void setHighHydraulicOilTime(String highHydraulicOilTime) {
        this.highHydraulicOilTime = highHydraulicOilTime;
    }

    public String getPowEctMaxCoefScore() {
        return powEctMaxCoefScore;
    }

    public void setPowEctMaxCoefScore(String powEctMaxCoefScore) {
        this.powEctMaxCoefScore = powEctMaxCoefScore;
    }

    public String getHighCoolingWaterTime() {
        return highCoolingWaterTime;
    }

    public void setHighCoolingWaterTime(String highCoolingWaterTime) {
        this.highCoolingWaterTime = highCoolingWaterTime;
    }

    /**
     * Builds one line by concatenation, wrapping each value in single quotes; a null field prints
     * as 'null' inside the quotes, so an unset value and the literal text null look identical in
     * logs.
     */
    @Override
    public String toString() {
        // Example: with only powerScore set to "85", the result starts
        // HealthBean{tensionOverloadRate='null', and later contains powerScore='85'; a field added
        // to the class appears here only if a matching line is added to this chain.
        return "HealthBean{" +
                "tensionOverloadRate='" + tensionOverloadRate + '\'' +
                ", wireCircuitMonthNum='" + wireCircuitMonthNum + '\'' +
                ", hydRopCoefScore='" + hydRopCoefScore + '\'' +
                ", hydraulicOilTemperature='" + hydraulicOilTemperature + '\'' +
                ", hydraulicScore='" + hydraulicScore + '\'' +
                ", returnOilPressureTime='" + returnOilPressureTime + '\'' +
                ", coolingWaterMax='" + coolingWaterMax + '\'' +
                ", wireBreakScore='" + wireBreakScore + '\'' +
                ", engineErrorScore='" + engineErrorScore + '\'' +
                ", headPowerTrendRatio='" + headPowerTrendRatio + '\'' +
                ", mainRollPowerTrendRatio='" + mainRollPowerTrendRatio + '\'' +
                ", wireCircuitScore='" + wireCircuitScore + '\'' +
                ", mopIddCoefScore='" + mopIddCoefScore + '\'' +
                ", mopPpofCoefScore='" + mopPpofCoefScore + '\'' +
                ", operationScore='" + operationScore + '\'' +
                ", coolingWaterScore='" + coolingWaterScore + '\'' +
                ", hydraulicOilScore='" + hydraulicOilScore + '\'' +
                ", powerScore='" + powerScore + '\'' +
                ", electricScore='" + electricScore + '\'' +
                ", phsScore='" + phsScore + '\'' +
                ", mrlMdpCoefScore='" + mrlMdpCoefScore + '\'' +
                ", hydraulicOilMax='" + hydraulicOilMax + '\'' +
                ", mopWalkTimesCoefScore='" + mopWalkTimesCoefScore + '\'' +
                ", wireBreakMonthNum='" + wireBreakMonthNum + '\'' +
                ", engineErrorMonthNum='" + engineErrorMonthNum + '\'' +
                ", hydIhpMaxCoefScore='" + hydIhpMaxCoefScore + '\'' +
                ", hydHotHighCoefScore='" + hydHotHighCoefScore + '\'' +
                ", cwtAreaMT3='" + cwtAreaMT3 + '\'' +
                ", powEctHighCoefScore='" + powEctHighCoefScore + '\'' +
                ", tensionOverloadRateScore='" + tensionOverloadRateScore + '\'' +
                ", tensionOverloadValueScore='" + tensionOverloadValueScore + '\'' +
                ", mainRollScore='" + mainRollScore + '\'' +
                ", phsMdpCoefScore='" + phsMdpCoefScore + '\'' +
                ", coolingWaterTemperature='" + coolingWaterTemperature + '\'' +
                ", hotAreaMT3='" + hotAreaMT3 + '\'' +
                ", highHydraulicOilTime='" + highHydraulicOilTime + '\'' +
                ", powEctMaxCoefScore='" + powEctMaxCoefScore + '\'' +
                ", highCoolingWaterTime='" + highCoolingWaterTime + '\'' +
                '}';
    }
}
