/*
 * Holds one record of many values, mostly text plus int status numbers and counts, read and
 * written only through getters and setters. Two behaviours are its own: getSerialType falls back
 * to 3 when nothing is stored, and isSelected starts true. Every other value is kept exactly as
 * given, with no parsing, validation or cross-field rules, so callers decide what each number or
 * string means. A DeviceServiceInfoBean, a ReserveAuditBean and a list of PreOrderExtrasBean items
 * are held by reference. equals and hashCode are not overridden, so two beans with equal values
 * are still different objects in lists and maps.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's members.
 * Adding or removing members changes it and stops older serialized forms from being read back.
 */
public class GrabOrderBean implements Serializable {
    /**
     * These text fields start null, have no defaults and are left out of toString.
     */
    private String zsbLevDesc;
    private String cancelReason;
    private String cancelSrvName;
    private String cancelTime;
    private String srvWbBp;
    /**
     * Boxed, unlike the int status fields, so an absent value stays null instead of 0. Unboxing
     * the result of getLevel into an int throws NullPointerException when it is null.
     */
    private Integer level;


    /**
     * createAt and createTime are separate fields with separate accessors. Setting one leaves the
     * other unchanged, and only createTime appears in toString.
     */
    private String createAt;
    /**
     * Primitive, so it starts at 0 and a missing value can't be told from 0.
     */
    private int haltFlag;
    private String haltReason;
    private String locErrorTips;
    /**
     * The setter stores the given object itself. It is null until set and is not included in
     * toString.
     */
    private DeviceServiceInfoBean deviceServiceInfo;

    /**
     * 上一次联系网点信息
     */
    private String  lastContactSrvVirtualTel;
    /**
     * The three last-contact values are independent text fields; none is printed by toString and
     * none changes when another is set.
     */
    private String  lastContactSrvName;
    private String  lastContactTime;
    /**
     * Like grabStatus and preOrderStatus, a plain int that defaults to 0 with no range check here;
     * unlike them, it is not printed by toString.
     */
    private int srvStatus;



    /**
     * Kept as unparsed text, like workMileage and totalWorktime, so a caller that needs a number
     * must parse it.
     */
    private String navigateDistance;
    /**
     * sblxrTel, sblxr and callSource are absent from toString, while deviceAddress is printed.
     */
    private String sblxrTel;
    private String sblxr;
    private String callSource;
    private String deviceAddress;
    private int grabStatus;
    private String location;
    private String  machineIco;
    private String  machineNickName;
    private String  preOrderNo;
    private String  preOrderSource;
    private String  headIco;
    private String  orderNo;
    private int  preOrderStatus;
    private String  reserveTime;
    private String  serialNo;
    private String  srvBp;
    private String  srvBpName;
    private String  srvTelNo;
    private String  srvUserUniquecode;
    /**
     * Plain int that defaults to 0; toString prints it as ttl=0 when unset.
     */
    private int  ttl;
    private String  userName;
    private String  userTelNo;
    private String  userUniquecode;
    /**
     * May hold null, but it is read through getSerialType, which replaces null with 3.
     */
    private Integer serialType;
    /**
     * Printed by toString, as are createTime, grabTime, maintainStep and totalWorktime below;
     * honorEng and the fields after it are not.
     */
    private int reassignNum;
    private String createTime;
    private String grabTime;
    private String maintainStep;
    private String totalWorktime;
    /**
     * 工程师荣誉
     */
    private String honorEng;
    /**
     * Stored and returned as the same list object, so adding to the list from getExtras changes
     * this bean. It is null until set.
     */
    private List<PreOrderExtrasBean> extras;
    /**
     * A second nested object held by reference. When it is non-null, Java serialization of this
     * bean writes it too, so its runtime class must then be serializable.
     */
    private ReserveAuditBean reserveAuditInfo;
    private int srvSource;
    private String spotCheck;
    private String workMileage;
    /**
     * Both default to 0 and neither is printed by toString.
     */
    private int maintenanceCount3m;
    private int serviceCount3m;
    /**
     * zzempLeadma and zzempLeadmatel are text fields that stay null until set and are not printed.
     */
    private String  zzempLeadma;
    private String  zzempLeadmatel;
    /**
     * These accessors come before the declaration of zejqvo below; Java lets a method use a field
     * declared later in the class body.
     */
    public String getZejqvo() {
        return zejqvo;
    }

