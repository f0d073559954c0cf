/*
 * Serializable inspection requirement for a device: a handling flag and its item list, both
 * read-only. The list is null if never filled.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备的点检要求；handleFlag 为 0 时尚未处理
 */
public class InspectionRequest implements Serializable {

    private int handleFlag;
    private List<InspectionItem> inspectionItemList;

    public int getHandleFlag() {
        return handleFlag;
    }

    public List<InspectionItem> getInspectionItemList() {
        return inspectionItemList;
    }
}
