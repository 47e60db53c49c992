package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK's LatLng (map not rebuilt; not served by Maven Central): a
 * latitude and longitude. Written for this project.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
