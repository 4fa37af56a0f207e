// Stands in for AMap's marker Animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
