/*
 * Model group with a read-only id, name and raw detail string, plus a settable list of locally
 * built ItemInfo entries.
 */
package com.elvinix.call.engineer.feedback.bean;

import com.elvinix.homemenu.operator.bean.ItemInfo;
import java.util.ArrayList;

/**
 * 反馈的机型分组：type 为分组名，typeDetail 为逗号分隔的子项。typeId 为 "5" 的是部位分组
 */
public class MachineModelBean {

    private String typeId;
    private String type;
    /**
     * Not split here; whoever builds machineModelList must do the splitting.
     */
    private String typeDetail;
    //本地生成的子项
    private ArrayList<ItemInfo<String>> machineModelList;

    public String getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    /**
     * Null until setMachineModelList is called.
     */
    public ArrayList<ItemInfo<String>> getMachineModelList() {
        return machineModelList;
    }

    public void setMachineModelList(ArrayList<ItemInfo<String>> machineModelList) {
        this.machineModelList = machineModelList;
    }
}
