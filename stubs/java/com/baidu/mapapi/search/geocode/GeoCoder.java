package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): Baidu's geocoding server cannot be had here, so
 * every address search answers, on the main thread, as that server does when it finds nothing: a
 * result with {@link SearchResult.ERRORNO#RESULT_NOT_FOUND} and no location. A test may set
 * {@link #testAddress}: the point asked about is then found at that address and city code.
 */
public class GeoCoder {
    /** Test hook: the address found for any point (null finds none), and its city's code. */
    public static String testAddress;
    public static int testCityCode;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        final ReverseGeoCodeResult result = testAddress != null
                ? new ReverseGeoCodeResult(option.location, testAddress, testCityCode)
                : new ReverseGeoCodeResult(null, null, 0);
        if (testAddress == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onGetReverseGeoCodeResult(result));
        return true;
    }
}