    public void setZejqvo(String zejqvo) {
        this.zejqvo = zejqvo;
    }

    private String  zejqvo;
    private String  zezbsta;

    public String getZezbsta() {
        return zezbsta;
    }

    public void setZezbsta(String zezbsta) {
        this.zezbsta = zezbsta;
    }


    public int getServiceCount3m() {
        return serviceCount3m;
    }

    public int getMaintenanceCount3m() {
        return maintenanceCount3m;
    }

    public void setServiceCount3m(int serviceCount3m) {
        this.serviceCount3m = serviceCount3m;
    }

    public void setMaintenanceCount3m(int maintenanceCount3m) {
        this.maintenanceCount3m = maintenanceCount3m;
    }

    public String getHonorEng() {
        return honorEng;
    }

    public void setHonorEng(String honorEng) {
        this.honorEng = honorEng;
    }

    public List<PreOrderExtrasBean> getExtras() {
        return extras;
    }

    public void setExtras(List<PreOrderExtrasBean> extras) {
        this.extras = extras;
    }

    public ReserveAuditBean getReserveAuditInfo() {
        return reserveAuditInfo;
    }

    public void setReserveAuditInfo(ReserveAuditBean reserveAuditInfo) {
        this.reserveAuditInfo = reserveAuditInfo;
    }

    public int getSrvSource() {
        return srvSource;
    }

    public void setSrvSource(int srvSource) {
        this.srvSource = srvSource;
    }

    public String getSpotCheck() {
        return spotCheck;
    }

    public void setSpotCheck(String spotCheck) {
        this.spotCheck = spotCheck;
    }

    public String getZzempLeadma() {
        return zzempLeadma;
    }

    public void setZzempLeadma(String zzempLeadma) {
        this.zzempLeadma = zzempLeadma;
    }

    public String getZzempLeadmatel() {
        return zzempLeadmatel;
    }

