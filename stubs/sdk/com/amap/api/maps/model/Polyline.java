// Stands in for AMap's Polyline (not drawn).
package com.amap.api.maps.model;

public class Polyline {
}
