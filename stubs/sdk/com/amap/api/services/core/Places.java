// Not an AMap class: the place table (one city) that the AMap search and location stand-ins answer from.
package com.amap.api.services.core;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    public static final String PROVINCE = "广东省", CITY = "深圳市", CITY_CODE = "0755", CITY_ADCODE = "440300";

    public static final Place[] ALL = {
            new Place("深圳市民中心", "福中三路", "2012号", "莲花街道", "福田区", "440304", 114.059560, 22.543099),
            new Place("深圳音乐厅", "福中一路", "2016号", "莲花街道", "福田区", "440304", 114.056450, 22.546130),
            new Place("华强北步行街", "华强北路", "1019号", "华强北街道", "福田区", "440304", 114.085370, 22.545520),
            new Place("世界之窗", "深南大道", "9037号", "沙河街道", "南山区", "440305", 113.973531, 22.534669),
            new Place("深圳站", "建设路", "1003号", "南湖街道", "罗湖区", "440303", 114.117838, 22.531986),
            new Place("深圳北站", "致远中路", "28号", "民治街道", "龙华区", "440309", 114.029512, 22.609725),
            new Place("深圳宝安国际机场", "机场路", "1号", "航城街道", "宝安区", "440306", 113.810714, 22.639258),
    };

    public static class Place {
        public final String name, street, number, township, district, adcode;
        public final double lng, lat;

        Place(String name, String street, String number, String township, String district, String adcode, double lng, double lat) {
            this.name = name;
            this.street = street;
            this.number = number;
            this.township = township;
            this.district = district;
            this.adcode = adcode;
            this.lng = lng;
            this.lat = lat;
        }

        public String address() {
            return street + number;
        }

        public String formatAddress() {
            return PROVINCE + CITY + district + address();
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        public float distanceTo(double lat, double lng) {
            float[] d = new float[1];
            Location.distanceBetween(this.lat, this.lng, lat, lng, d);
            return d[0];
        }
    }

    /** A city given as name, citycode or adcode (null or empty: any). */
    public static boolean inCity(String city) {
        // A prefix of the city name matches, so "深圳" passes, and any code starting with the
        // adcode's first four characters passes too, such as a district adcode like "440304".
        return city == null || CITY.startsWith(city) || CITY_CODE.equals(city) || city.startsWith(CITY_ADCODE.substring(0, 4));
    }

    /** The places, nearest first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(Arrays.asList(ALL));
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Float.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        return list;
    }

    /** Answers come back on the main thread, after the caller returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
