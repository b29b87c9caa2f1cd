package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): the reply to an address-to-point search, which
 * the stand-in never makes.
 */
public class GeoCodeResult extends SearchResult {
}
