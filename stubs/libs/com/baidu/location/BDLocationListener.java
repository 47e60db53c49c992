package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (location service not rebuilt; not served by
 * Maven Central): receives position fixes. Written for this project.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int code);
}
