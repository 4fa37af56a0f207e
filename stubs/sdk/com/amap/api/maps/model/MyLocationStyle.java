// Stand-in for AMap's MyLocationStyle.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor, radiusFillColor;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