    public void setZzempLeadmatel(String zzempLeadmatel) {
        this.zzempLeadmatel = zzempLeadmatel;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    public int getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getLastContactSrvVirtualTel() {
        return lastContactSrvVirtualTel;
    }

    public void setLastContactSrvVirtualTel(String lastContactSrvVirtualTel) {
        this.lastContactSrvVirtualTel = lastContactSrvVirtualTel;
    }

    public String getLastContactSrvName() {
        return lastContactSrvName;
    }

    public void setLastContactSrvName(String lastContactSrvName) {
        this.lastContactSrvName = lastContactSrvName;
    }

    public String getLastContactTime() {
        return lastContactTime;
    }

    public void setLastContactTime(String lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public DeviceServiceInfoBean getDeviceServiceInfo() {
        return deviceServiceInfo;
    }

    public void setDeviceServiceInfo(DeviceServiceInfoBean deviceServiceInfo) {
        this.deviceServiceInfo = deviceServiceInfo;
    }

    public String getLocErrorTips() {
        return locErrorTips;
    }

    public void setLocErrorTips(String locErrorTips) {
        this.locErrorTips = locErrorTips;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getHaltFlag() {
        return haltFlag;
    }

    public void setHaltFlag(int haltFlag) {
        this.haltFlag = haltFlag;
    }

    public String getHaltReason() {
        return haltReason;
    }

    public void setHaltReason(String haltReason) {
        this.haltReason = haltReason;
    }

    public String getZsbLevDesc() {
        return zsbLevDesc;
    }

    public void setZsbLevDesc(String zsbLevDesc) {
        this.zsbLevDesc = zsbLevDesc;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelSrvName() {
        return cancelSrvName;
    }

    public void setCancelSrvName(String cancelSrvName) {
        this.cancelSrvName = cancelSrvName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getSrvWbBp() {
        return srvWbBp;
    }

    public void setSrvWbBp(String srvWbBp) {
        this.srvWbBp = srvWbBp;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Declared because the two-argument constructor removes Java's implicit no-argument one. All
     * fields keep their defaults, and isSelected becomes true.
     */
    public GrabOrderBean() {
    }

    /**
     * Sets only the order number and source, and every other field keeps its default. For example,
     * new GrabOrderBean("P1", "S1") has grabStatus 0, level null and extras null, and
     * getSerialType() returns 3.
     */
    public GrabOrderBean(String preOrderNo, String preOrderSource) {
        this.preOrderNo = preOrderNo;
        this.preOrderSource = preOrderSource;
    }

    /**
     * Declared among the methods rather than with the other fields. It starts at 0 and is not
     * printed.
     */
    private int diyStatus;

    public int getDiyStatus() {
        return diyStatus;
    }

    public void setDiyStatus(int diyStatus) {
        this.diyStatus = diyStatus;
    }

    /**
     * Initialised to true before any constructor body runs, so both constructors yield a selected
     * bean. Java deserialization restores the stored value instead.
     */
    private boolean isSelected = true;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Never returns null. A stored null, whether never set or passed to setSerialType, yields 3,
     * while a stored 2 yields 2.
     */
    public Integer getSerialType() {
        return Objects.requireNonNullElse(serialType,3);
    }

    /**
     * Accepts null; the field then stays null, and only the getter substitutes 3.
     */
    public void setSerialType(Integer serialType) {
        this.serialType = serialType;
    }

    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

    public String getSblxrTel() {
        return sblxrTel;
    }

    public void setSblxrTel(String sblxrTel) {
        this.sblxrTel = sblxrTel;
    }

    public String getSblxr() {
        return sblxr;
    }

    public void setSblxr(String sblxr) {
        this.sblxr = sblxr;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(String preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMachineIco() {
        return machineIco;
    }

    public void setMachineIco(String machineIco) {
        this.machineIco = machineIco;
    }

    public String getMachineNickName() {
        return machineNickName;
    }

    public void setMachineNickName(String machineNickName) {
        this.machineNickName = machineNickName;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public int getPreOrderStatus() {
        return preOrderStatus;
    }

    public void setPreOrderStatus(int preOrderStatus) {
        this.preOrderStatus = preOrderStatus;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public String getSrvUserUniquecode() {
        return srvUserUniquecode;
    }

    public void setSrvUserUniquecode(String srvUserUniquecode) {
        this.srvUserUniquecode = srvUserUniquecode;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTelNo() {
        return userTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        this.userTelNo = userTelNo;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    /**
     * Reads virtualTelNo, which is declared after this accessor, just before toString.
     */
    public String getVirtualTelNo() {
        return virtualTelNo;
    }

    public void setVirtualTelNo(String virtualTelNo) {
        this.virtualTelNo = virtualTelNo;
    }

    public int getReassignNum() {
        return reassignNum;
    }

    public void setReassignNum(int reassignNum) {
        this.reassignNum = reassignNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
    }

    public String getMaintainStep() {
        return maintainStep;
    }

    public void setMaintainStep(String maintainStep) {
        this.maintainStep = maintainStep;
    }

    public String getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(String totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    private String  virtualTelNo;

    /**
     * Prints 26 fields in a fixed order: text fields in single quotes, ints bare, and null text
     * shown as 'null'. For example, new GrabOrderBean("P1", "S1") starts with
     * GrabOrderBean{grabStatus=0, location='null' and later has preOrderNo='P1' and
     * preOrderSource='S1'. level, serialType, extras, isSelected and the cancel and halt fields
     * never appear.
     */
    @Override
    public String toString() {
        return "GrabOrderBean{" +
                "grabStatus=" + grabStatus +
                ", location='" + location + '\'' +
                ", machineIco='" + machineIco + '\'' +
                ", machineNickName='" + machineNickName + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", preOrderStatus=" + preOrderStatus +
                ", reserveTime='" + reserveTime + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvBpName='" + srvBpName + '\'' +
                ", srvTelNo='" + srvTelNo + '\'' +
                ", srvUserUniquecode='" + srvUserUniquecode + '\'' +
                ", ttl=" + ttl +
                ", userName='" + userName + '\'' +
                ", userTelNo='" + userTelNo + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", virtualTelNo='" + virtualTelNo + '\'' +
                ", preOrderSource='" + preOrderSource + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", headIco='" + headIco + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", reassignNum=" + reassignNum +
                ", createTime='" + createTime + '\'' +
                ", grabTime='" + grabTime + '\'' +
                ", maintainStep='" + maintainStep + '\'' +
                ", totalWorktime='" + totalWorktime + '\'' +
                '}';
    }
}
