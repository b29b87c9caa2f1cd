package com.commonlib.entity.eventbus;

/**
 * Posted when a code was scanned.
 */
public class ScanCodeBean {

    /**
     * No constructor or setter here sets content, so getContent() may return null.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
