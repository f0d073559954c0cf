/*
 * Holds one special service order record as plain mutable fields, each with a getter and setter,
 * plus a toString for logging. No setter checks or converts its value, so unset strings stay null
 * and unset numbers stay 0.
 */
package com.elvinix.call.engineer.pileDriverSpecialService.bean;

public class SpecialServiceOrderBean {
    private String createBy;
    /**
     * Kept as a raw long with no unit conversion here; the getter and setter pass it through
     * unchanged.
     */
    private long createTime;
    private String id;
    private int machineId;
    /**
     * rangeFrom and rangeTo are set independently with any values, so callers that need rangeFrom
     * at or before rangeTo must keep that order themselves.
     */
    private long rangeFrom;
    private long rangeTo;
    private String serialNo;
    private String srvAgtBp;
    private String srvAgtName;
    private String srvBp;
    private String srvName;
    /**
     * Plain int code; this class defines no set of allowed values for it.
     */
    private int status;

    public String getCreateBy() {
        return this.createBy;
    }

    /**
     * Prints every field in declaration order under the label SpecialServiceOrderShowBean, with
     * string fields in single quotes and numbers bare; a null string prints as 'null' inside the
     * quotes.
     */
    public String toString() {
        return "SpecialServiceOrderShowBean{createBy='" + this.createBy + '\'' + ", createTime=" + this.createTime + ", id='" + this.id + '\'' + ", machineId=" + this.machineId + ", rangeFrom=" + this.rangeFrom + ", rangeTo=" + this.rangeTo + ", serialNo='" + this.serialNo + '\'' + ", srvAgtBp='" + this.srvAgtBp + '\'' + ", srvAgtName='" + this.srvAgtName + '\'' + ", srvBp='" + this.srvBp + '\'' + ", srvName='" + this.srvName + '\'' + ", status=" + this.status + '}';
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMachineId() {
        return this.machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public long getRangeFrom() {
        return this.rangeFrom;
    }

    public void setRangeFrom(long rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    public long getRangeTo() {
        return this.rangeTo;
    }

    public void setRangeTo(long rangeTo) {
        this.rangeTo = rangeTo;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvAgtBp() {
        return this.srvAgtBp;
    }

    public void setSrvAgtBp(String srvAgtBp) {
        this.srvAgtBp = srvAgtBp;
    }

    public String getSrvAgtName() {
        return this.srvAgtName;
    }

    public void setSrvAgtName(String srvAgtName) {
        this.srvAgtName = srvAgtName;
    }

    public String getSrvBp() {
        return this.srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvName() {
        return this.srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
