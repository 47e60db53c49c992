package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (location service not rebuilt; not
 * served by Maven Central): how often to report (scan span in ms; under 1000 means once) and
 * whether fixes carry the city. Written for this project.
 */
public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
