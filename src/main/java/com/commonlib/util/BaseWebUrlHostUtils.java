package com.commonlib.util;

/**
 * The answers of the app's web address look-ups (WebUrlHostUtils builds on this).
 */
public class BaseWebUrlHostUtils {

    /** Told the web host's type and id. */
    public interface GetH5HostListener {
        void onH5Host(String type, String xid);
    }

    /** Told the address of a web page. */
    public interface GetH5UrlListener {
        /**
         * The three defaults chain getH5Url to onGetUrl to onResult. Callers may call any of them,
         * and an implementer overrides one. Overriding an earlier link cuts off the later ones.
         */
        default void getH5Url(String url) {
            onGetUrl(url);
        }

        default void onGetUrl(String url) {
            onResult(url);
        }

        default void onResult(String url) {
        }
    }

    /** Told an address that matched. */
    public interface OnMatchUrlListener {
        void onMatch(String url);
    }
}
