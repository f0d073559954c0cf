// Stand-in for the Baidu Yingyan track SDK's LatestPointRequest (not served): a query of an entity's latest
// point.
package com.baidu.trace.api.track;

public class LatestPointRequest {

    private final int tag;
    private final long serviceId;
    private final String entityName;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
