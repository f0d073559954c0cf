// Part of the stand-in for the Baidu Yingyan track SDK (not served): one entity of an entity list answer,
// with its latest location and last change time.
package com.baidu.trace.api.entity;

public class EntityInfo {

    private LatestLocation latestLocation;
    private String modifyTime;

    public LatestLocation getLatestLocation() {
        return latestLocation;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
