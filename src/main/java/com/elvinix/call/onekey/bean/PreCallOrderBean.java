/*
 * Holds one pre-order record as a mutable bean in which each field has a plain getter and setter,
 * with no validation, no defaults beyond Java's, and no links between fields. Coded states such as
 * order, call, halt, grab and stock are stored as raw ints or numeric Strings. Their matching text
 * fields are set separately, so whoever fills the bean must keep the two consistent. Nested data
 * is held as two lists, the extras and the replacement parts, plus one audit object. The class is
 * Serializable, and toString prints only part of its fields.
 */
package com.elvinix.call.onekey.bean;

import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpPartBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the objects held in extras, reserveAuditInfo and
 * replaceInfo, so those types must be serializable too or writeObject throws
 * NotSerializableException. No constructor is declared, so a new instance has every String, list
 * and object field null and every int 0.
 */
public class PreCallOrderBean implements Serializable {

    /**
     * Has no descriptive comment, and no code here reads its content. It is carried only through
     * getHonorEng and setHonorEng and is left out of toString.
     */
    private String honorEng;
    //额外费用参数
    private List<PreOrderExtrasBean> extras;
    //预约施工单核对信息
    private ReserveAuditBean reserveAuditInfo;
    //数据来源：0 用户 ， 1 骑手 ， 2 本地
    private int srvSource;
    //抽检，0 非抽检 1 抽检
    private String spotCheck;
    //工作里程
    private String workMileage;
    //最新的工单状态：0 等待确认， 1 等待接单， 2 改派， 3 等待到达  4 实时签到 5 开始施工  6  等待完工确认   7  挂起
    private int srvStatus;
    //审核描述，审核不通过时 需要展示审核描述
    private String auditMessage;
    // 售后升级的类别描述
    private String zsbLevDesc;
    //核算识别码
    private int serialType;
    //故障描述
    private String faultDesc;
    //故障难易度等级：1:1星故障; 2: 2星故障; 3: 3星故障; 4: 4星故障 ,5: 5星故障
    private String faultLevel;
    //场景类型的中文简述
    private String sceneTypeTxt;
    //来源类型的中文简述
    private String callSourceTxt;
    //接口定义的维修部件2：部件NO，展示配件耗材V2需要带上
    private String faultLocationV2;
    //接口定义的维修部件2：部件描述，展示配件耗材V2需要带上
    private String faultLocationV21;
    //接口定义的维修部件表3 新增三级表字段，硬件故障部位2
    private String faultLocationV3;
    //接口定义的维修部件1：编号
    private String faultIndex;
    //故障提示
    private String faultTips;
    //预检故障执行时间
    private String faultPreWorkTime;
    //场景类型：0:普通，1:故障大脑，2:ai大脑
    private int grabType;
    //我方委外的技术支持ID//外部技术支持id，区分是委外还是直接改派
    private String srvWbBp;
    //挂起原因
    private String haltReason;
    //改派标识码
    private String reassignCode;
    //挂起标识 1:是  0否
    private int haltFlag;
    // 服务单升级习惯的服务单编号
    private String zztechupgrdnum;
    //仓库标识码
    private String wareHouse;
    //仓库标识码描述
    private String wareHouseName;
    //物料清单及用量
    private List<TechImpPartBean> replaceInfo;
    //升级原因备注
    private String description;
    // 服务单升级系数
    private String zzupGrade;
    //备注
    private String beiz;
    //完工时间
    private String techcomDate;
    //备料标识 1， 需要备料 ； 0不需要备料
    private int stockFlag;
    //呼入的电话次数
    private int callCount;
    //设备联系人电话
    private String sblxrTel;
    //设备联系人
    private String sblxr;
    //下级工单的状态
    private int diyStatus;
    //上级骑手信息
    private String reassignBefore;
    //呼出时长
    private int callDuration;
    //呼入呼出 3:呼出 2:呼入
    private String callSource;
    //改派对应人信息
    private String reassignSrvBpName;
    //位置导航返回距离，以字符串凸显
    private String navigateDistance;
    //当前执行步骤
    private String maintainStep;
    //总工时
    private String totalWorktime;
    //抢单类型 0 普通工单 1 抢单 3 专约单
    private int grabStatus;
    //到达时间
    private String grabTime;
    //实际连接通话结束的时间
    private String callFinishTime;
    //orderId 呼叫id 外呼时使用
    private int callOrderId;
    //呼叫流水号 外呼自定义和外呼回执时使用
    private String callReference;
    //呼叫状态 4：正在连接 5：接入成功 8：通话完成
    private int callStatus;
    //取消改派原因
    private String cancelReason;
    //呼到客服的时间
    private String ccOrderTime;
    //创建时间
    private String createTime;
    //位置信息
    private String location;
    //机器图标
    private String machineIco;
    //设备昵称
    private String machineNickName;
    //工单号
    private String orderNo;
    //预工单号
    private String preOrderNo;
    //预工单来源0：筛选机1：app创建工单 9:云平台抽派 4:巡检 5:abb 6:最终用户 7:快捷工单(一个问题) 8:快捷工单(一个问题的后续) 10:挂机
    private int preOrderSource;
    //预工单状态：-9待提交 0待派单 1待接单 2待到达 3预检确认 4派工确认 5开始施工 6完工确认 7已完成 8已取消 9待处理 10已结单 11待签到 12待区域评审 13待核算评审 14未解决 15待核算评审驳回 17待调度 20待发货 21待收货 22已发货 23待启动 24待确认 25待锁机 26待启机 27待锁机启机
    private int preOrderStatus;
    //预约时间
    private String reserveTime;
    //设备编号
    private String serialNo;
    //工单来源号
    private String sourceOrderNo;
    //一级技术支持人ID
    private String srvBp;
    //一级技术支持人姓名
    private String srvBpName;
    //技术支持人电话
    private String srvTelNo;
    //一级技术支持唯一ID
    private String srvUserUniquecode;
    //更新时间
    private String updateTime;
    //参与改派人 电话
    private String userCallTel;
    //参与改派人 姓名
    private String userName;
    //参与改派人 电话
    private String userTelNo;
    //参与改派人 唯一ID
    private String userUniquecode;
    //虚拟号码，外呼不同电话显示
    private String virtualTelNo;
    //改派次数
    private int reassignNum;
    //个性路径
    private String headIco;
    //预工单状态描述
    private String preOrderStatusTxt;

