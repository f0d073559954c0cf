// Stand-in for the Baidu Yingyan track SDK's OnTrackListener (not served): receives track query answers;
// each callback does nothing unless overridden.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
