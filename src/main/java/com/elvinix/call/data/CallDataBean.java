/*
 * Holds a single srvno string with a getter, a setter and a toString that prints it in single
 * quotes.
 */
package com.elvinix.call.data;

public class CallDataBean {

    private String srvno;

    public String getSrvno() {
        return srvno;
    }

    public void setSrvno(String srvno) {
        this.srvno = srvno;
    }

    @Override
    public String toString() {
        return "CallDataBean{" +
                "srvno='" + srvno + '\'' +
                '}';
    }
}
