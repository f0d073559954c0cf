// Stand-in for the Baidu Map SDK's DrivingRouteLine (not served): one driving route of a route search
// answer; with no map service here no answer holds one.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

    DrivingRouteLine() {
    }
}
