// Stand-in for the Baidu Yingyan track SDK's LBSTraceClient (not served): the client of the track service,
// which is a server not reachable here. Each query answers its listener on the main looper with an empty
// result: status 0, no entities, no latest point, no track points.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;

public class LBSTraceClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryEntityList(EntityListRequest request, final OnEntityListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEntityListCallback(new EntityListResponse());
            }
        });
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(new LatestPointResponse());
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(new HistoryTrackResponse());
            }
        });
    }
}
