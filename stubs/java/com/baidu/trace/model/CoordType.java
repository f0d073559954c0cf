// Stand-in for the Baidu Yingyan track SDK's CoordType (not served): coordinate type of track points.
package com.baidu.trace.model;

public enum CoordType {
    wgs84,
    bd09ll
}
