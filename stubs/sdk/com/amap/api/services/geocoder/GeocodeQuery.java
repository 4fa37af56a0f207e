// Stands in for AMap search SDK's GeocodeQuery.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String address, city;

    public GeocodeQuery(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
