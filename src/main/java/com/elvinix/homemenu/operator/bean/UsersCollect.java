/*
 * Plain holder posted as the JSON body of saveCollect and cancelCollect. It does no checking, so
 * the caller must set type together with the id field that type selects.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 收藏请求：type 1 收藏招聘（jobId），type 2 收藏操作手（operatorId）
 */
public class UsersCollect {

    private String userUniquecode;
    /**
     * Held as text, so the values are the strings "1" and "2", not numbers.
     */
    private String type;
    private String jobId;
    private String operatorId;

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
