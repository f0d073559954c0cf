// Stand-in for the Baidu Yingyan track SDK's EntityListRequest (not served): a paged query of the entities
// that match a filter, with the coordinate type of the answer.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

public class EntityListRequest {

    private final int tag;
    private final long serviceId;
    private final FilterCondition filterCondition;
    private final CoordType coordTypeOutput;
    private final int pageIndex;
    private final int pageSize;

    public EntityListRequest(int tag, long serviceId, FilterCondition filterCondition, CoordType coordTypeOutput,
                             int pageIndex, int pageSize) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.filterCondition = filterCondition;
        this.coordTypeOutput = coordTypeOutput;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
