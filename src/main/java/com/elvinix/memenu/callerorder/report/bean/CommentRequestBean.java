/*
 * Holds the values for one comment submission: the chosen evaluation ids, the remark text, a star
 * rating, a processType value and the customer, report, caller and engineer codes. It is a mutable
 * bean with one getter and one setter per field and no validation, so callers can fill it through
 * the setters in any order and read the same values back.
 */
package com.elvinix.memenu.callerorder.report.bean;

public class CommentRequestBean {

    /**
     * 評價內容
     */
    private String evaluateIdsNew;
    /**
     * 評語
     */
    private String evaluation;
    /**
     * 邏輯流程
     */
    private String processType;
    /**
     *  客戶號
     */
    private String srvBp;
    /**
     * 服務報告單號
     */
    private String srvNo;
    /**
     *  評價
     */
    private int star;
    /**
     * 叫单人代碼
     */
    private String userCode;
    /**
     * 工程师代码
     */
    private String userCodeEngineer;

    public String getEvaluateIdsNew() {
        return evaluateIdsNew;
    }

    /**
     * Stores the ids as one String exactly as given; nothing here splits, trims or checks it.
     */
    public void setEvaluateIdsNew(String evaluateIdsNew) {
        this.evaluateIdsNew = evaluateIdsNew;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    /**
     * Returns 0 if setStar was never called, since the int field has no other initial value; no
     * range is enforced on the rating.
     */
    public int getStar() {
        return star;
    }

    /**
     * Accepts any int, including negative or very large values, without clamping.
     */
    public void setStar(int star) {
        this.star = star;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCodeEngineer() {
        return userCodeEngineer;
    }

    public void setUserCodeEngineer(String userCodeEngineer) {
        this.userCodeEngineer = userCodeEngineer;
    }

    /**
     * Quotes every String field but leaves star unquoted. Unset String fields print as 'null'
     * inside the quotes, so a bean with only star set to 4 gives evaluateIdsNew='null', … star=4,
     * and so on.
     */
    @Override
    public String toString() {
        return "CommentRequestBean{" +
                "evaluateIdsNew='" + evaluateIdsNew + '\'' +
                ", evaluation='" + evaluation + '\'' +
                ", processType='" + processType + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", star=" + star +
                ", userCode='" + userCode + '\'' +
                ", userCodeEngineer='" + userCodeEngineer + '\'' +
                '}';
    }
}
