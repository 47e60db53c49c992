package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (map not rebuilt; not served by Maven Central):
 * a change of the map status, applied by BaiduMap.setMapStatus. Written for this project.
 */
public class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
