/*
 * Pairs a filter choice's id with its text; the constructor takes the id first, then the content.
 */
package com.commonlib.entity;

/**
 * One choice of the agent data filters.
 */
public class ZDDataFilterBean {

    private String content;
    private int id;

    public ZDDataFilterBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
