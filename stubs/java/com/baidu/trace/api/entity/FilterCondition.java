// Stand-in for the Baidu Yingyan track SDK's FilterCondition (not served): which entities an entity list
// query returns (by name, active since a time in seconds).
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {

    private List<String> entityNames;
    private long activeTime;

    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}
