/*
 * Holds the response of the order creation call: a status code, a message and a nested object with
 * a service number. The code and message getters return the text "null" instead of null when the
 * value is missing. Callers such as the "200" comparison and the stored error message therefore
 * never receive null, while toString prints the raw fields.
 */
package com.elvinix.call.onekey;

public class OneKeyOrderBean {

    private String CODE;
    private String Message;
    private DataBean data;

    public String getCODE() {
        // A missing code comes back as "null", so a comparison with "200" treats it as a failure.
        if (CODE == null) {
            return "null";
        }
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getMessage() {
        if (Message == null) {
            return "null";
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OneKeyOrderBean{" +
                "CODE='" + CODE + '\'' +
                ", Message='" + Message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing OneKeyOrderBean.
     */
    class DataBean {

        private String srvno;

        public String getSrvno() {
            return srvno;
        }

        public void setSrvno(String srvno) {
            this.srvno = srvno;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "srvno='" + srvno + '\'' +
                    '}';
        }
    }
}
