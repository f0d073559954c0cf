/*
 * Serializable request holder for a reassignment confirmation: an operation type, the pre-order
 * number and the service staff ID after reassignment, with getters, setters and a toString that
 * prints all three.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean;

import java.io.Serializable;

public class ReassignConfirmBean implements Serializable {
  /**
   * A plain int, so an unset value reads as 0.
   */
  private int operationType;
  private String preOrderNo;// 预订单号
  private String srvBpAfter;//服务人员工号


  public int getOperationType() {
    return operationType;
  }

  public void setOperationType(int operationType) {
    this.operationType = operationType;
  }

  public String getPreOrderNo() {
    return preOrderNo;
  }

  public void setPreOrderNo(String preOrderNo) {
    this.preOrderNo = preOrderNo;
  }

  public String getSrvBpAfter() {
    return srvBpAfter;
  }

  public void setSrvBpAfter(String srvBpAfter) {
    this.srvBpAfter = srvBpAfter;
  }

  @Override
  public String toString() {
    return "ReassignConfirmBean{" +
            "operationType=" + operationType +
            ", preOrderNo='" + preOrderNo + '\'' +
            ", srvBpAfter='" + srvBpAfter + '\'' +
            '}';
  }
}
