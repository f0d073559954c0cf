/*
 * Holds one device's health-prediction result as eleven String fields, each with a getter and
 * setter that store or return it unchanged, with no checks, conversion or defaults, so any field
 * never set stays null. Unlike the sibling beans it does not implement Serializable, so it cannot
 * pass through Java serialization as written. toString renders every field on one line for
 * logging.
 */
package com.elvinix.call.onekey.bean;

/**
 * @description: 设备健康预测bean
 */
public class MacHealthInfoBean {

    /**
     * faultIndex through faultTips are kept as raw text, and nothing here parses the index or the
     * pre-work time, so any numeric or time meaning has to be read out by the caller.
     */
    private String faultIndex;
    private String faultInfo;
    /**
     * The three location fields V2, V21 and V3 are independent of each other, and setting one
     * neither fills nor clears the others.
     */
    private String faultLocationV2;
    private String faultLocationV21;
    private String faultLocationV3;
    private String faultPreWorkTime;
    private String faultReason;
    private String faultTips;
    /**
     * operationResult, predictionCode and serialNo are free text as well, with no format or length
     * enforced.
     */
    private String operationResult;
    private String predictionCode;
    private String serialNo;

    public String getFaultIndex() {
        return faultIndex;
    }

    public void setFaultIndex(String faultIndex) {
        this.faultIndex = faultIndex;
    }

    public String getFaultInfo() {
        return faultInfo;
    }

    public void setFaultInfo(String faultInfo) {
        this.faultInfo = faultInfo;
    }

    public String getFaultLocationV2() {
        return faultLocationV2;
    }

    public void setFaultLocationV2(String faultLocationV2) {
        this.faultLocationV2 = faultLocationV2;
    }

    public String getFaultLocationV21() {
        return faultLocationV21;
    }

    public void setFaultLocationV21(String faultLocationV21) {
        this.faultLocationV21 = faultLocationV21;
    }

    public String getFaultLocationV3() {
        return faultLocationV3;
    }

    public void setFaultLocationV3(String faultLocationV3) {
        this.faultLocationV3 = faultLocationV3;
    }

    public String getFaultPreWorkTime() {
        return faultPreWorkTime;
    }

    public void setFaultPreWorkTime(String faultPreWorkTime) {
        this.faultPreWorkTime = faultPreWorkTime;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getFaultTips() {
        return faultTips;
    }

    public void setFaultTips(String faultTips) {
        this.faultTips = faultTips;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public String getPredictionCode() {
        return predictionCode;
    }

    public void setPredictionCode(String predictionCode) {
        this.predictionCode = predictionCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Prints each field in declaration order as name='value'; a null field shows as 'null' inside
     * quotes, so in the output it looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "MacHealthInfoBean{" +
                "faultIndex='" + faultIndex + '\'' +
                ", faultInfo='" + faultInfo + '\'' +
                ", faultLocationV2='" + faultLocationV2 + '\'' +
                ", faultLocationV21='" + faultLocationV21 + '\'' +
                ", faultLocationV3='" + faultLocationV3 + '\'' +
                ", faultPreWorkTime='" + faultPreWorkTime + '\'' +
                ", faultReason='" + faultReason + '\'' +
                ", faultTips='" + faultTips + '\'' +
                ", operationResult='" + operationResult + '\'' +
                ", predictionCode='" + predictionCode + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