    public String getHonorEng() {
        return honorEng;
    }

    public void setHonorEng(String honorEng) {
        this.honorEng = honorEng;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean. It is null until setExtras is called.
     */
    public List<PreOrderExtrasBean> getExtras() {
        return extras;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getExtras. Null is accepted and stored.
     */
    public void setExtras(List<PreOrderExtrasBean> extras) {
        this.extras = extras;
    }

    /**
     * Null until set, so callers must check for null before reading audit details from it.
     */
    public ReserveAuditBean getReserveAuditInfo() {
        return reserveAuditInfo;
    }

    public void setReserveAuditInfo(ReserveAuditBean reserveAuditInfo) {
        this.reserveAuditInfo = reserveAuditInfo;
    }

    /**
     * An unset bean reads 0, which is also the code of the first listed source, so a bean whose
     * setter was never called looks like that source.
     */
    public int getSrvSource() {
        return srvSource;
    }

    public void setSrvSource(int srvSource) {
        this.srvSource = srvSource;
    }

    /**
     * The 0/1 flag is kept as a String, so it can be null and must be compared as text. For
     * example, "1".equals(getSpotCheck()) is true only for the spot-check value and handles null,
     * while == on Strings compares references.
     */
    public String getSpotCheck() {
        return spotCheck;
    }

    public void setSpotCheck(String spotCheck) {
        this.spotCheck = spotCheck;
    }

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    /**
     * Returned as a raw int with no range check. A bean built without setSrvStatus gives 0, the
     * same as the first listed status, so a 0 alone cannot show whether a status was ever
     * assigned.
     */
    public int getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public String getZsbLevDesc() {
        return zsbLevDesc;
    }

    public void setZsbLevDesc(String zsbLevDesc) {
        this.zsbLevDesc = zsbLevDesc;
    }

    /**
     * A plain int with no listed codes; any value passes through, and an unset bean reads 0.
     */
    public int getSerialType() {
        return serialType;
    }

    public void setSerialType(int serialType) {
        this.serialType = serialType;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    /**
     * The star level is text, not a number. Turning it into an int, e.g. Integer.parseInt("3")
     * giving 3, throws NumberFormatException on null or non-digit input, so callers must guard
     * that.
     */
    public String getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(String faultLevel) {
        this.faultLevel = faultLevel;
    }

    public String getSceneTypeTxt() {
        return sceneTypeTxt;
    }

    public void setSceneTypeTxt(String sceneTypeTxt) {
        this.sceneTypeTxt = sceneTypeTxt;
    }

    public String getCallSourceTxt() {
        return callSourceTxt;
    }

    public void setCallSourceTxt(String callSourceTxt) {
        this.callSourceTxt = callSourceTxt;
    }

    public String getFaultLocationV2() {
        return faultLocationV2;
    }

    public void setFaultLocationV2(String faultLocationV2) {
        this.faultLocationV2 = faultLocationV2;
    }

    /**
     * Set independently of faultLocationV2, so nothing in this bean guarantees that this
     * description matches that part number.
     */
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

    public String getFaultIndex() {
        return faultIndex;
    }

    public void setFaultIndex(String faultIndex) {
        this.faultIndex = faultIndex;
    }

    public String getFaultTips() {
        return faultTips;
    }

    public void setFaultTips(String faultTips) {
        this.faultTips = faultTips;
    }

    public String getFaultPreWorkTime() {
        return faultPreWorkTime;
    }

    public void setFaultPreWorkTime(String faultPreWorkTime) {
        this.faultPreWorkTime = faultPreWorkTime;
    }

    /**
     * As with srvStatus, 0 is both the default and the first listed scene code. sceneTypeTxt is
     * stored on its own, so changing this value does not update that text.
     */
    public int getGrabType() {
        return grabType;
    }

    public void setGrabType(int grabType) {
        this.grabType = grabType;
    }

    public String getSrvWbBp() {
        return srvWbBp;
    }

    public void setSrvWbBp(String srvWbBp) {
        this.srvWbBp = srvWbBp;
    }

    public String getHaltReason() {
        return haltReason;
    }

    public void setHaltReason(String haltReason) {
        this.haltReason = haltReason;
    }

    public String getReassignCode() {
        return reassignCode;
    }

    public void setReassignCode(String reassignCode) {
        this.reassignCode = reassignCode;
    }

    /**
     * An int flag, unlike the String flag spotCheck, so it can be compared with 1 directly.
     * haltReason is a separate field and is not cleared when this is set to 0.
     */
    public int getHaltFlag() {
        return haltFlag;
    }

    public void setHaltFlag(int haltFlag) {
        this.haltFlag = haltFlag;
    }

    public String getZztechupgrdnum() {
        return zztechupgrdnum;
    }

    public void setZztechupgrdnum(String zztechupgrdnum) {
        this.zztechupgrdnum = zztechupgrdnum;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getZzupGrade() {
        return zzupGrade;
    }

    public void setZzupGrade(String zzupGrade) {
        this.zzupGrade = zzupGrade;
    }

    public String getBeiz() {
        return beiz;
    }

    public void setBeiz(String beiz) {
        this.beiz = beiz;
    }

    public String getTechcomDate() {
        return techcomDate;
    }

    public void setTechcomDate(String techcomDate) {
        this.techcomDate = techcomDate;
    }

    /**
     * Shares the stored list of TechImpPartBean entries the same way getExtras does; toString
     * prints it through the list's own toString.
     */
    public List<TechImpPartBean> getReplaceInfo() {
        return replaceInfo;
    }

    public void setReplaceInfo(List<TechImpPartBean> replaceInfo) {
        this.replaceInfo = replaceInfo;
    }

    /**
     * An unset bean reads 0, the no-preparation value, so a bean whose setter was never called
     * looks as if no materials are needed.
     */
    public int getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(int stockFlag) {
        this.stockFlag = stockFlag;
    }

    /**
     * A plain counter stored as given; nothing here increments it when call fields change.
     */
    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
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

    public int getDiyStatus() {
        return diyStatus;
    }

    public void setDiyStatus(int diyStatus) {
        this.diyStatus = diyStatus;
    }

    public String getReassignBefore() {
        return reassignBefore;
    }

    public void setReassignBefore(String reassignBefore) {
        this.reassignBefore = reassignBefore;
    }

    /**
     * Stored as a plain int with no conversion, so it holds whatever value the setter was given.
     */
    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    /**
     * The inbound/outbound code is a String, so compare it with "3".equals(...) rather than as a
     * number. callSourceTxt is set separately and can disagree with it.
     */
    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public String getReassignSrvBpName() {
        return reassignSrvBpName;
    }

    public void setReassignSrvBpName(String reassignSrvBpName) {
        this.reassignSrvBpName = reassignSrvBpName;
    }

    /**
     * The distance is kept as preformatted text, so no arithmetic can be done on it here; callers
     * that need a number must parse it and handle null.
     */
    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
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

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
    }

    public String getCallFinishTime() {
        return callFinishTime;
    }

    public void setCallFinishTime(String callFinishTime) {
        this.callFinishTime = callFinishTime;
    }

    /**
     * An int, unlike the String callReference. The two are set separately, and nothing here links
     * them.
     */
    public int getCallOrderId() {
        return callOrderId;
    }

    public void setCallOrderId(int callOrderId) {
        this.callOrderId = callOrderId;
    }

    public String getCallReference() {
        return callReference;
    }

    public void setCallReference(String callReference) {
        this.callReference = callReference;
    }

    /**
     * Only the codes 4, 5 and 8 are listed for this field. Any other int, including the default 0
     * of an unset bean, passes through unchanged because the setter does no checks.
     */
    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCcOrderTime() {
        return ccOrderTime;
    }

    public void setCcOrderTime(String ccOrderTime) {
        this.ccOrderTime = ccOrderTime;
    }

    /**
     * Times in this bean are Strings stored as given, with no parsing or format check.
     * TechImpInfoBean keeps createTime as a long, so values can't be moved between the two without
     * conversion.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    /**
     * Listed codes skip 2 and 3, and an unset bean reads 0, which is itself a listed source, so 0
     * cannot mark a missing value.
     */
    public int getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(int preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    /**
     * Listed codes run from -9 upward with gaps at 16, 18 and 19. An unset bean reports 0, which
     * is also a listed status, so a switch on this value needs a default branch.
     */
    public int getPreOrderStatus() {
        return preOrderStatus;
    }

    /**
     * Stores only the code and leaves preOrderStatusTxt unchanged, so getPreOrderStatusTxt keeps
     * returning the old text unless it is set as well.
     */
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

    public String getSourceOrderNo() {
        return sourceOrderNo;
    }

    public void setSourceOrderNo(String sourceOrderNo) {
        this.sourceOrderNo = sourceOrderNo;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * userCallTel and userTelNo carry the same field comment but are distinct fields with their
     * own setters. Setting one leaves the other as it was, so code must pick the intended one.
     */
    public String getUserCallTel() {
        return userCallTel;
    }

    public void setUserCallTel(String userCallTel) {
        this.userCallTel = userCallTel;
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

    public String getVirtualTelNo() {
        return virtualTelNo;
    }

    public void setVirtualTelNo(String virtualTelNo) {
        this.virtualTelNo = virtualTelNo;
    }

    /**
     * A plain counter set from outside; nothing here increments it when reassignCode or the other
     * reassignment fields change.
     */
    public int getReassignNum() {
        return reassignNum;
    }

    public void setReassignNum(int reassignNum) {
        this.reassignNum = reassignNum;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getPreOrderStatusTxt() {
        return preOrderStatusTxt;
    }

    public void setPreOrderStatusTxt(String preOrderStatusTxt) {
        this.preOrderStatusTxt = preOrderStatusTxt;
    }

    /**
     * Builds one line of name=value pairs for the fields from callFinishTime onward. The 21 fields
     * declared from honorEng through grabType, including srvStatus, the fault details, extras and
     * reserveAuditInfo, are not printed.
     */
    @Override
    public String toString() {
        // String values appear in single quotes and print as 'null' when unset, while ints and the
        // replaceInfo list print bare, e.g. callStatus=5, orderNo='null', replaceInfo=null. A new
        // field shows up here only if it is added to this concatenation by hand.
        return "PreCallOrderBean{" + "callFinishTime='" + callFinishTime + '\'' + ", callOrderId=" + callOrderId + ", callReference='" + callReference + '\'' + ", callStatus=" + callStatus + ", cancelReason='" + cancelReason + '\'' + ", ccOrderTime='" + ccOrderTime + '\'' + ", createTime='" + createTime + '\'' + ", location='" + location + '\'' + ", machineIco='" + machineIco + '\'' + ", machineNickName='" + machineNickName + '\'' + ", orderNo='" + orderNo + '\'' + ", preOrderNo='" + preOrderNo + '\'' + ", preOrderSource=" + preOrderSource + ", preOrderStatus=" + preOrderStatus + ", reserveTime='" + reserveTime + '\'' + ", serialNo='" + serialNo + '\'' + ", sourceOrderNo='" + sourceOrderNo + '\'' + ", srvBp='" + srvBp + '\'' + ", srvBpName='" + srvBpName + '\'' + ", srvTelNo='" + srvTelNo + '\'' + ", srvUserUniquecode='" + srvUserUniquecode + '\'' + ", updateTime='" + updateTime + '\'' + ", userCallTel='" + userCallTel + '\'' + ", userName='" + userName + '\'' + ", userTelNo='" + userTelNo + '\'' + ", userUniquecode='" + userUniquecode + '\'' + ", virtualTelNo='" + virtualTelNo + '\'' + ", reassignNum=" + reassignNum + ", headIco='" + headIco + '\'' + ", preOrderStatusTxt='" + preOrderStatusTxt + '\'' + ", grabTime='" + grabTime + '\'' + ", grabStatus=" + grabStatus + ", maintainStep='" + maintainStep + '\'' + ", totalWorktime='" + totalWorktime + '\'' + ", navigateDistance='" + navigateDistance + '\'' + ", reassignSrvBpName='" + reassignSrvBpName + '\'' + ", callSource='" + callSource + '\'' + ", reassignBefore='" + reassignBefore + '\'' + ", callDuration=" + callDuration + ", callCount=" + callCount + ", diyStatus=" + diyStatus + ", sblxrTel='" + sblxrTel + '\'' + ", sblxr='" + sblxr + '\'' + ", zztechupgrdnum='" + zztechupgrdnum + '\'' + ", wareHouse='" + wareHouse + '\'' + ", wareHouseName='" + wareHouseName + '\'' + ", replaceInfo=" + replaceInfo + ", description='" + description + '\'' + ", zzupGrade='" + zzupGrade + '\'' + ", beiz='" + beiz + '\'' + ", techcomDate='" + techcomDate + '\'' + ", stockFlag=" + stockFlag + ", reassignCode='" + reassignCode + '\'' + ", haltFlag=" + haltFlag + ", haltReason='" + haltReason + '\'' + ", srvWbBp='" + srvWbBp + '\'' + '}';
    }
}
