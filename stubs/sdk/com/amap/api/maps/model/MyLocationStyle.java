// Stands in for AMap's MyLocationStyle.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
