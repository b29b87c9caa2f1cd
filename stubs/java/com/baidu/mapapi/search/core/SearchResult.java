package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): a search reply and its error code.
 */
public class SearchResult {

    /** How a search ended. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
