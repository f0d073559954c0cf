/*
 * Carries ten String fields on a device's dealer, service provider and customer flags, exposed
 * through plain getters and setters with no validation. Flags such as bigCustomerFlag,
 * vipCustomer, zifFeeSrv and zkFlag are text, not booleans, so callers compare their values as
 * strings. The class implements Serializable, so whole instances can go through Java object
 * serialization.
 */
package com.elvinix.call.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized copies fail to read.
 */
public class DiyCheckBean implements Serializable {

    //经销商名称
    private String agent;
    //大客户标识
    private String bigCustomerFlag;
    //设备异常状态
    private String exceptionStatus;
    //响应服务商编码
    private String respSrvBp;
    private String serialNo;
    //服务商名称
    private String srvAgent;
    //服务商编码
    private String srvBp;
    //VIP客户标识
    private String vipCustomer;
    //零费用服务标识
    private String zifFeeSrv;
    //折扣标识
    private String zkFlag;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBigCustomerFlag() {
        return bigCustomerFlag;
    }

    public void setBigCustomerFlag(String bigCustomerFlag) {
        this.bigCustomerFlag = bigCustomerFlag;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getRespSrvBp() {
        return respSrvBp;
    }

    public void setRespSrvBp(String respSrvBp) {
        this.respSrvBp = respSrvBp;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvAgent() {
        return srvAgent;
    }

    public void setSrvAgent(String srvAgent) {
        this.srvAgent = srvAgent;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getVipCustomer() {
        return vipCustomer;
    }

    public void setVipCustomer(String vipCustomer) {
        this.vipCustomer = vipCustomer;
    }

    public String getZifFeeSrv() {
        return zifFeeSrv;
    }

    public void setZifFeeSrv(String zifFeeSrv) {
        this.zifFeeSrv = zifFeeSrv;
    }

    public String getZkFlag() {
        return zkFlag;
    }

    public void setZkFlag(String zkFlag) {
        this.zkFlag = zkFlag;
    }

    @Override
    public String toString() {
        // Log output is labelled DeviceLocationBean rather than with this class's name, so search
        // logs by that prefix; values print unquoted, and an unset field shows as null.
        return "DeviceLocationBean{" +
                "agent=" + agent +
                ", bigCustomerFlag=" + bigCustomerFlag +
                ", exceptionStatus=" + exceptionStatus +
                ", respSrvBp=" + respSrvBp +
                ", serialNo=" + serialNo +
                ", srvAgent=" + srvAgent +
                ", srvBp=" + srvBp +
                ", vipCustomer=" + vipCustomer +
                ", zifFeeSrv=" + zifFeeSrv +
                ", zkFlag=" + zkFlag +
                '}';
    }

}
