// Stands in for AMap location SDK's AMapLocationClient (the device): after startLocation one fix reaches the listener
// on the main thread, posted twice so that UI work queued before (e.g. the first layout) comes first. Position: system
// property amap.location ("lng,lat"; default: the first place of core.Places); address: that of the nearest place.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        Places.post(new Runnable() {
            @Override
            public void run() {
                Places.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            started = false;
                            listener.onLocationChanged(fix());
                        }
                    }
                });
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        Places.Place first = Places.ALL[0];
        String[] s = System.getProperty("amap.location", first.lng + "," + first.lat).split(",");
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLongitude(Double.parseDouble(s[0].trim()));
        loc.setLatitude(Double.parseDouble(s[1].trim()));
        loc.setAccuracy(30f);
        if (option.needAddress) {
            Places.Place p = Places.byDistance(loc.getLatitude(), loc.getLongitude()).get(0);
            loc.province = Places.PROVINCE;
            loc.city = Places.CITY;
            loc.cityCode = Places.CITY_CODE;
            loc.district = p.district;
            loc.adCode = p.adcode;
            loc.street = p.street;
            loc.streetNum = p.number;
            loc.poiName = p.name;
            loc.address = p.formatAddress();
        }
        return loc;
    }
}
