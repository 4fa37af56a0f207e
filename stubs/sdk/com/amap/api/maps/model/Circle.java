// Stands in for AMap's Circle (not drawn).
package com.amap.api.maps.model;

public class Circle {

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }
}
