/*
 * Has the same single string_fault field as SolutionCodeBean but is a separate type, so one cannot
 * be passed where the other is expected. Its toString differs only in its class label.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;

public class SolutionSearchBean  implements Serializable {
    /**
     * string_fault : A9001
     */

    private String string_fault;

    public String getString_fault() {
        return string_fault;
    }

    @Override
    public String toString() {
        return "SolutionSearchBean{" +
                "string_fault='" + string_fault + '\'' +
                '}';
    }

    public void setString_fault(String string_fault) {
        this.string_fault = string_fault;
    }
}
