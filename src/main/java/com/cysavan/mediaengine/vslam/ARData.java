/*
 * Holds AR session data: version, device and creation-time strings, plus concurrent maps of marker
 * lists and planes keyed by tag, and int arrays keyed by integer.
 */
package com.cysavan.mediaengine.vslam;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ARData implements Serializable {

    public String version;
    public String appVersion;
    public String slamVersion;
    public String deviceInfo;
    public String createTime;
    public Map<String, List<MarkerInfo>> markerMap = new ConcurrentHashMap<>();
    public Map<String, PlaneInfo> planeMap = new ConcurrentHashMap<>();
    public Map<Integer, int[]> mapInfoMap = new ConcurrentHashMap<>();

}
