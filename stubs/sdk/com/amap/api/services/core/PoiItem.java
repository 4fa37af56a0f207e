// Stands in for AMap search SDK's PoiItem: a nearby place, printed as its title.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;

    public PoiItem(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
