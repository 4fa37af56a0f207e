// Stands in for AMap search SDK's RegeocodeAddress: the nearest place of core.Places, with the places within 1 km as pois.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final Places.Place place;
    private final List<PoiItem> pois = new ArrayList<>();

    /**
     * Any point, however far, gets the nearest table place as its address, plus the places within
     * 1000 m as pois.
     */
    RegeocodeAddress(LatLonPoint point) {
        List<Places.Place> near = Places.byDistance(point.getLatitude(), point.getLongitude());
        place = near.get(0);
        for (Places.Place p : near) {
            if (p == place || p.distanceTo(point.getLatitude(), point.getLongitude()) < 1000) {
                pois.add(new PoiItem(p.name));
            }
        }
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.street, place.number);
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
