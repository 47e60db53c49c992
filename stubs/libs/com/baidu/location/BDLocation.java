package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (location service not rebuilt; not served by
 * Maven Central): one position fix with its city. Written for this project.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city, or null when the client was not asked for addresses. */
    public String getCity() {
        return city;
    }
}
