// Stands in for AMap search SDK's RouteSearch (driving only): the route is the straight segments between its points.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.from);
        if (query.passedBy != null) {
            points.addAll(query.passedBy);
        }
        points.add(query.fromAndTo.to);
        Places.post(new Runnable() {
            @Override
            public void run() {
                // Always one path of straight segments through the waypoints in order, reported
                // with code 1000.
                listener.onDriveRouteSearched(new DriveRouteResult(new DrivePath(points)), 1000);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /**
         * Mode, avoid polygons and avoid road are ignored; AMap uses them to pick the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints;
        }
    }

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);
    }
}
