package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not rebuilt): a point of interest on the map. The stand-in shows
 * no points of interest, so none is ever handed to a listener.
 */
public class MapPoi {
}
