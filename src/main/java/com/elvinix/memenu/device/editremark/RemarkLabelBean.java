/*
 * The label id and name are read-only, and selected is the only writable field, so list code can
 * toggle a label without changing which label it is.
 */
package com.elvinix.memenu.device.editremark;

/**
 * 设备标签（分组）：标签 id 与名称；selected 为列表中的选中状态
 */
public class RemarkLabelBean {

    private String tag_id;
    private String tag_name;
    private boolean selected;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
