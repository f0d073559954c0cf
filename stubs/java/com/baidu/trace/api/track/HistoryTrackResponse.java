// Stand-in for the Baidu Yingyan track SDK's HistoryTrackResponse (not served): the answer of a history
// track query (total number of points over all pages, the points of this page); here always empty.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse extends BaseResponse {

    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse() {
        super(0, "成功");
        this.total = 0;
        this.trackPoints = new ArrayList<>();
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
