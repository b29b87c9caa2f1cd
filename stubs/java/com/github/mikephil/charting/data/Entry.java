package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): one point of a chart, an x and a y value and any data the caller hangs on it. */
public class Entry {

    private final float x;
    private final float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    /** Hangs data on the entry. */
    public void setData(Object data) {
        this.data = data;
    }
}
