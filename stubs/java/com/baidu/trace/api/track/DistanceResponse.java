// Stand-in for the Baidu Yingyan track SDK's DistanceResponse (not served): the answer of a distance query,
// in metres.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class DistanceResponse extends BaseResponse {

    private final double distance;

    public DistanceResponse() {
        super(0, "成功");
        this.distance = 0;
    }

    public double getDistance() {
        return distance;
    }
}
