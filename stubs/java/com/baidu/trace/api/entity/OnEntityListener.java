// Stand-in for the Baidu Yingyan track SDK's OnEntityListener (not served): receives entity query answers
// and real-time locations; each callback does nothing unless overridden.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {

    public void onEntityListCallback(EntityListResponse response) {
    }

    public void onReceiveLocation(TraceLocation location) {
    }
}
