/*
 * Data payload of the maintenance-code response, holding the generated code as a string.
 */
package com.elvinix.homemenu.maintaincode;

public class MainTainCodeBean {

    private String dcode;

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }
}
