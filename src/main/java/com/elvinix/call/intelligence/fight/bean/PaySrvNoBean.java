/*
 * Wraps a single srvNo string so it can travel as a Serializable object; toString prints that one
 * field.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

/**
 * 缴费数据实体信息
 */
public class PaySrvNoBean implements Serializable {
    private String srvNo;

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    @Override
    public String toString() {
        return "PaySrvNoBean{" +
                "srvNo='" + srvNo + '\'' +
                '}';
    }

}
