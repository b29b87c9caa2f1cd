package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): the address found for a point, or an error code
 * and no location, address or city when none was found.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final int cityCode;

    ReverseGeoCodeResult(LatLng location, String address, int cityCode) {
        this.location = location;
        this.address = address;
        this.cityCode = cityCode;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }
}
