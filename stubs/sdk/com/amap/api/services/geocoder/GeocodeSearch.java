// Stands in for AMap search SDK's GeocodeSearch: geocode and reverse geocode over the place table (core.Places).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                // Always reports 1000, AMap's success code; no failure code is ever sent.
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(query.point)), 1000);
            }
        });
    }

    /**
     * Matches table places by substring only, not by AMap's online address search.
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> list = new ArrayList<>();
        for (Places.Place p : Places.ALL) {
            if (Places.inCity(query.city) && (query.address.contains(p.address()) || query.address.contains(p.name)
                    || p.formatAddress().contains(query.address))) {
                list.add(new GeocodeAddress(p));
            }
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(new GeocodeResult(list), 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
