package com;

/**
 * Flags shared between screens of the live-goods part.
 */
public class CommonConstant {

    /** Set when the user's collected goods changed, so the collected-goods list reloads. */
    public static boolean collectGoodsChanged = false;
}
