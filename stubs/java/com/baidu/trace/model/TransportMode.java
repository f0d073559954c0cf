// Stand-in for the Baidu Yingyan track SDK's TransportMode (not served): how the tracked entity travels.
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
