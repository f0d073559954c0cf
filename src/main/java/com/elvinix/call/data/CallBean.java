/*
 * Mutable holder of a response code, a message and a CallDataBean payload, with a getter and a
 * setter for each field.
 */
package com.elvinix.call.data;

public class CallBean {

    private String CODE;
    private String Message;
    private CallDataBean data;

    /**
     * Unlike OrderServiceInfoBean.getCODE, this returns null as stored rather than the text
     * "null".
     */
    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public CallDataBean getData() {
        return data;
    }

    public void setData(CallDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CallBean{" +
                "CODE='" + CODE + '\'' +
                ", Message='" + Message + '\'' +
                ", data=" + data +
                '}';
    }
}
