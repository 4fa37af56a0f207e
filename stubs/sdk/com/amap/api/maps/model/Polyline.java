// Stand-in for AMap's Polyline: holds its options.
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
