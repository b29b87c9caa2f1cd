package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): the places suggested for a typed text.
 */
public class SuggestionResult extends SearchResult {

    /** One suggested place. */
    public static class SuggestionInfo {
    }
}
