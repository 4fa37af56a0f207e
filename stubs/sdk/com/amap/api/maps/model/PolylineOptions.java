// Stands in for AMap's PolylineOptions.
package com.amap.api.maps.model;

/**
 * All values dropped, unlike AMap.
 */
public class PolylineOptions {

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
