// Stands in for AMap search SDK's GeocodeAddress: one place of core.Places.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeAddress {
    private final Places.Place place;

    GeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }

    public String getAdcode() {
        return place.adcode;
    }

    public String getProvince() {
        return Places.PROVINCE;
    }

    public String getCity() {
        return Places.CITY;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    /**
     * Always empty here; AMap returns the building name when known.
     */
    public String getBuilding() {
        return "";
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }
}
