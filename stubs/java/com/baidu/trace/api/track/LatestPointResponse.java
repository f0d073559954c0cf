// Stand-in for the Baidu Yingyan track SDK's LatestPointResponse (not served): the answer of a latest point
// query; here always without a point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class LatestPointResponse extends BaseResponse {

    private final LatestPoint latestPoint;

    public LatestPointResponse() {
        super(0, "成功");
        this.latestPoint = null;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
