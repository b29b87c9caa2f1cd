package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): told of geocoding replies.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
