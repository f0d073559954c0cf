/*
 * Carries one SLAM result: model-view and projection matrices of 16 floats, markers, failed
 * markers, planes, a point array, a tracking state and a UI state. clone gives a copy whose lists
 * and arrays can be changed without touching the source, though the MarkerInfo, FailedInfo and
 * PlaneInfo objects inside are shared.
 */
package com.cysavan.mediaengine.vslam;

import java.util.ArrayList;
import java.util.List;

public class SlamInfo implements Cloneable {

    public float[] mvMatrix = new float[16];
    public float[] projectMatrix = new float[16];
    public List<MarkerInfo> markers = new ArrayList<>();
    public List<FailedInfo> failedMarkers = new ArrayList<>();
    public List<PlaneInfo> plans = new ArrayList<>();
    public float[] points;
    public int[] state = new int[1];
    public int uiState = SlamUIState.UI_STATE_UNKNOWN;

    @Override
    public SlamInfo clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; the lines below replace each list and array with
        // its own copy.
        SlamInfo clone = (SlamInfo)super.clone();
        clone.markers = new ArrayList<>();
        clone.markers.addAll(markers);
        clone.failedMarkers = new ArrayList<>();
        clone.failedMarkers.addAll(failedMarkers);
        clone.plans = new ArrayList<>();
        clone.plans.addAll(plans);

        // points may be null, so it is copied only when set; a null stays null through
        // super.clone.
        if (points != null) {
            clone.points = points.clone();
        }
        clone.mvMatrix = mvMatrix.clone();
        clone.projectMatrix = projectMatrix.clone();
        clone.state = state.clone();
        return clone;
    }


    public static final class SlamUIState {
        public static final int UI_STATE_INIT = 0;
        public static final int UI_STATE_TRACKING = 1;
        public static final int UI_STATE_LOST = 2;
        public static final int UI_STATE_UNSUPPORTED = 3;
        public static final int UI_STATE_UNKNOWN = -1;
    }

    public static final class SlamState {
        public static final int STATE_NO_IMAGE = 0;
        public static final int STATE_NOT_STARTED = 1;
        public static final int STATE_TRACKING = 2;
        public static final int STATE_LOST = 3;
        public static final int STATE_UNKNOWN = -1;
    }
}
