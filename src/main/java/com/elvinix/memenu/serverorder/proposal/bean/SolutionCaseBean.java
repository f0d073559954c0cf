/*
 * Holds one solution case as a whole: service-order details, the fault code, the phenomenon,
 * reason and solution texts each paired with a picture String, parts and fault-location lists,
 * tools, replies, and counters and flags for views, replies, likes and quoting. Accessors pass
 * values and list references through with no checks. Primitive fields read 0 or false when never
 * set, so a missing count cannot be told apart from a real zero. String, list and Boolean fields
 * read null when never set. The reply list uses the same element type that CaseReplyAdapter shows.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 案例实体类
 */
public class SolutionCaseBean implements Serializable {

    //** 服务单信息  **/
    //服务单号
    private String srvOrderNo;
    //服务受理名称
    private String srvName;
    //服务受理代表BP
    private String srvBp;
    //服务单负责代表姓名
    private String srvAgentName;
    //服务单负责代表BP
    private String srvAgentBp;
    //联系电话
    private String srvTel;
    //设备型号
    private String machineTypeName;
    //车辆机身番号
    private String serialNo;


    /** 解决方案ID */
    private String id;


    //解决方案名字
    private String title;
    //创建解决方案的用户UniqueCode
    private String userUniquecode;
    //解决方案创建时间
    private long createTime;
    //解决方案修改时间
    private long updateTime;

    /**
     * 故障描述信息
     */
    //故障代码
    private String faultCode;
    //故障代码描述
    private String faultCodeDesc;
    //故障现象描述
    private String phenomenon;
    //现象图片
    private String phenomenonPic;
    //故障原因描述
    private String reason;
    //原因图片
    private String reasonPic;
    //技能等级
    private String skillLevel;
    //方案描述
    private String solution;
    //方案图片
    private String solutionPic;

    /**配件列表**/
    private List<PartsInfoBean> orderPartsList;
    /**故障部位列表**/
    private List<FaultLocInfoBean> orderFaultLocList;

    //引用时间
    private String quoteTime;
    //是否被引用
    private boolean isQuoted;

    //浏览量
    private int pv;
    //不重复用户量
    private int uv;

    /**
     * Holds the same element type that CaseReplyAdapter binds, so handing this list to the adapter
     * shares it, and edits here appear once the adapter is notified.
     */
    private List<SolutionCaseReplyBean> solutionCaseReplyDTOList;
    /**  维修工具  **/
    private List<String> toolsList;

