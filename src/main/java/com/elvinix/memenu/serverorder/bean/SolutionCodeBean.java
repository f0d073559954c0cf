/*
 * Serializable holder for a single fault-code string, with a getter, a setter and a toString that
 * wraps the value in single quotes.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;

public class SolutionCodeBean  implements Serializable {

    /**
     * string_fault : A9001
     */

    private String string_fault;

    public String getString_fault() {
        return string_fault;
    }

    @Override
    public String toString() {
        return "SolutionCodeBean{" +
                "string_fault='" + string_fault + '\'' +
                '}';
    }

    public void setString_fault(String string_fault) {
        this.string_fault = string_fault;
    }
}
