package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not rebuilt): told of each location reply.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
