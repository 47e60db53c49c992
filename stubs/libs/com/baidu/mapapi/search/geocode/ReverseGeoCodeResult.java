package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (geocoding service not rebuilt; not served
 * by Maven Central): the place looked up by its coordinates. The stand-in GeoCoder makes no reverse
 * look-ups, so none is ever made. Written for this project.
 */
public class ReverseGeoCodeResult {
    private final LatLng location;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
