// Stand-in for the Baidu Map SDK's DrivingRouteLine (not served): one driving route of a route search
// answer, as its steps with their way points; with no map service here no answer holds one.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {

    private final List<DrivingStep> steps = new ArrayList<>();

    DrivingRouteLine() {
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        private final List<LatLng> wayPoints = new ArrayList<>();

        DrivingStep() {
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
