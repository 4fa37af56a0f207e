// Stand-in for AMap's UiSettings: holds the control switches (no controls are drawn).
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true, myLocationButton, scaleControls;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }
}
