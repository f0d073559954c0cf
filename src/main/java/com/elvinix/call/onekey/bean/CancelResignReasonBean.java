/*
 * Serializable reason dictionary entry used for cancel or reassign. It nests through children for
 * second-level reasons, and only select can be written.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 取消、改派等原因字典项。inputStatus：0 无需输入，1 填写说明，2 选择预约时间，3 上传照片；select 只在本地记录选中（1 为选中）
 */
public class CancelResignReasonBean implements Serializable {

    private String dictCode;
    private String dictValue;
    private String dictDesc;
    private int inputStatus;
    //二级原因
    private List<CancelResignReasonBean> children;
    /**
     * Primitive int that defaults to 0, so an entry starts unselected until setSelect(1) is
     * called.
     */
    private int select;

    public String getDictCode() {
        return dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getDictDesc() {
        return dictDesc;
    }

    public int getInputStatus() {
        return inputStatus;
    }

    /**
     * Null when the data has no children, so check it before iterating a leaf reason.
     */
    public List<CancelResignReasonBean> getChildren() {
        return children;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
