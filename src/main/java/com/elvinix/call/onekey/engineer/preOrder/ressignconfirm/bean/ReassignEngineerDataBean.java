/*
 * Serializable response holder for two lists of CancelResignReasonBean, local and other, each with
 * a getter and a setter and both printed together by toString.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean;

import com.elvinix.call.onekey.bean.CancelResignReasonBean;

import java.io.Serializable;
import java.util.List;

public class ReassignEngineerDataBean implements Serializable {
  /**
   * localData : []
   * otherData : []
   */

  private List<CancelResignReasonBean> localData;
  /**
   * Both lists stay null until set, and each getter returns the stored reference rather than a
   * copy.
   */
  private List<CancelResignReasonBean> otherData;

  public List<CancelResignReasonBean> getLocalData() {
    return localData;
  }

  public void setLocalData(List<CancelResignReasonBean> localData) {
    this.localData = localData;
  }

  public List<CancelResignReasonBean> getOtherData() {
    return otherData;
  }

  public void setOtherData(List<CancelResignReasonBean> otherData) {
    this.otherData = otherData;
  }

  @Override
  public String toString() {
    return "ReassignEngineerDataBean{" +
            "localData=" + localData +
            ", otherData=" + otherData +
            '}';
  }
}
