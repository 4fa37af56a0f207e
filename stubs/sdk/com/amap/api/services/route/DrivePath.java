// Stands in for AMap search SDK's DrivePath: one straight step per pair of points, length in metres.
package com.amap.api.services.route;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps = new ArrayList<>();
    private float distance;

    DrivePath(List<LatLonPoint> points) {
        float[] d = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1), b = points.get(i);
            steps.add(new DriveStep(a, b));
            Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), d);
            distance += d[0];
        }
    }

    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