    /**
     * Returns the stored list or null, and nothing here turns null into an empty list.
     */
    public List<String> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<String> toolsList) {
        this.toolsList = toolsList;
    }

    /**
     * solutionCaseReplyCount is a number kept apart from solutionCaseReplyDTOList, and neither
     * updates the other, so the count can differ from the list size.
     */
    public int getSolutionCaseReplyCount() {
        return solutionCaseReplyCount;
    }

    public void setSolutionCaseReplyCount(int solutionCaseReplyCount) {
        this.solutionCaseReplyCount = solutionCaseReplyCount;
    }

    public int getSolutionCaseLikeCount() {
        return solutionCaseLikeCount;
    }

    public void setSolutionCaseLikeCount(int solutionCaseLikeCount) {
        this.solutionCaseLikeCount = solutionCaseLikeCount;
    }

    /**
     * Boxed, so it returns null when never set. Unboxing it directly in a condition then throws
     * NullPointerException, so check for null first or compare with Boolean.TRUE.equals.
     */
    public Boolean getSolutionCaseLike() {
        return solutionCaseLike;
    }

    public void setSolutionCaseLike(Boolean solutionCaseLike) {
        this.solutionCaseLike = solutionCaseLike;
    }

    /**
     * These fields are declared after their accessors, which Java allows, and with no initializers
     * the two ints start at 0 and the Boolean at null.
     */
    private int solutionCaseReplyCount;
    private int solutionCaseLikeCount;
    private Boolean solutionCaseLike;
    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }



    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public List<SolutionCaseReplyBean> getSolutionCaseReplyDTOList() {
        return solutionCaseReplyDTOList;
    }

    public void setSolutionCaseReplyDTOList(List<SolutionCaseReplyBean> solutionCaseReplyDTOList) {
        this.solutionCaseReplyDTOList = solutionCaseReplyDTOList;
    }

    /**
     * The field is named isQuoted, but the isQuoted/setQuoted pair follows bean naming for a
     * property called quoted, so tools that map by field and tools that map by accessor see
     * different names.
     */
    public boolean isQuoted() {
        return isQuoted;
    }

    public void setQuoted(boolean quoted) {
        isQuoted = quoted;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    /**
     * quoteTime is a String while createTime and updateTime are long, so it is not parsed or
     * compared as a number here.
     */
    public String getQuoteTime() {
        return quoteTime;
    }

    public void setQuoteTime(String quoteTime) {
        this.quoteTime = quoteTime;
    }

    /**
     * A primitive long, so an unset time reads as 0 rather than null, and a caller cannot tell a
     * missing time from 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultCodeDesc() {
        return faultCodeDesc;
    }

    public void setFaultCodeDesc(String faultCodeDesc) {
        this.faultCodeDesc = faultCodeDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }

    public List<FaultLocInfoBean> getOrderFaultLocList() {
        return orderFaultLocList;
    }

    public void setOrderFaultLocList(List<FaultLocInfoBean> orderFaultLocList) {
        this.orderFaultLocList = orderFaultLocList;
    }

    public List<PartsInfoBean> getOrderPartsList() {
        return orderPartsList;
    }

    public void setOrderPartsList(List<PartsInfoBean> orderPartsList) {
        this.orderPartsList = orderPartsList;
    }

    public String getPhenomenon() {
        return phenomenon;
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    /**
     * Picture text is kept in its own field beside phenomenon, and the two are set independently
     * of each other.
     */
    public String getPhenomenonPic() {
        return phenomenonPic;
    }

    public void setPhenomenonPic(String phenomenonPic) {
        this.phenomenonPic = phenomenonPic;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonPic() {
        return reasonPic;
    }

    public void setReasonPic(String reasonPic) {
        this.reasonPic = reasonPic;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSolutionPic() {
        return solutionPic;
    }

    public void setSolutionPic(String solutionPic) {
        this.solutionPic = solutionPic;
    }

    public String getSrvAgentBp() {
        return srvAgentBp;
    }

    public void setSrvAgentBp(String srvAgentBp) {
        this.srvAgentBp = srvAgentBp;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public void setSrvAgentName(String srvAgentName) {
        this.srvAgentName = srvAgentName;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvOrderNo() {
        return srvOrderNo;
    }

    public void setSrvOrderNo(String srvOrderNo) {
        this.srvOrderNo = srvOrderNo;
    }

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * The text covers twenty-one fields: title, id, and the service-order, fault, picture and list
     * fields. userUniquecode, the times, the quoting fields, the counts, the like flag, pv, uv,
     * tools and replies are not included.
     */
    @Override
    public String toString() {
        return "SolutionCaseBean{" +
                "faultCode='" + faultCode + '\'' +
                ", faultCodeDesc='" + faultCodeDesc + '\'' +
                ", id='" + id + '\'' +
                ", machineTypeName='" + machineTypeName + '\'' +
                ", orderFaultLocList=" + orderFaultLocList +
                ", orderPartsList=" + orderPartsList +
                ", phenomenon='" + phenomenon + '\'' +
                ", phenomenonPic='" + phenomenonPic + '\'' +
                ", reason='" + reason + '\'' +
                ", reasonPic='" + reasonPic + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", skillLevel='" + skillLevel + '\'' +
                ", solution='" + solution + '\'' +
                ", solutionPic='" + solutionPic + '\'' +
                ", srvAgentBp='" + srvAgentBp + '\'' +
                ", srvAgentName='" + srvAgentName + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvOrderNo='" + srvOrderNo + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
