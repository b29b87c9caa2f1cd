package com.drasavio.entity;

import com.commonlib.entity.common.RouteInfoBean;

/**
 * One splash ad from the app config: its picture, how many seconds it shows, and where a tap leads.
 */
public class SplashADEntity {

    private String native_image;
    /**
     * Seconds on screen; 0 when the key is missing, so check it before starting a countdown.
     */
    private int native_interval;
    /**
     * null when the ad gives no route.
     */
    private RouteInfoBean native_extends;

    public String getNative_image() {
        return native_image;
    }

    public int getNative_interval() {
        return native_interval;
    }

    public RouteInfoBean getNative_extends() {
        return native_extends;
    }
}
