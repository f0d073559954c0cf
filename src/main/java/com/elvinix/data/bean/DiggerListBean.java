/*
 * Wraps a list of DiggerBean records in one public field; the getter returns that same list, not a
 * copy, and null if unset.
 */
package com.elvinix.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiggerListBean implements Serializable {
    public ArrayList<DiggerBean> diggerlist;

    public ArrayList<DiggerBean> getDiggerlist() {
        return diggerlist;
    }

    @Override
    public String toString() {
        return "Data{" +
                "diggerlist=" + diggerlist +
                '}';
    }
}
