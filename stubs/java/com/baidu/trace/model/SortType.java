// Stand-in for the Baidu Yingyan track SDK's SortType (not served): order of track points by time.
package com.baidu.trace.model;

public enum SortType {
    asc
}
