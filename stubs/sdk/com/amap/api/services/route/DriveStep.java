// Stands in for AMap search SDK's DriveStep: a straight segment.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
