// Stands in for AMap's CameraUpdate: a new target and/or zoom (NaN: keep).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition c) {
        return new CameraPosition(target != null ? target : c.target, Float.isNaN(zoom) ? c.zoom : zoom);
    }
}
