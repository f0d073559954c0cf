// Stand-in for the Baidu Yingyan track SDK's SupplementMode (not served): how gaps in a track are filled.
package com.baidu.trace.api.track;

public enum SupplementMode {
    driving
}
