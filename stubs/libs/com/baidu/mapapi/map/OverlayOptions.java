package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (map not rebuilt; not served by Maven Central):
 * the description of something to put on the map; markers are the only kind. Written for this
 * project.
 */
public abstract class OverlayOptions {
}
