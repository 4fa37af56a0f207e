// Stands in for AMap's Marker: holds its position; a marker placed by pixels is at the map point under them.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final AMap map;
    private final List<Marker> layer;
    private final MarkerOptions options;
    private Point pixels;

    public Marker(AMap map, List<Marker> layer, MarkerOptions options) {
        this.map = map;
        this.layer = layer;
        this.options = options;
    }

    public void setTitle(String title) {
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void setToTop() {
        layer.remove(this);
        layer.add(this);
    }

    public void setRotateAngle(float angle) {
    }

    public void setAnimation(Animation animation) {
    }

    /** No frames are drawn; the marker stays where it is. */
    public void startAnimation() {
    }
}
