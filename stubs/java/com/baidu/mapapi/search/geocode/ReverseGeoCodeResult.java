package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): the address found for a point. With no search
 * server here it carries an error code and no location, address or city.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public LatLng getLocation() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public int getCityCode() {
        return 0;
    }
}
