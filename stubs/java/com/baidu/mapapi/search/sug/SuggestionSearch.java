package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK (not rebuilt): place suggestions; the app holds one but never
 * starts a search.
 */
public class SuggestionSearch {
}
