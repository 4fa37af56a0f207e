// Stands in for AMap search SDK's Tip: one place of core.Places.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

/**
 * Lacks AMap's getPoiID and getTypeCode.
 */
public class Tip {
    private final Places.Place place;

    Tip(Places.Place place) {
        this.place = place;
    }

    public LatLonPoint getPoint() {
        return place.point();
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address();
    }

    public String getAdcode() {
        return place.adcode;
    }

    public String getDistrict() {
        return Places.PROVINCE + Places.CITY + place.district;
    }
}
