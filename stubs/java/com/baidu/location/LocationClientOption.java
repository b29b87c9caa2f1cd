package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not rebuilt): how a location is asked for. The stand-in has
 * no device to ask, so it only keeps the settings.
 */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
