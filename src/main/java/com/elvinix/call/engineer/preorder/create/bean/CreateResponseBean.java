/*
 * Holds the eight values of one response (srvNo, traceId, two times, a numeric status and three
 * message texts), each set and read through a plain getter and setter with no checks. Apart from
 * responseStatus, every value is a String, including both times.
 */
package com.elvinix.call.engineer.preorder.create.bean;

import java.io.Serializable;

public class CreateResponseBean implements Serializable {
    private String srvNo;
    private String traceId;
    private String requestCrmTime;
    private String responseCrmTime;
    /**
     * A primitive int, so it is 0 until set and never null; a reader cannot tell a missing status
     * from an explicit 0.
     */
    private int responseStatus;
    private String responseMessage;
    private String exceptionMessage;
    private String message;

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getRequestCrmTime() {
        return requestCrmTime;
    }

    public void setRequestCrmTime(String requestCrmTime) {
        this.requestCrmTime = requestCrmTime;
    }

    public String getResponseCrmTime() {
        return responseCrmTime;
    }

    public void setResponseCrmTime(String responseCrmTime) {
        this.responseCrmTime = responseCrmTime;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, so none is left out. Null Strings print as
        // 'null' in quotes, and the status prints bare, e.g. responseStatus=0.
        return "CreateResponseBean{" +
                "srvNo='" + srvNo + '\'' +
                ", traceId='" + traceId + '\'' +
                ", requestCrmTime='" + requestCrmTime + '\'' +
                ", responseCrmTime='" + responseCrmTime + '\'' +
                ", responseStatus=" + responseStatus +
                ", responseMessage='" + responseMessage + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
