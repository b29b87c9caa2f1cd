package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not rebuilt): a location reply. With no device location here
 * it is a failed one, as that SDK gives when it has no fix: the error code
 * {@link #TypeCriteriaException}, no address or city and the smallest double as latitude and
 * longitude. A test may build a fix with the four-value constructor.
 */
public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String cityCode;
    private String addrStr;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, String cityCode, String addrStr) {
        this.locType = TypeNetWorkLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
