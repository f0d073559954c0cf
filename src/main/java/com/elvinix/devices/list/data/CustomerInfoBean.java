/*
 * Holds one customer's user code, real name, mobile number and last contact time in mutable
 * fields, with one getter and setter per field and no checks. The empty constructor leaves all
 * four fields null until the setters run.
 */
package com.elvinix.devices.list.data;

public class CustomerInfoBean {

    private String cusUserCode;

    private String cusRealName;

    private String cusMobile;

    /**
     * A boxed Long, so an unknown last contact time stays null rather than 0; unboxing it into a
     * long in that state throws NullPointerException.
     */
    private Long lastContactTime;

    public CustomerInfoBean() {
    }


    public String getCusUserCode() {
        return cusUserCode;
    }

    public void setCusUserCode(String cusUserCode) {
        this.cusUserCode = cusUserCode;
    }

    public String getCusRealName() {
        return cusRealName;
    }

    public void setCusRealName(String cusRealName) {
        this.cusRealName = cusRealName;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public void setCusMobile(String cusMobile) {
        this.cusMobile = cusMobile;
    }

    public Long getLastContactTime() {
        return lastContactTime;
    }

    public void setLastContactTime(Long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    @Override
    public String toString() {
        // Every field, the numeric lastContactTime included, is printed inside single quotes, and
        // a null field prints as 'null'.
        return "CustomerInfoBean{" +
                "cusUserCode='" + cusUserCode + '\'' +
                ", cusRealName='" + cusRealName + '\'' +
                ", cusMobile='" + cusMobile + '\'' +
                ", lastContactTime='" + lastContactTime + '\'' +
                '}';
    }
}
